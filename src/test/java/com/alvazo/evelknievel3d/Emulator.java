package com.alvazo.evelknievel3d;

import org.microemu.app.Headless;

/**
 * Starts MicroEmulator's Headless once per test run, so that RMS, lcdui and MMAPI have a device.
 */
public final class Emulator {

    private static boolean started;

    public static synchronized void start() {
        if (!started) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--appclassloader", "system"});
            started = true;
        }
    }
}
