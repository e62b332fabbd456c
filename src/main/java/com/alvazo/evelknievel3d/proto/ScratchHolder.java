package com.alvazo.evelknievel3d.proto;

import com.alvazo.physics.AnimationBlender;

/**
 * Helper whose construction creates an animation blender that is not kept.
 */
public final class ScratchHolder {
    /**
     * Initializes ScratchHolder.
     */
    public ScratchHolder() {
        // No reference to this blender is kept after the constructor returns.
        new AnimationBlender();
    }
}
