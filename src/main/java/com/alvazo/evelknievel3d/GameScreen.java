/*
 * Runs the game's single full-screen canvas and its lifecycle. The constructor stores itself as a
 * static instance. initGame plays the startup screens, loads content and registers ten levels.
 * loadLevel, startPlay, stopPlay and unloadLevel then bracket each level, with each stop step
 * undoing its start in reverse order. renderFrame advances the timer, input and clock once per
 * call, and key and pointer input go straight to ControlDispatcher. Registered sound players are
 * muted and unmuted together as the screen pauses and resumes.
 */
package com.alvazo.evelknievel3d;

import com.alvazo.DeferredList;
import com.alvazo.GraphicsUtil;
import com.alvazo.physics.TransformUtil;
import com.alvazo.evelknievel3d.level.ColliderRegistry;
import com.alvazo.evelknievel3d.level.LevelManager;
import com.alvazo.evelknievel3d.logic.SimulationClock;
import com.alvazo.evelknievel3d.resource.ImageResources;
import com.alvazo.evelknievel3d.resource.LocaleStrings;
import com.alvazo.evelknievel3d.ui.ScreenManager;
import com.alvazo.math.MathUtils;
import com.alvazo.math.Vector3;
import com.alvazo.resource.ImageResource;
import com.alvazo.resource.TextResource;
import com.alvazo.sound.MusicPlayer;

import java.util.Enumeration;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.World;

public final class GameScreen extends GameCanvas
{

	/**
	 * Cached off-screen Graphics, fetched once after full screen mode is set; getWidth and
	 * getHeight test it for null.
	 */
	private Graphics graphics;
	private GameMIDlet midlet;
	private boolean paused;
	/**
	 * Set by the constructor and null until one has run, so getInstance returns null before that.
	 */
	private static GameScreen instance = null;
	/**
	 * Music players that setPaused mutes or unmutes as a group.
	 */
	private DeferredList sounds;

	public static final GameScreen getInstance()
	{
		return instance;
	}

	/**
	 * Returns the one cached Graphics, so every drawing step shares its clip and colour state.
	 */
	public final Graphics getGraphics()
	{
		return graphics;
	}

	public GameScreen(GameMIDlet midlet)
	{
		// False keeps key events flowing to keyPressed and keyReleased.
		super(false);
		sounds = new DeferredList();
		// Full screen first: switching it makes a new off-screen buffer, which the graphics draw on.
		setFullScreenMode(true);
		graphics = super.getGraphics();
		paused = false;
		this.midlet = midlet;
		instance = this;
	}

	/**
	 * Both visibility hooks do nothing, so pausing happens only through setPaused.
	 */
	public final void showNotify()
	{
	}

	public final void hideNotify()
	{
	}

	/**
	 * Does nothing without a GameTimer, and repeating the current state is ignored, so a second
	 * setPaused(true) neither pauses the timer again nor mutes twice.
	 */
	public final void setPaused(boolean paused)
	{
		if (GameTimer.getInstance() == null)
		{
			return;
		}
		if (this.paused != paused)
		{
			this.paused = paused;
			if (paused)
			{
				GameTimer.getInstance().pause();
				muteSounds();
			} else
			{
				GameTimer.getInstance().resume();
				unmuteSounds();
			}
		}
	}

	public final boolean isPaused()
	{
		return paused;
	}

