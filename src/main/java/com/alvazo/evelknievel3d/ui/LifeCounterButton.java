package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.SaveStore;

final class LifeCounterButton extends LabelButton {
    LifeCounterButton() {
        super(24, 1, 26, 3F);
    }

    public final void enter() {
        // Each enter costs one life; the action then follows what is left: 0 or fewer gives 0x11,
        // one gives 0x19, more gives 0x1a.
        SaveStore.getInstance().setLives(SaveStore.getInstance().getLives() - 1);
        if (SaveStore.getInstance().getLives() <= 0) {
            actionCode = 0x11;
        } else if (SaveStore.getInstance().getLives() <= 1) {
            actionCode = 0x19;
        } else {
            actionCode = 0x1a;
        }
        super.enter();
    }
}
