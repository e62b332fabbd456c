/*
 * Turns keypad presses and releases into start and stop calls on the current physics simulation,
 * in states 15 and 23. Arrow keys pair with keys 2, 4, 6 and 8. Up and down drive throttle and
 * braking, while left and right give front or rear rotation once the track reports the bike
 * launched, and steering otherwise. The handler is live only between enter, which adds it to the
 * control dispatcher, and exit, which removes it.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.ControlDispatcher;
import com.alvazo.evelknievel3d.KeyActionHandler;
import com.alvazo.evelknievel3d.logic.SimulationClock;
import com.alvazo.ui.Widget;

import javax.microedition.lcdui.Canvas;

/**
 * Controls the rider with the phone's keypad.
 */
final class ControlKeyHandler extends Widget implements KeyActionHandler {
	/**
	 * Registers with the control dispatcher and starts the throttle if up is already down.
	 */
	public final void enter() {
		ControlDispatcher.getInstance().addHandler(this);
		super.enter();
		// Key 1 is the value of Canvas.UP; an up key already held when the screen opens starts the
		// throttle without a new press.
		if (ControlDispatcher.getInstance().isKeyDown(1))
			this.upAction();
	}

	/**
	 * Unregisters from the control dispatcher.
	 */
	public final void exit() {
		super.exit();
		ControlDispatcher.getInstance().removeHandler(this);
	}

	public final boolean matchesState(final int state) {
		if (state == 15 || state == 23)
			return true;
		return false;
	}

	public final boolean isReady() {
		return false;
	}

	private void upAction() {
		SimulationClock.getInstance().getSimulation().startThrottle();
	}

	private void downAction() {
		SimulationClock.getInstance().getSimulation().startBraking();
	}

	/**
	 * While launched, left and right map to other simulation calls than on the ground.
	 * Keep each press and its release mapped in step.
	 */
	private void leftAction() {
		// The release methods repeat this launched test at release time rather than recording
		// which start call was made.
		if (SimulationClock.getInstance().getSimulation().getTrack().isLaunched()) {
			SimulationClock.getInstance().getSimulation().startFrontRotation();
		} else
			SimulationClock.getInstance().getSimulation().startSteeringLeft();
	}

	private void rightAction() {
		if (SimulationClock.getInstance().getSimulation().getTrack().isLaunched())
			SimulationClock.getInstance().getSimulation().startRearRotation();
		else
			SimulationClock.getInstance().getSimulation().startSteeringRight();
	}

	private void upRelease() {
		SimulationClock.getInstance().getSimulation().stopThrottle();
	}

	private void downRelease() {
		SimulationClock.getInstance().getSimulation().stopBraking();
	}

	private void leftRelease() {
		if (SimulationClock.getInstance().getSimulation().getTrack().isLaunched())
			SimulationClock.getInstance().getSimulation().stopFrontRotation();
		else
			SimulationClock.getInstance().getSimulation().stopSteeringLeft();
	}

	private void rightRelease() {
		if (SimulationClock.getInstance().getSimulation().getTrack().isLaunched())
			SimulationClock.getInstance().getSimulation().stopRearRotation();
		else
			SimulationClock.getInstance().getSimulation().stopSteeringRight();
	}

	/**
	 * Every key code passes through unchanged, so the switches see the raw codes.
	 */
	private int mapKey(final int key) {
		return key;
	}

	/**
	 * Keys not listed do nothing, but the press is still reported as handled.
	 */
	public final boolean handleKeyPress(final int key) {
		switch (this.mapKey(key)) {
		case Canvas.LEFT:
		case Canvas.KEY_NUM4:
			this.leftAction();
			break;
		case Canvas.UP:
		case Canvas.KEY_NUM2:
			this.upAction();
			break;
		case Canvas.RIGHT:
		case Canvas.KEY_NUM6:
			this.rightAction();
			break;
		case Canvas.DOWN:
		case Canvas.KEY_NUM8:
			this.downAction();
		}

		return true;
	}

	/**
	 * Mirrors handleKeyPress case by case, so each start call has its matching stop.
	 */
	public final boolean handleKeyRelease(final int key) {
		switch (this.mapKey(key)) {
		case Canvas.LEFT:
		case Canvas.KEY_NUM4:
			this.leftRelease();
			break;
		case Canvas.UP:
		case Canvas.KEY_NUM2:
			this.upRelease();
			break;
		case Canvas.RIGHT:
		case Canvas.KEY_NUM6:
			this.rightRelease();
			break;
		case Canvas.DOWN:
		case Canvas.KEY_NUM8:
			this.downRelease();
		}

		return true;
	}
}
