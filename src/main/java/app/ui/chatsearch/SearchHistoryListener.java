package app.ui.chatsearch;

public final class SearchHistoryListener {
    public final ChatSearchView owner;

    public SearchHistoryListener(ChatSearchView owner) {
        this.owner = owner;
    }
}
