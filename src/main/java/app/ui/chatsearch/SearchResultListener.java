/*
 * Holds the owning chat search view and defines no behavior of its own.
 */
package app.ui.chatsearch;

public final class SearchResultListener {
    public final ChatSearchView owner;

    public SearchResultListener(ChatSearchView owner) {
        this.owner = owner;
    }
}
