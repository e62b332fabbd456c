package com.alvazo.evelknievel3d.proto;

import com.alvazo.physics.TransformUtil;
import com.alvazo.evelknievel3d.SceneRenderer;
import com.alvazo.evelknievel3d.ScreenState;
import com.alvazo.math.MathUtils;
import com.alvazo.math.Matrix3;
import com.alvazo.math.Vector3;

import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

/**
 * Scrolls the sky background according to the active camera orientation.
 *
 * The scroller updates background crop offsets from the camera's yaw and pitch.
 */
public final class BackgroundScroller {
    /**
     * Scratch transform receiving the active camera's transform relative to the world.
     */
    private Transform cameraTransform = null;

    /**
     * Creates the scratch transform used while resolving the active camera relative to the world.
     *
     * return whether the scratch transform exists
     */
    public final boolean initTransform() {
        cameraTransform = new Transform();
        new Vector3(0.0f, 1.0f, 0.0f);

        // A new expression never yields null, so this method always returns true.
        if (cameraTransform == null) {
            return false;
        }

        return true;
    }

    /**
     * Releases the scratch transform used for camera-space projection.
     */
    public final void releaseTransform() {
        cameraTransform = null;
    }

    /**
     * Recomputes the sky crop offsets from the current camera orientation.
     *
     * duration The current game time (not used).
     */
    public final void scrollBackground(int duration) {
        // Needs initTransform to have run, and a world with a background and an active camera.
        // cameraTransform is overwritten on every call.
        World world = SceneRenderer.getInstance().getWorld(); // scene world
        Background background;
        Camera cam;

        // used to decompose camera transform
        Matrix3 camDirMat;
        Vector3 camPosition;

        Vector3 direction; // horizontal projected direction

        // get background
        background = SceneRenderer.getInstance().getWorld().getBackground();
        // ARGB 0 is fully transparent black, used wherever a BORDER image mode leaves areas
        // outside the image.
        background.setColor(0x00000000);

        // get the scene camera
        cam = world.getActiveCamera();

        // retrieve camera to world transformation
        cam.getTransformTo(world, cameraTransform);

        // initialize and extract information from it
        camDirMat = new Matrix3();
        camPosition = new Vector3();
        TransformUtil.decompose(cameraTransform, camDirMat, camPosition);

        // get horizontal projected camera look direction
        direction = new Vector3(camDirMat.getColumn(2)).negateInPlace(); // since camera transform is negated
        MathUtils.asin(direction.z);
        // Dropping Z and renormalizing leaves only the heading. The yaw below maps π/2 rad to 1.0,
        // which is one crop width of scroll per quarter turn.
        direction.z = 0.0f; // project onto Z = 0 plane
        direction.normalize(); // renormalize

        // scroll background horizontaly according to camera scene-yaw
        float yawAngle = MathUtils.arcSinQuadrant(direction.x, direction.y) / 3.1415927f * 2.0f;

        // scroll background vertically according to camera pitch
        float pitchAngleRadians = MathUtils.acos(camDirMat.m22);
        float tanGamma = (float) Math.tan(pitchAngleRadians);
        float sinGamma = (float) Math.sin(pitchAngleRadians);
        float tanHalfFov = (float) Math.tan(SceneRenderer.getInstance().getFieldOfView() / 2.0f);

        // screen aspect ratio
        float aspectRatio = SceneRenderer.getInstance().getAspectRatio();
        // The rotated layout swaps the screen axes (see the crop swap below), so the aspect ratio
        // is inverted to match.
        if (ScreenState.rotated) {
            aspectRatio = 1.0f / aspectRatio;
        }
        float farClip = SceneRenderer.getInstance().getFarClip();

        // Worked example: with tanHalfFov 1, aspect 1, the camera at z 0 and a 45° pitch, this
        // gives 0.5 * (1 + 0.707 * 1) ≈ 0.854.
        float pitchAngle = 0.5f
                * (1.0f + 1.0f / (tanHalfFov * (float) Math.sqrt(1.0f + 1.0f / (aspectRatio * aspectRatio)))
                * (1.0f / tanGamma - camPosition.z / (farClip * sinGamma)));

        // compensate for border crops and clamp into [0,1]
        float cropVert = (1.0f - 1.0f / (float) Math.sqrt(1.0f + aspectRatio * aspectRatio)) * 0.5f;
        // With aspect 1, cropVert is (1 - 0.707) * 0.5 ≈ 0.146, so [0.146, 0.854] is stretched to
        // [0, 1]. For example, 0.854 becomes 1.0.
        pitchAngle = MathUtils.clamp(0.0f, 1.0f, (pitchAngle - cropVert) / (1.0f - 2.0f * cropVert));

        // fixed horizon offset
        pitchAngle -= 0.05;

        // get sky image properties
        background.getCropX();
        background.getCropY();

        // Only the crop offset changes; the crop size is read back and reused. Java's % keeps the
        // sign, so a negative yaw gives a negative X offset.
        int imgWidth = background.getCropWidth();
        int imgHeight = background.getCropHeight();

        if (ScreenState.rotated) {
            // Image modes and yaw/pitch are swapped together, so when rotated the X crop carries
            // pitch and the Y crop carries yaw.
            background.setImageMode(Background.BORDER, Background.REPEAT);

            // swap the crop axes
            float swap = yawAngle;
            yawAngle = pitchAngle;
            pitchAngle = swap;
        } else {
            background.setImageMode(Background.REPEAT, Background.BORDER);
        }

        // change image cropping
        background.setCrop(
                (int) (imgWidth * yawAngle) % background.getImage().getWidth(), (int) (imgHeight * pitchAngle),
                imgWidth, imgHeight);
    }
}
