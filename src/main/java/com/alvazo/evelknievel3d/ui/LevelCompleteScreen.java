/*
 * Shows the score text after a level ends. On entry it adds the level's score to the saved total
 * and advances the saved level index. Going back then chooses the next state from the advanced
 * index and the saved mode.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.evelknievel3d.level.LevelTable;
import com.alvazo.resource.TextResource;
import com.alvazo.ui.Rect;
import com.alvazo.ui.ScrollBar;
import com.alvazo.ui.TextScreen;

final class LevelCompleteScreen extends TextScreen
{

    LevelCompleteScreen()
    {
    }

    public final boolean matchesState(int state)
    {
        return state == 9;
    }

    public final boolean activate()
    {
        return false;
    }

    /**
     * Back is the only way out. It calls navigateAfterLevel, while activate does nothing.
     */
    public final boolean goBack()
    {
        navigateAfterLevel();
        return false;
    }

    public final void enter()
    {
        Rect bounds = new Rect(ScreenManager.getInstance().getActiveArea());
        Rect childBounds = new Rect(ScreenManager.getInstance().getActiveArea());
        ScrollBar scrollBar = new ScrollBar(childBounds, 3, 10);
        super.setBounds(bounds);
        super.setScrollBar(scrollBar);
        // A main-event level scores from a table keyed by level index and fall count. Any other
        // level takes the bonus meter panel's points. Both branches add the score to the saved
        // total and set levelScore and totalScore as text variables before setting the text.
        if(LevelTable.getInstance().isMainEvent(SaveStore.getInstance().getLevelIndex()))
        {
            int levelScore = LevelTable.getInstance().getMainEventBonus(SaveStore.getInstance().getLevelIndex(), ScreenManager.getInstance().getFallCounter().getFallCount());
            SaveStore.getInstance().setTotalScore(SaveStore.getInstance().getTotalScore() + levelScore);
            super.setVariable("levelScore", String.valueOf(levelScore));
            super.setVariable("totalScore", String.valueOf(SaveStore.getInstance().getTotalScore()));
            super.setText(TextResource.getCurrent().getText(17));
        } else
        {
            int levelScore = ScreenManager.getInstance().bonusMeterPanel.getBonusPoints();
            SaveStore.getInstance().setTotalScore(SaveStore.getInstance().getTotalScore() + levelScore);
            super.setVariable("levelScore", String.valueOf(levelScore));
            super.setVariable("totalScore", String.valueOf(SaveStore.getInstance().getTotalScore()));
            super.setText(TextResource.getCurrent().getText(19));
        }
        // Advancing comes after scoring because both scoring paths read the current index. Every
        // later read, including navigateAfterLevel, sees the next level's index.
        SaveStore.getInstance().setLevelIndex(LevelTable.getInstance().getNextIndex(SaveStore.getInstance().getLevelIndex()));
        super.enter();
    }

    private void navigateAfterLevel()
    {
        // This uses the index already advanced in enter. Mode 1 with a next level that is not a
        // main event goes to 35. Otherwise an index of 0 goes to 16, and anything else goes to 19.
        if(!LevelTable.getInstance().isMainEvent(SaveStore.getInstance().getLevelIndex()) && SaveStore.getInstance().getMode() == 1)
        {
            ScreenManager.getInstance().setState(35);
            return;
        }
        if(SaveStore.getInstance().getLevelIndex() == 0)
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
