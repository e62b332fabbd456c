package com.alvazo.math;

public final class Scalar {

	/**
	 * Wraps a single float in a mutable object.
	 */
	public float n;

	public Scalar(float n) {
		this.n = n;
	}
}
