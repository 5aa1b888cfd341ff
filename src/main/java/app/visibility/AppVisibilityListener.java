/*
 * Records when the app last became visible and, when hasSessions is set, hands each active ad
 * session a copy of that time. It reacts only to hidden-to-visible transitions, using lastState to
 * remember the previous call.
 */
package app.visibility;

import java.util.Date;

public final class AppVisibilityListener implements app.visibility.ActivityLifecycleTracker.VisibilityListener {
    public static final app.visibility.AppVisibilityListener INSTANCE =
            new app.visibility.AppVisibilityListener(new app.visibility.ActivityLifecycleTracker());
    public final util.ImageLoader clock = new util.ImageLoader();
    public final app.visibility.ActivityLifecycleTracker lifecycle;
    public Date lastVisibleDate;
    public boolean lastState;
    public boolean hasSessions;

    public AppVisibilityListener(app.visibility.ActivityLifecycleTracker lifecycleTracker) {
        this.lifecycle = lifecycleTracker;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (!this.lastState && visible) {
            this.clock.getClass();
            Date currentDate = new Date();
            Date lastDate = this.lastVisibleDate;

            // The date only moves forward; if the new reading is at or before the stored date,
            // nothing is recorded or sent.
            if (lastDate == null || currentDate.after(lastDate)) {
                this.lastVisibleDate = currentDate;

                if (this.hasSessions) {
                    final java.util.Collection<adsession.AdSessionHolder> activeSessions = app.visibility.AdSessionRegistry.INSTANCE.getActiveSessions();

                    for (final adsession.AdSessionHolder adSessionHolder : activeSessions) {
                        final com.iab.omid.library.vungle.publisher.AdSessionStatePublisher publisher = adSessionHolder.statePublisher;
                        Date date = this.lastVisibleDate;
                        // A clone is passed so each publisher gets its own Date and cannot alter
                        // lastVisibleDate.
                        publisher.b(date != null ? (Date) date.clone() : null);
                    }
                }
            }
        }

        // Updated on every call, so repeated true calls after the first do nothing.
        this.lastState = visible;
    }
}
