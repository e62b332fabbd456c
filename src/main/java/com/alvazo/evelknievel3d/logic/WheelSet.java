/*
 * Groups the body frame with the front and rear wheel states, whose frames Stuntbike rebuilds
 * every step.
 */
package com.alvazo.evelknievel3d.logic;

import com.alvazo.math.Transform2;

final class WheelSet {
	private final Stuntbike owner;
	public Transform2 frame;
	public WheelState front;
	public WheelState rear;

	WheelSet(Stuntbike owner) {
		this.owner = owner;
		this.frame = new Transform2();
		this.front = new WheelState(this.owner);
		this.rear = new WheelState(this.owner);
	}
}