	/**
	 * Resources must be set before runStartup, because the splash and loading screens draw through
	 * ImageResource.getCurrent. The clock stays paused through startup and is started only on
	 * success. A failed content or ScreenManager load returns false with no levels registered.
	 */
	public final boolean initGame(boolean flag)
	{
		TextResource.setCurrent(new LocaleStrings(midlet));
		ImageResource.setCurrent(new ImageResources());
		GameClock.getInstance().pause();
		runStartup();
		SceneRenderer.getInstance().loadContent();
		if (SceneRenderer.getInstance().getWorld() == null || !ScreenManager.getInstance().load())
		{
			return false;
		}
		// releaseGame sets state 0 again on shutdown.
		ScreenManager.getInstance().setState(1);
		ControlDispatcher.getInstance().reset();
		ColliderRegistry.getInstance().registerAll();
		LevelManager.getInstance().reset();
		// All ten slots load the same content path, and each level number gets a track map
		// followed by a main event map in consecutive slots.
		LevelManager.getInstance().registerLevel(0, getContentPath("Content-3"), new Level1TrackMap());
		LevelManager.getInstance().registerLevel(1, getContentPath("Content-3"), new Level1MainEventMap());
		LevelManager.getInstance().registerLevel(2, getContentPath("Content-3"), new Level2TrackMap());
		LevelManager.getInstance().registerLevel(3, getContentPath("Content-3"), new Level2MainEventMap());
		LevelManager.getInstance().registerLevel(4, getContentPath("Content-3"), new Level3TrackMap());
		LevelManager.getInstance().registerLevel(5, getContentPath("Content-3"), new Level3MainEventMap());
		LevelManager.getInstance().registerLevel(6, getContentPath("Content-3"), new Level4TrackMap());
		LevelManager.getInstance().registerLevel(7, getContentPath("Content-3"), new Level4MainEventMap());
		LevelManager.getInstance().registerLevel(8, getContentPath("Content-3"), new Level5TrackMap());
		LevelManager.getInstance().registerLevel(9, getContentPath("Content-3"), new Level5MainEventMap());
		// Puts the world's active camera at (0, 120, 120) before play begins.
		TransformUtil.setPosition(SceneRenderer.getInstance().getWorld().getActiveCamera(), new Vector3(0.0F, 120F, 120F));
		GameTimer.getInstance().reset();
		GameClock.getInstance().start();
		return true;
	}

	/**
	 * Undoes initGame: the clock is halted before screens, colliders and content are unloaded, and
	 * fully stopped last.
	 */
	public final void releaseGame()
	{
		SaveStore.getInstance().closeStores();
		GameClock.getInstance().halt();
		ScreenManager.getInstance().setState(0);
		ScreenManager.getInstance().unload();
		ColliderRegistry.getInstance().clear();
		SceneRenderer.getInstance().unloadContent();
		GameClock.getInstance().stop();
	}

	/**
	 * The timer is reset even when the level fails to load, and the simulation is prepared only on
	 * success.
	 */
	public final boolean loadLevel(int level)
	{
		GameTimer.getInstance().reset();
		if (!LevelManager.getInstance().loadLevel(level))
		{
			return false;
		}
		SimulationClock.getInstance().prepare();
		return true;
	}

	/**
	 * Mirrors loadLevel, finishing the simulation before the level is dropped.
	 */
	public final void unloadLevel()
	{
		SimulationClock.getInstance().finish();
		LevelManager.getInstance().unloadLevel();
	}

	/**
	 * Needs a level already loaded, since it adds that level's scene to the world; stopPlay
	 * repeats these steps in reverse order.
	 */
	public final void startPlay()
	{
		SimulationClock.getInstance().start();
		SceneRenderer.getInstance().register();
		LevelManager.getInstance().getScene().addToWorld();
	}

	public final void stopPlay()
	{
		LevelManager.getInstance().getScene().removeFromWorld();
		SceneRenderer.getInstance().unregister();
		SimulationClock.getInstance().stop();
	}

	public final void repaintScreen()
	{
		Display display = Display.getDisplay(midlet);
		display.getCurrent();
		// renderFrame advances state without drawing, and the flush then shows whatever is in the
		// off-screen buffer.
		renderFrame(getGraphics());
		flushGraphics();
	}

	/**
	 * Key codes -1 and -4 map to fixed actions GAME_B and GAME_A. All other codes use the platform
	 * mapping.
	 */
	public final int getGameAction(int keyCode)
	{
		switch (keyCode)
		{
		case -1: 
			return GAME_B;

		case -4: 
			return GAME_A;
		}
		return super.getGameAction(keyCode);
	}

