package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.evelknievel3d.level.LevelTable;

final class LevelSelectScreen extends MenuScreen
{
    // implementation of Widget
	public final boolean matchesState (int state)
	{
	    return (state == 35);
	}

	// implementation of ListMenu
	protected final void onItemSelected (int item)
	{
		// Every choice resets lives to 3 and the total score to 0.
		SaveStore.getInstance ().setLives (3);
		SaveStore.getInstance ().setTotalScore (0);
        
		// The level index picks the level that LevelStartScreen loads. Any item other than 34, 38,
		// 42 or 46 falls to index 8.
		switch (item)
		{
		case 34:
		    SaveStore.getInstance ().setLevelIndex (0);
		    break;

		case 38:
		    SaveStore.getInstance ().setLevelIndex (2);
            break;
            
		case 42:
		    SaveStore.getInstance ().setLevelIndex (4);
            break;
            
		case 46:
		    SaveStore.getInstance ().setLevelIndex (6);
            break;

		default:
            SaveStore.getInstance ().setLevelIndex (8);
		    break;
		}

		// Saved selections in every menu are cleared after a level is picked.
		MenuScreen.refreshAll ();

		ScreenManager.getInstance ().setState (19);
	}

	public final boolean load ()
	{
		if (!super.load ())
			return false;
	
		addItem (LevelTable.getInstance ().getNameTextId (0));
        addItem (LevelTable.getInstance ().getNameTextId (2));
        addItem (LevelTable.getInstance ().getNameTextId (4));
        addItem (LevelTable.getInstance ().getNameTextId (6));
        addItem (LevelTable.getInstance ().getNameTextId (8));
			
		return true;
	}
}

/* vim: set ts=4 sw=4 expandtab: */
