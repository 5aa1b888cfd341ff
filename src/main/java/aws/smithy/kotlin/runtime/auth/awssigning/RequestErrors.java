package aws.smithy.kotlin.runtime.auth.awssigning;

import android.util.Log;

public final class RequestErrors {
    public static final String TAG = "RequestErrors";

    /** Logs, with the caller's stack, that a server request failed. */
    public static void onFailure() {
        Log.w(TAG, "Request failed.", new Throwable());
    }
}
