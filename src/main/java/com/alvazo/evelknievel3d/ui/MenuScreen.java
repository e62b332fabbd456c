/*
 * Base for the menu screens: each instance registers itself in a shared list so refreshAll can
 * clear every menu's saved selection, and load lays the menu over the active area.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.ui.ListMenu;
import com.alvazo.ui.Rect;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Base class for the main menus.
 */
abstract class MenuScreen extends ListMenu
{
    /**
     * Grows by one per constructed menu.
     */
    static Vector screens = new Vector ();
    
    public MenuScreen ()
    {
        register (this);
    }
    
    public boolean load ()
    {
        if (!super.load ())
            return false;
    
        // use common bounds
        setBounds (new Rect (ScreenManager.getInstance ().getActiveArea ()));
    
        return true;
    }
    
    public final void paint ()
    {
        super.paint ();
    }

    public static final void register (MenuScreen menu)
    {
        screens.addElement (menu);
    }

    public static final void refreshAll ()
    {
        // The loop body sits in the update clause: each menu is cast and cleared; an empty list
        // does nothing.
        for (Enumeration e = screens.elements ();
             e.hasMoreElements ();
             ((MenuScreen)e.nextElement ()).clearSavedSelection ());
    }
};

/* vim: set ts=4 sw=4 expandtab: */
