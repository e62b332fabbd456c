/*
 * Checks that AnimationBlend's progress is the time since start divided by 400 milliseconds, built
 * up over successive updates.
 */
package com.alvazo.evelknievel3d.proto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AnimationBlendTest {

    @Test
    public void aBlendAddsTheTimeSinceItsLastUpdateAndTakes400Milliseconds() {
        AnimationBlend blend = new AnimationBlend();
        blend.start();
        int start = blend.startTime;
        blend.update(start + 100);
        blend.update(start + 200);
        // Two updates 100 apart give 200 / 400 = 0.5; adding the full time since start on each
        // call would give 300 / 400 = 0.75 instead.
        assertEquals(0.5f, blend.progress, 1e-4f);
        blend.update(start + 399);
        assertEquals(0.9975f, blend.progress, 1e-4f);
    }
}
