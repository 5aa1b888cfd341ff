/*
 * Scroll listener for the user-search list that takes the search bar out of searching mode once
 * the user starts dragging.
 */
package app.chat.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.chateditor.activity.CAChatSearchUsersActivity;

public final class ChatSearchScrollListener extends RecyclerView.OnScrollListener {
    public final CAChatSearchUsersActivity activity;

    public ChatSearchScrollListener(CAChatSearchUsersActivity caChatSearchUsersActivity) {
        this.activity = caChatSearchUsersActivity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // State 1 is RecyclerView.SCROLL_STATE_DRAGGING; other scroll states leave the search bar
        // unchanged.
        if (1 == i) {
            this.activity.searchBar.setSearching(false);
        }
    }
}
