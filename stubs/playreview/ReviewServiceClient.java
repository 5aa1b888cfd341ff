// Stand-in for Play In-App Review's service client: without the official Play Store app (as here) it has no
// connection to the review service (connectionManager is null), and every request fails.
package playreview;

import android.content.Context;

import playcore.PlayCoreLogger;
import playcore.ServiceConnectionManager;

public final class ReviewServiceClient {
    public static final PlayCoreLogger LOGGER = new PlayCoreLogger("ReviewService");

    public final String packageName;
    public final ServiceConnectionManager connectionManager;

    public ReviewServiceClient(Context context) {
        this.packageName = context.getPackageName();
        this.connectionManager = null;
    }
}
