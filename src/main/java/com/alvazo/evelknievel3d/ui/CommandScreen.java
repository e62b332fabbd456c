/*
 * Builds a five-item menu whose choices each push another state onto the screen manager and then
 * hide the menu. It is active for state 5. enter adds the items before the base enter runs, and
 * exit clears them before the base exit, since each entry adds the same five again.
 */
package com.alvazo.evelknievel3d.ui;

final class CommandScreen extends MenuScreen
{

    CommandScreen()
    {
    }

    public final boolean matchesState(int state)
    {
        return state == 5;
    }

    public final void enter()
    {
        addItem(54);
        addItem(55);
        addItem(56);
        addItem(11);
        addItem(10);
        super.enter();
    }

    public final void exit()
    {
        clearItems();
        super.exit();
    }

    protected final void onItemSelected(int id)
    {
        // Each listed id pushes its own target state, so the menu's state stays beneath the new
        // one. Any other id falls to default and nothing happens.
        switch(id)
        {
        default:
            break;

        case 11: // '\013'
            ScreenManager.getInstance().pushState(7);
            hideMenu();
            break;

        case 10: // '\n'
            ScreenManager.getInstance().pushState(8);
            hideMenu();
            break;

        case 54: // '6'
            ScreenManager.getInstance().pushState(36);
            hideMenu();
            break;

        case 55: // '7'
            ScreenManager.getInstance().pushState(37);
            hideMenu();
            break;

        case 56: // '8'
            ScreenManager.getInstance().pushState(38);
            hideMenu();
            break;
        }
    }
}
