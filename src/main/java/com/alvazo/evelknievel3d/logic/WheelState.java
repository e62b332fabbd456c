/*
 * Pairs one wheel's frame with its contact record; Stuntbike refreshes both every step.
 */
package com.alvazo.evelknievel3d.logic;

import com.alvazo.math.Transform2;

final class WheelState {
	private final Stuntbike owner;
	public Transform2 frame;
	public Contact contact;

	WheelState(Stuntbike owner) {
		this.owner = owner;
		this.frame = new Transform2();
		this.contact = new Contact(this.owner);
	}
}
