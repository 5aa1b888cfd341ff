/*
 * Completes showing the chat search screen. When the attached animation ends, it makes the view
 * fully opaque and switches on the search bar's searching mode, restoring what hideSearch switched
 * off.
 */
package app.ui.chatsearch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.chat.title.SearchBarView;

public final class SearchShowListener extends AnimatorListenerAdapter {
    public final ChatSearchView owner;

    public SearchShowListener(ChatSearchView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        ChatSearchView chatSearchView = this.owner;
        chatSearchView.setAlpha(1);

        SearchBarView sbv = chatSearchView.searchInput;
        {
            sbv.setSearching(true);
        }
    }
}
