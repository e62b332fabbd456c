/*
 * A mutable holder for a single float, so callers can share and update the value by reference.
 */
package com.alvazo.math;

public final class Scalar {

	public float value;

	public Scalar(float value) {
		this.value = value;
	}
}
