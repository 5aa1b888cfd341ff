/*
 * Holds the RecentView that created it, set once in the constructor.
 */
package app.recent;

public final class TextSelectionListener {
    public final RecentView recentView;

    public TextSelectionListener(RecentView recentView) {
        this.recentView = recentView;
    }
}
