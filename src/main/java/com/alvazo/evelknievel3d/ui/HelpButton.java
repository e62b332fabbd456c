package com.alvazo.evelknievel3d.ui;

final class HelpButton extends LabelButton
{
    HelpButton ()
    {
        // Matches state 21, shows label 29 and moves to state 22 after 0.5 seconds.
        super (21,
            22,
            29,
            0.5f);
    }
};

/* vim: set ts=4 sw=4 expandtab: */