	protected final void keyPressed(int keyCode)
	{
		// Each input callback passes the raw key code or pointer coordinates unchanged to
		// ControlDispatcher.
		ControlDispatcher.getInstance().handleKeyPress(keyCode);
	}

	protected final void keyReleased(int keyCode)
	{
		ControlDispatcher.getInstance().handleKeyRelease(keyCode);
	}

	protected final void pointerPressed(int x, int y)
	{
		ControlDispatcher.getInstance().handlePointerPressed(x, y);
	}

	/**
	 * The passed Graphics is not used. The timer updates first, so the clock ticks by the elapsed
	 * time of this frame after input is processed.
	 */
	public final void renderFrame(Graphics g)
	{
		GameTimer.getInstance().update();
		ControlDispatcher.getInstance().update();
		GameClock.getInstance().tick(GameTimer.getInstance().getElapsedTime());
	}

	/**
	 * Maps keys Content-1 to Content-9 to resource paths, with "" for any other key. For example,
	 * "Content-3" gives objects01.m3g. The keys are distinct, so at most one branch sets the path.
	 */
	public final String getContentPath(String key)
	{
		String path = "";
		if (key.equals("Content-1"))
		{
			path = "/com/alvazo/content/world.m3g";
		}
		if (key.equals("Content-2"))
		{
			path = "/com/alvazo/content/bike.m3g";
		}
		if (key.equals("Content-3"))
		{
			path = "/com/alvazo/content/objects01.m3g";
		}
		if (key.equals("Content-4"))
		{
			path = "/com/alvazo/content/swerve_logo.m3g";
		}
		if (key.equals("Content-5"))
		{
			path = "/com/alvazo/content/map01.m3g";
		}
		if (key.equals("Content-6"))
		{
			path = "/com/alvazo/content/map02.m3g";
		}
		if (key.equals("Content-7"))
		{
			path = "/com/alvazo/content/map03.m3g";
		}
		if (key.equals("Content-8"))
		{
			path = "/com/alvazo/content/map04.m3g";
		}
		if (key.equals("Content-9"))
		{
			path = "/com/alvazo/content/map05.m3g";
		}
		return path;
	}

	/**
	 * Suffixes are tested in order and the first match wins. For example, "stage_10_falls" ends in
	 * "0_falls" and gives 1000, "x_2_time_limit" gives 170, and any unmatched name gives 150.
	 */
	public final int getLevelLimit(String name)
	{
		if (name.endsWith("0_falls"))
		{
			return 1000;
		}
		if (name.endsWith("1_falls"))
		{
			return 800;
		}
		if (name.endsWith("2_falls"))
		{
			return 600;
		}
		if (name.endsWith("1_time_limit"))
		{
			return 200;
		}
		if (name.endsWith("2_time_limit"))
		{
			return 170;
		}
		if (name.endsWith("3_time_limit"))
		{
			return 200;
		}
		if (name.endsWith("4_time_limit"))
		{
			return 230;
		}
		if (name.endsWith("5_time_limit"))
		{
			return 310;
		}
		return 150;
	}

	/**
	 * Unmatched names get 1.0. The crash penalty is the only negative value, at -0.05.
	 */
	public final float getBonusValue(String name)
	{
		if (name.endsWith("jump_bonus"))
		{
			return 0.07F;
		}
		if (name.endsWith("wheelie_bonus"))
		{
			return 0.005F;
		}
		if (name.endsWith("crash_penalty"))
		{
			return -0.05F;
		}
		return 1.0F;
	}

	public final int getWidth()
	{
		// The canvas asks for its size while it is being constructed, before graphics is set.
		if (graphics == null)
		{
			return super.getWidth();
		}
		// After construction the size is the current clip, so setClip calls change what getWidth
		// and getHeight report.
		return getGraphics().getClipWidth();
	}

