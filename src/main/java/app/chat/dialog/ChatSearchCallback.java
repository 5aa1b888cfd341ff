/*
 * Connects the search bar of the user-search screen to its filter. Submitting a search and each
 * text change both call CAChatSearchUsersActivity.filterUsers with the current string, so the list
 * follows typing as it happens. The focus and clear events do nothing.
 */
package app.chat.dialog;

import com.lanratix.craftmods.chateditor.activity.CAChatSearchUsersActivity;

import app.chat.title.SearchBarView;

public final class ChatSearchCallback implements SearchBarView.SearchBarListener {
    public final CAChatSearchUsersActivity activity;

    public ChatSearchCallback(CAChatSearchUsersActivity caChatSearchUsersActivity) {
        this.activity = caChatSearchUsersActivity;
    }

    @Override
    public final void onFocusGained() {
    }

    @Override
    public final void onFocusLost() {
    }

    @Override
    public final void onSearchFinished() {
        this.activity.searchBar.getText();
    }

    @Override
    public final void onSearch(String str) {
        CAChatSearchUsersActivity.filterUsers(this.activity, str);
    }

    @Override
    public final void onTextChanged(String str) {
        CAChatSearchUsersActivity.filterUsers(this.activity, str);
    }

    @Override
    public final void onCleared() {
    }
}
