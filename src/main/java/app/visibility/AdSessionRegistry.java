/*
 * Singleton holding two session lists, allSessions and activeSessions, read by the visibility
 * classes.
 */
package app.visibility;

public final class AdSessionRegistry {
    public static final app.visibility.AdSessionRegistry INSTANCE = new app.visibility.AdSessionRegistry();

    public final java.util.ArrayList<adsession.AdSessionHolder> allSessions = new java.util.ArrayList<>();
    public final java.util.ArrayList<adsession.AdSessionHolder> activeSessions = new java.util.ArrayList<>();

    /**
     * Returns an unmodifiable view of the active sessions.
     */
    public final java.util.Collection<adsession.AdSessionHolder> getActiveSessions() {
        // ArrayList iterators are fail-fast, so changing the list while a caller iterates this
        // view throws ConcurrentModificationException.
        return java.util.Collections.unmodifiableCollection(activeSessions);
    }
}