	public final int getHeight()
	{
		if (graphics == null)
		{
			return super.getHeight();
		}
		return getGraphics().getClipHeight();
	}

	/**
	 * Also initialises Graphics3D for later rendering, and returns at once with nothing shown if
	 * the logo world fails to load.
	 */
	private void showIntroAnimation()
	{
		SceneRenderer.getInstance().initGraphics3D();
		Graphics3D graphics3d = SceneRenderer.getInstance().getGraphics3D();
		World world = SceneRenderer.getInstance().loadWorld("Content-4");
		if (world == null)
		{
			return;
		}
		int width = getWidth();
		int height = getHeight();
		world.setUserID(3);
		Camera camera = world.getActiveCamera();
		camera.getProjection(new float[4]);
		long start = System.currentTimeMillis();
		long now;
		// plays the logo animation for about 3.3 seconds
		do
		{
			now = System.currentTimeMillis();
			// The time passed is milliseconds since the loop began, so the animation starts from
			// 0. The do-while draws at least one frame.
			world.animate((int) (now - start));
			// The target is released before flushGraphics, so the 3D frame is in the buffer when
			// it is pushed out.
			graphics3d.bindTarget(getGraphics());
			graphics3d.setViewport(0, 0, width, height);
			graphics3d.render(world);
			graphics3d.releaseTarget();
			flushGraphics();
			Thread.yield();
		} while (now - start < 3333L);
	}

	/**
	 * Resets the clip to the full screen and fills it white.
	 */
	private void clearScreen()
	{
		int width = getWidth();
		int height = getHeight();
		Graphics g = getGraphics();
		g.setClip(0, 0, width, height);
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, width, height);
	}

	/**
	 * Busy-waits on the calling thread. Zero or a negative value returns on the first check.
	 */
	private void waitMillis(int millis)
	{
		long start = System.currentTimeMillis();
		do
		{
			if (System.currentTimeMillis() - start >= millis)
			{
				return;
			}
		} while (true);
	}

	private void showSplash()
	{
		clearScreen();
		Graphics g = getGraphics();
		// The image is released only after the flush has pushed it out.
		GraphicsUtil.drawImage(g, ImageResource.getCurrent().getImage(46), getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		flushGraphics();
		ImageResource.getCurrent().release(46);
		waitMillis(1500);
	}

	private void showLoadingScreen()
	{
		Graphics g = getGraphics();
		// Image 34 is drawn without clearing first and stays on screen while initGame goes on
		// loading content.
		GraphicsUtil.drawImage(g, ImageResource.getCurrent().getImage(34), 0, 0, Graphics.TOP | Graphics.LEFT);
		flushGraphics();
		ImageResource.getCurrent().release(34);
	}

	private void warmUpMath()
	{
		MathUtils.clamp(0.0F, 1.0F, 2.0F);
	}

	private void runStartup()
	{
		// Order matters: the intro sets up Graphics3D, and the loading screen must come last so it
		// is showing during content loading.
		showIntroAnimation();
		showSplash();
		warmUpMath();
		showLoadingScreen();
	}

	public final void addSound(MusicPlayer player)
	{
		// The player is not muted here, so a player added while paused stays audible until the
		// next pause toggle.
		sounds.add(player);
	}

	public final void muteSounds()
	{
		for (Enumeration enumeration = sounds.elements(); enumeration.hasMoreElements();)
		{
			MusicPlayer player = (MusicPlayer) enumeration.nextElement();
			player.mute();
		}

	}

	public final void unmuteSounds()
	{
		for (Enumeration enumeration = sounds.elements(); enumeration.hasMoreElements();)
		{
			MusicPlayer player = (MusicPlayer) enumeration.nextElement();
			player.unmute();
		}

	}

	public final void removeSound(MusicPlayer player)
	{
		sounds.remove(player);
	}

}
