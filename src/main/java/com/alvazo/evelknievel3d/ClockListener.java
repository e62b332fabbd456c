package com.alvazo.evelknievel3d;

/**
 * Told of each GameClock tick.
 */
public interface ClockListener {
	
	/**
	 * @param time GameTimer's elapsed time.
	 */
	void onTick(int time);
}
