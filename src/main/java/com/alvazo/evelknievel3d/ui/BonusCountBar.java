/*
 * Draws one icon per remaining life in a row at the top-left of the active area, in states 15, 17,
 * 30 and 24 outside main events. enter places the row and registers with the scene renderer, whose
 * frame-end callback calls paint; exit unregisters. Each paint redraws the HUD tile strip and the
 * top-left HUD before the icons, so the row sits on a fresh background.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.GraphicsUtil;
import com.alvazo.evelknievel3d.GameScreen;
import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.evelknievel3d.SceneRenderer;
import com.alvazo.evelknievel3d.FrameListener;
import com.alvazo.evelknievel3d.level.LevelTable;
import com.alvazo.resource.ImageResource;
import com.alvazo.ui.Rect;
import com.alvazo.ui.Widget;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Paints the player's remaining lives.
 */
final class BonusCountBar extends Widget implements FrameListener {
	/**
	 * Life icon, image 10 of the current image resource; load fails without it, and paint needs it
	 * to be non-null.
	 */
	private Image barImage;
	private int barX;
	private int barY;
	/**
	 * Compared with the lives count in onFrameEnd; enter sets it to -1.
	 */
	private int lastCount;

	/**
	 * Never shown in a main event; otherwise only in states 15, 17, 30 and 24.
	 */
	public final boolean matchesState(final int state) {
		if (LevelTable.getInstance().isMainEvent(SaveStore.getInstance().getLevelIndex())) {
			return false;
		} else {
			if (state == 15 || state == 17 || state == 30 || state == 24)
				return true;
			return false;
		}
	}

	public final boolean load() {
		this.barImage = ImageResource.getCurrent().getImage(10);
		if (this.barImage == null)
			return false;
		return super.load();
	}

	public final void enter() {
		final Rect area = ScreenManager.getInstance().getActiveArea();
		// The row starts 1 px right of and 3 px below the active area's top-left corner, fixed at
		// enter time.
		this.barX = area.left + 1;
		this.barY = area.top + 3;
		SceneRenderer.getInstance().addListener(this);
		this.lastCount = -1;
		super.enter();
	}

	public final void exit() {
		super.exit();
		SceneRenderer.getInstance().removeListener(this);
	}

	public final void paint() {
		final int count = SaveStore.getInstance().getLives();
		final Graphics graphics = GameScreen.getInstance().getGraphics();
		final Rect area = ScreenManager.getInstance().getActiveArea();

		// The tile goes just right of the bottom-left icon, with its bottom edge on the area's
		// bottom edge.
		GraphicsUtil.drawImage(graphics, ScreenManager.getInstance().getHudScreen().tileImage,
				area.left + ScreenManager.getInstance().getHudScreen().bottomLeftIcon.getWidth(), area.top + area.height - ScreenManager.getInstance()
						.getHudScreen().tileImage.getHeight(), Graphics.TOP | Graphics.LEFT);

        ScreenManager.getInstance().getHudScreen().drawTopLeft();

        int x = this.barX;
        final int width = this.barImage.getWidth();
        // Icons sit edge to edge: with 3 lives and a 12 px image they land at barX, barX+12 and
        // barX+24. With 0 lives none are drawn.
        for (int i=0; i < count; i ++) {
			GraphicsUtil.drawImage(graphics, this.barImage, x, this.barY,
					Graphics.TOP | Graphics.LEFT);
			x += width;
		}
	}

	public final void onFrameRendered(final int value) {
	}

	/**
	 * On a new value of the player's lives, repaint the lives bar.
	 */
	public final void onFrameEnd(final int value) {
		int count;
		if ((count = SaveStore.getInstance().getLives()) == this.lastCount)
			return;
		this.paint();
	}
}
