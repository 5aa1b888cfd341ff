package aws.smithy.kotlin.runtime.auth.awssigning;

import android.util.Log;

public final class ErrorReporter {
    public static final String TAG = "ErrorReporter";

    /** The entered text without leading and trailing white space. */
    public static String normalize(String text) {
        return text == null ? null : text.trim();
    }

    /** Logs, with the caller's stack, that an array expected to have elements was empty. */
    public static void reportEmptyArray() {
        Log.w(TAG, "Array is empty.", new Throwable());
    }

    public static String formatCount(int count) {
        return String.valueOf(count);
    }
}
