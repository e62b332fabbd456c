package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.SaveStore;

final class StartMenuScreen extends MenuScreen
{
    // implementation of Widget
    public final boolean matchesState (int state)
    {
        return (state == 3);
    }

    // implementation of Widget
    public final void enter ()
    {
        SaveStore.getInstance ().setMode (0);
    
        // Item 6 is offered only while a nonzero level index is saved.
        if (SaveStore.getInstance ().getLevelIndex () != 0)
            addItem (6);
        
        addItem (5);
        
        // Item 7 is listed only while level select is unlocked in the save store.
        if (SaveStore.getInstance ().isLevelSelectUnlocked ())
            addItem (7);

        super.enter ();
    }

    public final void exit ()
    {
        // Items are added on every enter, so they must be cleared here or they would pile up
        // across visits.
        clearItems ();
        super.exit ();
    }

    // implementation of ListMenu
    protected final void onItemSelected(int item)
    {
        switch (item)
        {
            case 6:
                SaveStore.getInstance ().setMode (0);
                ScreenManager.getInstance ().setState (19);
                break;
    
            case 5:
                SaveStore.getInstance ().setMode (0);
                // Item 5 resets lives to 3 and the total score and level index to 0 before state 19,
                // while item 6 keeps them.
                SaveStore.getInstance ().setLives (3);
                SaveStore.getInstance ().setTotalScore (0);
                SaveStore.getInstance ().setLevelIndex (0);
                ScreenManager.getInstance ().setState (19);
                break;
    
            case 7:
                    saveSelection ();
                    // Only this path sets mode 1. The other two items reset it to 0.
                    SaveStore.getInstance ().setMode (1);
                    ScreenManager.getInstance ().pushState (35);
                break;
        }
    }
}

/* vim: set ts=4 sw=4 expandtab: */
