package com.alvazo.evelknievel3d;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: shows the GameScreen and runs the game's frame loop on a thread of its own.
 */
public final class GameMIDlet extends MIDlet implements Runnable {

    /**
     * The MIDlet-Version that the JAD or manifest gives.
     */
    public static String appVersion;

    private static GameMIDlet instance;
    private GameScreen screen;
    private volatile boolean running;

    public GameMIDlet() {
        instance = this;
    }

    public static final GameMIDlet getInstance() {
        return instance;
    }

    /**
     * Starts the game, or on the return from pauseApp resumes it.
     */
    protected final void startApp() {
        if (screen != null) {
            screen.setPaused(false);
            return;
        }
        appVersion = getAppProperty("MIDlet-Version");
        screen = new GameScreen(this);
        Display.getDisplay(this).setCurrent(screen);
        running = true;
        new Thread(this).start();
    }

    /**
     * Starts the game, then repaints a frame at a time until the game stops, releases it and
     * ends the MIDlet. The MIDlet ends only here, after the last frame: a frame flushed once it
     * has ended would wait for ever for its display.
     */
    public final void run() {
        if (screen.initGame(true)) {
            while (running) {
                screen.repaintScreen();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                }
            }
            screen.releaseGame();
        }
        notifyDestroyed();
    }

    protected final void pauseApp() {
        screen.setPaused(true);
    }

    /**
     * Stops the frame loop, which then releases the game.
     */
    protected final void destroyApp(boolean unconditional) {
        running = false;
    }

    /**
     * Ends the game and the MIDlet once the frame that asked for it is over.
     */
    public final void stopGame() {
        destroyApp(true);
    }
}
