package com.alvazo.evelknievel3d.proto;

import com.alvazo.evelknievel3d.logic.PhysicsSimulation;

/**
 * Keeps a reference to the physics simulation used by the rider content.
 */
public final class StateHolder {
    /**
     * Physics simulation assigned through {@link #setLogic}.
     */
    PhysicsSimulation logic;

    /**
     * Initializes StateHolder; the two scratch holders created here are not kept.
     */
    public StateHolder() {
        new ScratchHolder();
        new ScratchHolder();
    }

    /**
     * Stores the physics simulation.
     *
     * input physics simulation
     * output always true
     */
    public final boolean setLogic(PhysicsSimulation simulation) {
        logic = simulation;
        // Always returns true, so the stateHolder check in loadContent never stops loading.
        return true;
    }
}
