/*
 * Stand-in for the JSR-184 (M3G) renderer, which no registry serves: it keeps the scene graph and
 * the values that the game reads back, and draws no geometry.
 */
package javax.microedition.m3g;

import java.util.Vector;

public class Background extends Object3D {

    public static final int BORDER = 32;
    public static final int REPEAT = 33;

    int color;
    Image2D image;
    int modeX = BORDER, modeY = BORDER;
    int cropX, cropY, cropWidth, cropHeight;

    public void setColor(int argb) {
        color = argb;
    }

    public int getColor() {
        return color;
    }

    /**
     * Setting an image crops it whole.
     */
    public void setImage(Image2D image) {
        this.image = image;
        if (image != null) {
            setCrop(0, 0, image.getWidth(), image.getHeight());
        }
    }

    public Image2D getImage() {
        return image;
    }

    public void setImageMode(int modeX, int modeY) {
        this.modeX = modeX;
        this.modeY = modeY;
    }



    public void setCrop(int x, int y, int width, int height) {
        cropX = x;
        cropY = y;
        cropWidth = width;
        cropHeight = height;
    }

    public int getCropX() {
        return cropX;
    }

    public int getCropY() {
        return cropY;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    void addReferences(Vector refs) {
        super.addReferences(refs);
        if (image != null) {
            refs.addElement(image);
        }
    }
}
