package com.alvazo.evelknievel3d;

/**
 * Interface for receiving an int
 */
public interface IntHandler {
	
	/**
	 * Handle a single integer value.
	 * @param value Value to handle.
	 */
	void handle(int value);
}
