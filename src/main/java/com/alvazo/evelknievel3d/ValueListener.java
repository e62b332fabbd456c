package com.alvazo.evelknievel3d;

/**
 * Receives two kinds of int values.
 */
public interface ValueListener {
	
	/**
	 * Primary and secondary values arrive through separate callbacks.
	 */
	public void onPrimaryValue(int newValue);
	
	public void onSecondaryValue(int newValue);
}
