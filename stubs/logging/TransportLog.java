// Stand-in for Google's datatransport Logging: debug messages under "TRuntime." and the given tag.
package logging;

import android.util.Log;

public final class TransportLog {
    private TransportLog() {
    }

    public static void log(String tag, String format, Object arg) {
        String fullTag = "TRuntime." + tag;
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, arg));
        }
    }
}
