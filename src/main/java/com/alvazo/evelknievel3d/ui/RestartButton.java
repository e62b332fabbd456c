package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.logic.SimulationClock;

final class RestartButton extends LabelButton
{
    RestartButton ()
    {
        super (27,
            9,
            27,
            3.0f);
    }
    
    public final void enter ()
    {
        // respawn and reset clock
        SimulationClock.getInstance ().getSimulation ().respawn ();
        // The bike is respawned and its clock reset before the base enter starts the 3-second
        // countdown to state 9.
        SimulationClock.getInstance ().reset ();
        
        super.enter ();
    }
};

/* vim: set ts=4 sw=4 expandtab: */
