/*
 * Stand-in for the JSR-184 (M3G) renderer, which no registry serves: it keeps the scene graph and
 * the values that the game reads back, and draws no geometry.
 */
package javax.microedition.m3g;

public class AnimationController extends Object3D {

    int activeStart, activeEnd;
    float position;
    int referenceTime;
    float speed = 1;
    float weight = 1;

    public void setActiveInterval(int start, int end) {
        activeStart = start;
        activeEnd = end;
    }



    public void setPosition(float sequenceTime, int worldTime) {
        position = sequenceTime;
        referenceTime = worldTime;
    }

    /**
     * The sequence time at the given world time, moving at the speed from the last set position.
     */
    public float getPosition(int worldTime) {
        return position + speed * (worldTime - referenceTime);
    }

    /**
     * Keeps the sequence position continuous at worldTime while the speed changes.
     */
    public void setSpeed(float speed, int worldTime) {
        position = getPosition(worldTime);
        referenceTime = worldTime;
        this.speed = speed;
    }


    public void setWeight(float weight) {
        this.weight = weight;
    }

}
