package com.alvazo.evelknievel3d;

/**
 * Told of each rendered frame and then of its end, with the frame time.
 */
public interface FrameListener {
	
	public void onFrameRendered(int frameTime);
	
	public void onFrameEnd(int frameTime);
}
