/*
 * Callback for key presses and releases, each returning a boolean.
 */
package com.alvazo.evelknievel3d;

public abstract interface KeyActionHandler
{

	public abstract boolean handleKeyPress(int i);

	public abstract boolean handleKeyRelease(int i);
}
