/*
 * Shows a stats text in state 34. Each entry advances the saved level index, and activating moves
 * to state 19.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.evelknievel3d.level.LevelTable;
import com.alvazo.resource.TextResource;
import com.alvazo.ui.Rect;
import com.alvazo.ui.TextScreen;

final class StatsScreen extends TextScreen
{

    StatsScreen()
    {
    }

    public final boolean matchesState(int state)
    {
        return state == 34;
    }

    public final boolean activate()
    {
        ScreenManager.getInstance().setState(19);
        return false;
    }

    public final void enter()
    {
        // Each entry advances the index one step before any text is shown. The text area is the
        // active area made 5 pixels narrower.
        SaveStore.getInstance().setLevelIndex(LevelTable.getInstance().getNextIndex(SaveStore.getInstance().getLevelIndex()));
        Rect bounds = new Rect(ScreenManager.getInstance().getActiveArea());
        bounds.width -= 5;
        super.setBounds(bounds);
        super.setText(TextResource.getCurrent().getText(18));
        super.enter();
    }
}
