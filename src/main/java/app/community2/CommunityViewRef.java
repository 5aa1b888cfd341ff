/*
 * Holds a CommunityCreditsView for use as the member adapter's listener.
 */
package app.community2;

public final class CommunityViewRef {
    public final CommunityCreditsView view;

    public CommunityViewRef(CommunityCreditsView view) {
        this.view = view;
    }
}
