/*
 * Rebuilds the text for state 6 on every enter, so the list shows the store as it is when the
 * screen opens. The heading comes from text resource 3, and the scroll bar covers the same area as
 * the text.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.resource.TextResource;
import com.alvazo.ui.Rect;
import com.alvazo.ui.ScrollBar;
import com.alvazo.ui.TextScreen;

/**
 * The leaderboard for state 6: rank, score and date of each entry, the last game's entry marked.
 */
final class NoticeScreen extends TextScreen {
    public final boolean matchesState(int state) {
        return state == 6;
    }

    public final void paintLeft() {
    }

    public final void enter() {
        Rect bounds = new Rect(ScreenManager.getInstance().getActiveArea());
        super.setBounds(bounds);
        super.setScrollBar(new ScrollBar(new Rect(bounds), 3, 10));
        StringBuffer text = new StringBuffer(TextResource.getCurrent().getText(3));
        SaveStore.LeaderboardEntry[] entries = SaveStore.getInstance().getEntries();
        for (int i = 0; i < entries.length; i++) {
            // getLastRank is compared with the 0-based index, so a last rank of 0 puts "> " on the
            // line numbered 1.
            text.append('\n').append(i == SaveStore.getInstance().getLastRank() ? "> " : "")
                .append(i + 1).append(". ").append(entries[i].score).append("  ").append(entries[i].date);
        }
        super.setText(text.toString());
        super.enter();
    }
}
