package com.alvazo.evelknievel3d;

import static org.junit.Assert.fail;

import com.alvazo.evelknievel3d.level.ColliderRegistry;
import com.alvazo.evelknievel3d.ui.ScreenManager;
import com.alvazo.ui.ListMenu;
import com.alvazo.ui.ScreenController;

import java.lang.reflect.Field;
import java.util.Vector;

import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator's Headless, as the README's start command does in the window,
 * and presses keys through the canvas's own key path.
 */
public final class Game {

    /** Key codes of MicroEmulator's default phone. */
    public static final int SELECT = -5, DOWN = -2, BACK = 49, KEY_2 = 50;

    public static void start() {
        Headless.main(new String[] {"--propertiesjad", "stuntbike3d.jad", "--appclassloader", "system",
                GameMIDlet.class.getName()});
        await(1);
        // initGame shows the main menu, then clears the keys and registers the colliders.
        while (ColliderRegistry.getInstance().findCollider(227297373) == null) {
            pause(20);
        }
    }

    public static void press(int keyCode) {
        ControlDispatcher.getInstance().handleKeyPress(keyCode);
        ControlDispatcher.getInstance().handleKeyRelease(keyCode);
    }

    /**
     * Presses the key and waits for the state that it leads to.
     */
    public static void press(int keyCode, int state) {
        press(keyCode);
        await(state);
    }

    /**
     * Runs the task on the game's thread at its next frame, and waits for it. The clock's
     * listener list is not made for other threads, so a listener that a frame misses is added
     * again; the task still runs once.
     */
    public static void onGameThread(final Runnable task) {
        final boolean[] done = {false};
        for (int tries = 0; tries < 10 && !done[0]; tries++) {
            GameClock.getInstance().addListener(new ClockListener() {
                public void onTick(int time) {
                    GameClock.getInstance().removeListener(this);
                    synchronized (done) {
                        if (!done[0]) {
                            task.run();
                            done[0] = true;
                            done.notifyAll();
                        }
                    }
                }
            });
            synchronized (done) {
                try {
                    if (!done[0]) {
                        done.wait(1000);
                    }
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e.toString());
                }
            }
        }
        if (!done[0]) {
            fail("no frame ran the task");
        }
    }

    /**
     * Sets the state on the game's thread, as the game's own screens do.
     */
    public static void setState(final int state) {
        onGameThread(new Runnable() {
            public void run() {
                ScreenManager.getInstance().setState(state);
            }
        });
    }

    public static int state() {
        return ScreenManager.getInstance() == null ? -1 : ScreenManager.getInstance().currentState();
    }

    /**
     * Waits for the state, then for the frame that set it to end, so that the widgets have
     * entered it.
     */
    public static void await(int state) {
        long end = System.currentTimeMillis() + 30000;
        while (state() != state) {
            if (System.currentTimeMillis() > end) {
                fail("state " + state + " not reached; still " + state());
            }
            pause(20);
        }
        nextFrame();
    }

    /**
     * Waits for the end of the game's next frame.
     */
    public static void nextFrame() {
        onGameThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Moves the shown menu's cursor down to the item (counted from 0), selects it and waits for
     * the state that it leads to.
     */
    public static void choose(int item, int state) {
        ListMenu menu = null;
        for (int i = 0; menu == null; i++) {
            Object widget = components().elementAt(i);
            if (widget instanceof ListMenu && ((ListMenu) widget).matchesState(state())) {
                menu = (ListMenu) widget;
            }
        }
        int selection = ((Integer) field(ListMenu.class, "selection", menu)).intValue();
        for (int i = selection; i < item; i++) {
            press(DOWN);
        }
        press(SELECT, state);
    }

    /**
     * The widget of the class that ScreenManager holds.
     */
    public static Object component(Class type) {
        Vector components = components();
        for (int i = 0; i < components.size(); i++) {
            if (type.isInstance(components.elementAt(i))) {
                return components.elementAt(i);
            }
        }
        return null;
    }

    private static Vector components() {
        return (Vector) field(ScreenController.class, "components", ScreenManager.getInstance());
    }

    private static Object field(Class type, String name, Object owner) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }

    public static void pause(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e.toString());
        }
    }
}
