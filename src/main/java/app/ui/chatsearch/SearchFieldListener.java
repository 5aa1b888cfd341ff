/*
 * Connects search bar events to the chat search screen. Text changes and regained focus run live
 * searches, a submitted search also records history through submitQuery, and clearing returns to
 * the history state.
 */
package app.ui.chatsearch;

import android.view.View;

import app.chat.title.SearchBarView;

public final class SearchFieldListener implements app.chat.title.SearchBarView.SearchBarListener {
    public final ChatSearchView owner;

    public SearchFieldListener(ChatSearchView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusGained() {
        // Runs the search again with the field's current text whenever focus returns. If that text
        // is empty, search() itself switches back to showing history.
        ChatSearchView chatSearchView = this.owner;
        {
            chatSearchView.historyView.setVisibility(View.GONE);
            chatSearchView.resultView.setVisibility(View.GONE);
        }
        {
            String hint;
            {
                SearchBarView sbv = chatSearchView.searchInput;
                hint = sbv.getText();
            }
            chatSearchView.historyView.setVisibility(View.GONE);
            chatSearchView.resultView.setVisibility(View.VISIBLE);
            chatSearchView.search(hint);
        }
    }

    @Override
    public final void onFocusLost() {
    }

    @Override
    public final void onSearch(final String value) {
        ChatSearchView.submitQuery(this.owner, value);
    }

    @Override
    public final void onCleared() {
        ChatSearchView chatSearchView = this.owner;
        {
            chatSearchView.historyView.setVisibility(ChatSearchView.historyVisibility());
            chatSearchView.resultView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onTextChanged(String value) {
        ChatSearchView chatSearchView = this.owner;
        {
            chatSearchView.historyView.setVisibility(View.GONE);
            chatSearchView.resultView.setVisibility(View.VISIBLE);
            chatSearchView.search(value);
        }
    }

    @Override
    public final void onSearchFinished() {

    }


}
