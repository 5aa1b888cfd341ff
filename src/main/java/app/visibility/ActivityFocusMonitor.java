/*
 * Singleton lifecycle tracker that widens the foreground test with ad views and passes foreground
 * changes on to ad scripts. hasFocusedWindow scans the registry's active sessions.
 * onForegroundChanged walks all registered sessions and sends each eligible one a setState call
 * through AdScriptBridge.
 */
package app.visibility;

import android.annotation.SuppressLint;

public final class ActivityFocusMonitor extends app.visibility.ActivityLifecycleTracker {
    @SuppressLint("StaticFieldLeak")
    public static final app.visibility.ActivityFocusMonitor INSTANCE = new app.visibility.ActivityFocusMonitor();

    @Override
    public final boolean hasFocusedWindow() {
        java.util.Collection<adsession.AdSessionHolder> activeSessions = app.visibility.AdSessionRegistry.INSTANCE.getActiveSessions();

        for (adsession.AdSessionHolder adSessionHolder : activeSessions) {
            // The reference may already be cleared, so a null view counts as not focused; one
            // focused view is enough to report true.
            android.view.View view = adSessionHolder.adViewRef.get();

            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onForegroundChanged(boolean foreground) {
        java.util.Collection<adsession.AdSessionHolder> lst =
                java.util.Collections.unmodifiableCollection(app.visibility.AdSessionRegistry.INSTANCE.allSessions);

        for (adsession.AdSessionHolder holder : lst) {
            com.iab.omid.library.vungle.publisher.AdSessionStatePublisher statePublisher = holder.statePublisher;

            // Sessions that fail this null check receive no setState call.
            if (statePublisher.a.get() != null) {
                String args = foreground ? "foregrounded" : "backgrounded";

                app.visibility.AdScriptBridge.INSTANCE.callFunction(statePublisher.h(), "setState", args);
            }
        }
    }
}
