/*
 * Fills a bonus meter from stunts seen during a run and paints it at the right edge of the active
 * area. Level objects reach onObject by id and drive a small state machine: id 2 arms jump
 * detection, updateBonus confirms a long enough jump on a later frame end, and id 4 then pays the
 * jump bonus. Ids 6 and 8 bracket wheelie scoring in checkLanding, and crashes add the table's
 * crash value through onCrash. All amounts go through addBonus into bonusTimer; at 1000 the panel
 * disables itself, turns the remaining clock into bonusPoints and sets screen state 27.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.GraphicsUtil;
import com.alvazo.evelknievel3d.GameScreen;
import com.alvazo.evelknievel3d.GameTimer;
import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.evelknievel3d.SceneRenderer;
import com.alvazo.evelknievel3d.FrameListener;
import com.alvazo.evelknievel3d.level.BodyState;
import com.alvazo.evelknievel3d.level.LevelManager;
import com.alvazo.evelknievel3d.level.LevelTable;
import com.alvazo.evelknievel3d.level.ObjectListener;
import com.alvazo.evelknievel3d.logic.PhysicsSimulation;
import com.alvazo.evelknievel3d.logic.SimulationClock;
import com.alvazo.evelknievel3d.logic.CrashListener;
import com.alvazo.math.MathUtils;
import com.alvazo.math.Vector3;
import com.alvazo.resource.ImageResource;
import com.alvazo.ui.Rect;
import com.alvazo.ui.Widget;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

final class BonusMeterPanel extends Widget implements FrameListener, CrashListener, ObjectListener {

	/**
	 * Values of state; updateBonus writes the literal 4, which equals STATE_DISABLED.
	 */
	final static int STATE_IDLE = 0;

	final static int STATE_WATCH_FOR_ANCHOR = 1;

	final static int STATE_WATCH_FOR_GROUND = 2;

	final static int STATE_WATCH_FOR_PIVOT = 3;

	final static int STATE_DISABLED = 4;

	/**
	 * STATE_DISABLED makes onObject and onCrash ignore later events until enter resets the state.
	 */
	int state;
	
	/**
	 * Meter fill, where 1000 is full; addBonus keeps it from dropping below 0 but does not cap it
	 * above.
	 */
	int bonusTimer;
	
	/**
	 * Grounded flags as of the previous frame end; updateBonus compares them with the live flags
	 * to find the first contact after both wheels were up.
	 */
	boolean frontGrounded;
	
	boolean rearGrounded;

	/**
	 * Set only when the meter fills, to 10 per unit left on the clock display.
	 */
	int bonusPoints;

	/**
	 * Radius of the last id 1 object; a jump counts only if it spans at least this minus 0.5.
	 */
	float speed;

	Vector3 startPos;

	/**
	 * Last ground contact point with z zeroed, kept from earlier frames so a jump's length can be
	 * measured from it.
	 */
	Vector3 anchorPos;

	Image iconImage;

	Image meterImage;

	int iconX;

	int iconY;

	/**
	 * Meter rectangle, 4 by 100 px, placed by enter.
	 */
	Rect panel = new Rect();

	/**
	 * Point where the front wheel left the ground; checkLanding measures the wheelie from here.
	 */
	Vector3 landingPos;

	/**
	 * Last amount that got through addBonus's checks, with the time it was added; paint shows it
	 * for 3 seconds.
	 */
	int lastBonus;

	float bonusShownAt;
	
	Player jumpSound;
	
	Player fallSound;
	
	public final boolean matchesState(final int key) {
		if (key != 15 && key != 24 && key != 27 && key != 30 && key != 22 && key != 21 && key != 20 && key != 23 && key != 14 && key != 39)
			return false;
		return true;
	}

	public final int getBonusPoints() {
		return this.bonusPoints;
	}

	public final boolean load() {
		this.iconImage = ImageResource.getCurrent().getImage(7);
		if (this.iconImage == null)
			return false;
		this.meterImage = ImageResource.getCurrent().getImage(21);
		if (this.meterImage == null)
			return false;
		Font.getFont(64, 1, 0);
		try {
			// Both are nulled first, so the catch blocks close only players created in this call.
			this.fallSound = this.jumpSound = null;
			this.fallSound = Manager.createPlayer(this.getClass()
					.getResourceAsStream("/com/alvazo/content/fall.wav"),
					"audio/x-wav");
			this.fallSound.prefetch();
			this.jumpSound = Manager.createPlayer(this.getClass()
					.getResourceAsStream("/com/alvazo/content/jump.wav"),
					"audio/x-wav");
			this.jumpSound.prefetch();
		} catch (final IOException e) {
			e.printStackTrace();
			// On either failure both players are released and load reports false.
			if (this.fallSound != null)
				this.fallSound.close();
			if (this.jumpSound != null)
				this.jumpSound.close();

			this.fallSound = this.jumpSound = null;
			return false;
		} catch (final MediaException e) {
			e.printStackTrace();
			if (this.fallSound != null)
				this.fallSound.close();
			if (this.jumpSound != null)
				this.jumpSound.close();

			this.fallSound = this.jumpSound = null;
			return false;
		}
		return super.load();
	}
	
	public final void unload() {
		if (this.fallSound != null)
			this.fallSound.close();
		
		if (this.jumpSound != null)
			this.jumpSound.close();
		
		this.fallSound = this.jumpSound = null;
	}

	public final void enter() {
		// Reset on every entry, so a new run starts with an empty meter, no pending jump and no
		// bonus text.
		this.state = STATE_IDLE;
		this.bonusTimer = 0;
		// Starting as grounded means jump detection needs at least one frame with both wheels up
		// before a contact counts.
		this.frontGrounded = true;
		this.rearGrounded = true;
		this.lastBonus = 0;
		this.bonusShownAt = 0f;
		final Rect area = ScreenManager.getInstance().getActiveArea();
		this.iconImage.getHeight();
		this.iconImage.getWidth();
		// The icon sits 11 px in from the right edge and 36 px down; the meter column is 7 px in
		// and 47 px down.
		this.iconX = area.left + area.width - 11;
		this.iconY = area.top + 36;
		this.panel.width = 4;
		this.panel.height = 100;
		this.panel.left = area.left + area.width - 7;
		this.panel.top = area.top + 47;
		SceneRenderer.getInstance().addListener(this);
		LevelManager.getInstance().addListener(this);
		SimulationClock.getInstance().getSimulation().addListener(this);
		this.bonusPoints = 0;
		super.enter();
	}

	public final void exit() {
		try {
			// A MediaException from stop is ignored, so the listeners below are still removed.
			if (this.fallSound != null)
				this.fallSound.stop();
		} catch (MediaException e) {
		}
		try {
			if (this.jumpSound != null)
				this.jumpSound.stop();
		} catch (MediaException e) {
		}
		SimulationClock.getInstance().getSimulation().removeListener(this);
		LevelManager.getInstance().removeListener(this);
		SceneRenderer.getInstance().removeListener(this);
		super.exit();
	}

	public final void onObject(final BodyState body) {
		if (this.state == STATE_DISABLED)
			return;
		switch (body.getId()) {
		case 1:
			this.speed = body.getRadius();
			break;
		case 2:
			// Snapshot of the wheels when the id 2 object arrives; updateBonus compares later
			// frames against it.
			this.frontGrounded = SimulationClock.getInstance().getSimulation()
					.isFrontGrounded();
			this.rearGrounded = SimulationClock.getInstance().getSimulation()
					.isRearGrounded();
			this.state = STATE_WATCH_FOR_ANCHOR;
			this.startPos = new Vector3(body.getPosition());
			this.startPos.z = 0f;
			break;
		case 4:
			// Pays out only if updateBonus accepted the jump; otherwise the object just resets to
			// idle. A table value of 0.25 adds 250.
			if (this.state == STATE_WATCH_FOR_GROUND) {
				if(SaveStore.getInstance().isMusicEnabled()) {
					try {
						if(this.jumpSound != null) {
							this.jumpSound.start();
						}
					} catch (MediaException me) {
						me.printStackTrace();
					}
				}
				this.addBonus((int) (1000f * LevelTable
						.getInstance().getJumpBonus(
								LevelManager.getInstance().getScene().getLevelIndex())));
			}
			this.state = STATE_IDLE;
			break;
		case 6:
			// While in state 3, updateBonus calls checkLanding on each frame end.
			this.state = STATE_WATCH_FOR_PIVOT;
			break;
		case 8:
			// Idle is set before checkLanding so its state-3 skip no longer applies; a wheelie
			// whose front wheel was already up on the last frame is scored now.
			this.state = STATE_IDLE;
			this.checkLanding();
		}

	}

	public final void onCrash(final PhysicsSimulation simulation) {
		// The fall sound plays even when the panel is disabled; only the bonus change is skipped.
		if(SaveStore.getInstance().isMusicEnabled()) {
			try {
				if(this.fallSound != null) {
					this.fallSound.start();
				}
			} catch (MediaException me) {
				me.printStackTrace();
			}
		}
		if (this.state == STATE_DISABLED)
			return;
		this.state = STATE_IDLE;
		// The table value times 1000 is passed on unchanged, so a negative value lowers the meter,
		// floored at 0 by addBonus.
		this.addBonus((int) (1000f * LevelTable.getInstance()
				.getCrashPenalty(LevelManager.getInstance().getScene().getLevelIndex())));
	}

	/**
	 * Runs on each frame end. The anchor check compares against anchorPos from the previous
	 * call, so the anchor update must stay after the switch.
	 */
	final void updateBonus() {
		final PhysicsSimulation simulation = SimulationClock.getInstance()
				.getSimulation();
		switch (this.state) {
		case STATE_WATCH_FOR_ANCHOR:
			// True on the first frame with a wheel down after a frame with both wheels up.
			if ((simulation.isFrontGrounded() || simulation.isRearGrounded()) && !this.frontGrounded
					&& !this.rearGrounded) {
				final Vector3 current = new Vector3();
				// The rear contact is preferred here, while the anchor update below prefers the
				// front.
				if (simulation.isRearGrounded())
					current.set(simulation.getRearContactPoint());
				else if (simulation.isFrontGrounded())
					current.set(simulation.getFrontContactPoint());
				current.z = 0f;
				// With speed 10, the contact must be at least 9.5 from the last anchor to count as
				// a jump; shorter hops drop back to idle.
				if (Vector3.difference(current, this.anchorPos).length() >= this.speed - 0.5f)
					this.state = STATE_WATCH_FOR_GROUND;
				else
					this.state = STATE_IDLE;
			}
			break;
		case STATE_WATCH_FOR_PIVOT:
			this.checkLanding();
		}

		// Flags and anchor are refreshed after the switch; while both wheels are up, the anchor
		// keeps the last contact point.
		this.frontGrounded = simulation.isFrontGrounded();
		this.rearGrounded = simulation.isRearGrounded();
		if (this.frontGrounded) {
			this.anchorPos = simulation.getFrontContactPoint();
			this.anchorPos.z = 0f;
		} else if (this.rearGrounded) {
			this.anchorPos = simulation.getRearContactPoint();
			this.anchorPos.z = 0f;
		}
		this.paint();
		// The state check makes this branch run once. For example, 45 left on the clock gives 450
		// points.
		if (this.bonusTimer >= 1000 && this.state != 4) {
			this.state = 4;
			this.bonusPoints = 10 * ScreenManager.getInstance()
					.getClockDisplay().getRemaining();
			ScreenManager.getInstance().setState(27);
		}
	}

	/**
	 * Nothing is drawn in a main event. Black covers the unused share of the 100 px meter;
	 * with bonusTimer 250, 75 px are covered.
	 */
	public final void paint() {
		if (LevelTable.getInstance().isMainEvent(SaveStore.getInstance().getLevelIndex()))
			return;
		final Graphics graphics = GameScreen.getInstance().getGraphics();
		// Share of the meter filled; the clamp keeps the black height within 0 to 100 once
		// bonusTimer passes 1000.
		final float used = ((float) this.bonusTimer) / 1000f;
		final Rect bar = new Rect();
		bar.left = this.panel.left;
		bar.width = this.panel.width;
		bar.height = (int) ((float) this.panel.height * MathUtils.clamp(0.0F,
				1.0F, 1f - used));
		bar.top = this.panel.top;
		GraphicsUtil.drawImage(graphics, this.meterImage, bar.left, bar.top,
				Graphics.TOP | Graphics.LEFT);
		graphics.setColor(0x000000);
		GraphicsUtil.fillArea(graphics, bar.left, bar.top, bar.width,
				bar.height);
		float elapsed = GameTimer.getInstance().getElapsedTime();
		// Blinks the icon once the meter is full: (int)(elapsed*2) is even for the first half of
		// each second, so 1.3 gives 2 and shows it, while 1.6 gives 3 and hides it.
		if ((int) (elapsed * 2f) % 2 == 0 && this.bonusTimer >= 1000)
			GraphicsUtil.drawImage(graphics, this.iconImage, this.iconX, this.iconY,
					Graphics.TOP | Graphics.LEFT);
		if (this.lastBonus != 0 && elapsed - this.bonusShownAt < 3f) {
			// -150 shows as "-150" and 250 as "+250", right-aligned 2 px below the meter.
			String text = this.lastBonus < 0 ? "-" : "+";
			text = text + String.valueOf(Math.abs(this.lastBonus));
			graphics.setColor(0xff0000);
			GraphicsUtil.drawText(graphics, text, bar.left + bar.width, this.panel.top + this.panel.height + 2,
					Graphics.TOP | Graphics.RIGHT);
		}
	}

	/**
	 * While the front wheel is off the ground and frontGrounded is set, landingPos keeps moving.
	 * Otherwise, unless waiting in state 3, the distance from it is scored; 2.5 units at a factor
	 * of 0.1 add 250.
	 */
	final void checkLanding() {
		final PhysicsSimulation simulation = SimulationClock.getInstance()
				.getSimulation();
		if (!simulation.isFrontGrounded() && this.frontGrounded) {
			// A new wheelie starts on the frame the front wheel lifts after being down.
			this.landingPos = new Vector3(simulation.getTrack().getDisplayPosition());
		} else if (!simulation.isFrontGrounded() && this.state == 3 || this.frontGrounded) {
			;
		} else {
			final Vector3 position = new Vector3(simulation.getTrack().getDisplayPosition());
			final float distance = Vector3.difference(position, this.landingPos).length();
			this.addBonus((int) (distance * 1000f * LevelTable
					.getInstance().getWheelieBonus(
							LevelManager.getInstance().getScene().getLevelIndex())));
		}
	}

	/**
	 * In a main event a positive amount only sets state 27. Amounts count only in state
	 * 15, and the total is clamped at 0.
	 */
	final void addBonus(final int amount) {
		// In a main event, positive amounts only switch the state and never reach bonusTimer.
		if (LevelTable.getInstance().isMainEvent(SaveStore.getInstance().getLevelIndex()) && amount > 0) {
			ScreenManager.getInstance().setState(27);
			return;
		}
		if (ScreenManager.getInstance().getState() != 15)
			return;
		this.bonusTimer += amount;
		// A meter at 100 given -300 ends at 0, not -200.
		if (this.bonusTimer < 0)
			this.bonusTimer = 0;
		this.lastBonus = amount;
		this.bonusShownAt = SimulationClock.getInstance().getElapsed();
		new StringBuffer().append("BONUS ADDED ").append(String.valueOf(amount)).toString();
	}

	public final void onFrameEnd(final int value) {
		// The scene renderer's frame-end callback drives the per-frame update and repaint.
		this.updateBonus();
	}

	public final void onFrameRendered(final int value) {
	}
}
