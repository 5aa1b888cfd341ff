package app.ui.chatsearch;

/**
 * Handles taps on past searches in the history list.
 */
public final class SearchHistoryListener {
    public final ChatSearchView owner;

    public SearchHistoryListener(ChatSearchView owner) {
        this.owner = owner;
    }

    // a past search tapped in the history: search it again
    public final void onHistorySelected(String text) {
        // The text is set first, so the field matches the results shown.
        this.owner.searchInput.setText(text);
        ChatSearchView.submitQuery(this.owner, text);
    }
}
