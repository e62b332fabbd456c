package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.SaveStore;

final class StatsScreen extends com.alvazo.ui.TextScreen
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

    /**
     * Advances the stored level index on every entry, before the text is chosen.
     */
    public final void enter()
    {
        SaveStore.getInstance().setScore(com.alvazo.evelknievel3d.level.LevelTable.getInstance().getNextIndex(SaveStore.getInstance().getScore()));
        com.alvazo.ui.Rect bounds = new com.alvazo.ui.Rect(ScreenManager.getInstance().getActiveArea());
        bounds.width -= 5;
        super.setBounds(bounds);
        super.setText(com.alvazo.resource.TextResource.getCurrent().getText(18));
        super.enter();
    }
}
