package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.GameScreen;

final class StopGameScreen extends LabelButton
{

    StopGameScreen()
    {
        super(25, 28, 25, 3F);
    }

    public final void exit()
    {
        // startPlay() runs last, after stopPlay(), and both run before the base exit.
        GameScreen.getInstance().stopPlay();
        GameScreen.getInstance().startPlay();
        super.exit();
    }
}
