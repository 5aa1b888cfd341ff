// Stand-in for Play In-App Review's ReviewManager: asks its service client for a review flow.
package playreview;

import android.os.Handler;
import android.os.Looper;

public final class ReviewManagerImpl {
    public final ReviewServiceClient client;
    // where the review dialog's result comes back
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReviewManagerImpl(ReviewServiceClient client) {
        this.client = client;
    }
}
