package com.alvazo.evelknievel3d.logic;

/**
 * Told through onCrash each time the bike falls and the free crash phase begins.
 */
public interface CrashListener {
    void onCrash(PhysicsSimulation simulation);
}
