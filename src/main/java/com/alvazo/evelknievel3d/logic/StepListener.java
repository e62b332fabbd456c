package com.alvazo.evelknievel3d.logic;

/**
 * Implemented by objects that receive the simulation through onStep.
 */
public interface StepListener {
    void onStep(PhysicsSimulation simulation);
}
