package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.SaveStore;

final class LifeCounterButton extends LabelButton {
    LifeCounterButton() {
        super(24, 1, 26, 3F);
    }

    public final void enter() {
        // Each enter costs one life; the next state then follows what is left: 0 or fewer gives 17,
        // one gives 25, more gives 26.
        SaveStore.getInstance().setLives(SaveStore.getInstance().getLives() - 1);
        if (SaveStore.getInstance().getLives() <= 0) {
            nextState = 17;
        } else if (SaveStore.getInstance().getLives() <= 1) {
            nextState = 25;
        } else {
            nextState = 26;
        }
        super.enter();
    }
}
