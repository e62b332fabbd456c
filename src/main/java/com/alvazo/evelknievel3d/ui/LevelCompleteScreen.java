package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.ui.ScrollBar;

final class LevelCompleteScreen extends com.alvazo.ui.TextScreen
{

    LevelCompleteScreen()
    {
    }

    public final boolean matchesState(int state)
    {
        return state == 9;
    }

    /**
     * Returning false here and in goBack() is the only result these two methods ever give.
     */
    public final boolean activate()
    {
        return false;
    }

    public final boolean goBack()
    {
        navigateAfterLevel();
        return false;
    }

    /**
     * bounds and childBounds are separate copies, so the screen and its scroll bar do not share
     * one Rect.
     */
    public final void enter()
    {
        com.alvazo.ui.Rect bounds = new com.alvazo.ui.Rect(ScreenManager.getInstance().getActiveArea());
        com.alvazo.ui.Rect childBounds = new com.alvazo.ui.Rect(ScreenManager.getInstance().getActiveArea());
        ScrollBar scrollBar = new ScrollBar(childBounds, 3, 10);
        super.setBounds(bounds);
        super.setScrollBar(scrollBar);
        // The bonus is computed against the current index, before the index is advanced below.
        if(com.alvazo.evelknievel3d.level.LevelTable.getInstance().isAlternate(SaveStore.getInstance().getScore()))
        {
            int levelScore = com.alvazo.evelknievel3d.level.LevelTable.getInstance().getMainEventBonus(SaveStore.getInstance().getScore(), ScreenManager.getInstance().getLevelScreen().getTrickCount());
            // Each call to enter() adds the level score to the running total again.
            SaveStore.getInstance().setTime(SaveStore.getInstance().getTime() + levelScore);
            super.setVariable("levelScore", String.valueOf(levelScore));
            super.setVariable("totalScore", String.valueOf(SaveStore.getInstance().getTime()));
            super.setText(com.alvazo.resource.TextResource.getCurrent().getText(17));
        } else
        {
            int levelScore = ScreenManager.getInstance().scoreCounter.getBonusPoints();
            SaveStore.getInstance().setTime(SaveStore.getInstance().getTime() + levelScore);
            super.setVariable("levelScore", String.valueOf(levelScore));
            super.setVariable("totalScore", String.valueOf(SaveStore.getInstance().getTime()));
            super.setText(com.alvazo.resource.TextResource.getCurrent().getText(19));
        }
        // Advances the stored index. navigateAfterLevel() then tests this new value, not the level
        // just finished.
        SaveStore.getInstance().setScore(com.alvazo.evelknievel3d.level.LevelTable.getInstance().getNextIndex(SaveStore.getInstance().getScore()));
        super.enter();
    }

    private void navigateAfterLevel()
    {
        if(!com.alvazo.evelknievel3d.level.LevelTable.getInstance().isAlternate(SaveStore.getInstance().getScore()) && SaveStore.getInstance().getMode() == 1)
        {
            ScreenManager.getInstance().setState(35);
            return;
        }
        if(SaveStore.getInstance().getScore() == 0)
        {
            ScreenManager.getInstance().setState(16);
            return;
        }
        ScreenManager.getInstance().setState(19);
    }

    public final void paintLeft()
    {
    }
}
