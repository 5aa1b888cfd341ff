// Stand-in for Play In-App Review's ReviewInfo: the review flow the Play Store handed out (its pending intent);
// empty when there is none to show. This machine has no Play Store, so none is ever handed out.
package review;

import android.app.PendingIntent;

public final class RatingInfo {
    private final PendingIntent pendingIntent;

    public RatingInfo(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public boolean isEmpty() {
        return pendingIntent == null;
    }
}
