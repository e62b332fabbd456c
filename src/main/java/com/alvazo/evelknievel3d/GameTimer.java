/*
 * Singleton clock that counts milliseconds since reset(), minus any time spent paused; update()
 * stores the current reading so getElapsedTime() returns it. pause() and resume() nest and must be
 * called in balanced pairs.
 */
package com.alvazo.evelknievel3d;

public final class GameTimer {
	private static GameTimer instance = new GameTimer();

	private long startTime;
	private int elapsedTime;
	private int pauseDepth;
	private int pausedTotal;
	private int pausedElapsed;
	private int pauseWallTime;

	public static final GameTimer getInstance() {
		return instance;
	}

	public final void reset() {
		startTime = System.currentTimeMillis();
		elapsedTime = 0;
		pauseDepth = pausedTotal = pausedElapsed = 0;
	}

	public final void update() {
		elapsedTime = measureElapsed();
	}

	public final int getElapsedTime() {
		return elapsedTime;
	}

	public final int measureElapsed() {
		if (pauseDepth > 0) {
			return pausedElapsed;
		}
		return (int)(System.currentTimeMillis() - startTime - pausedTotal);
	}

	public final int wallClockMillis() {
		return (int)System.currentTimeMillis();
	}

	public final void pause() {
		// Only the outermost pause freezes the reading; nested calls just raise the depth.
		if (pauseDepth == 0) {
			pausedElapsed = measureElapsed();
			pauseWallTime = wallClockMillis();
			elapsedTime = pausedElapsed;
		}
		++pauseDepth;
	}

	public final void resume() {
		--pauseDepth;
		if (pauseDepth == 0) {
			// Example: paused at wall time 1000 and resumed at 1400 adds 400, so the measured time
			// carries on from where it froze.
			pausedTotal += wallClockMillis() - pauseWallTime;
		}
	}

	public final boolean isPaused() {
		if (pauseDepth > 0) {
			return true;
		}
		return false;
	}
}
