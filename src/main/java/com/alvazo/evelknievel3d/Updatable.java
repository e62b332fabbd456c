/*
 * Contract for objects that advance their state by a given time step.
 */
package com.alvazo.evelknievel3d;

public interface Updatable {
	public void update(float deltaTime);
}
