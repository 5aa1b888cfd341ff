// Stand-in for Google's datatransport LogSourceMetrics: the dropped events of one log source.
package metrics;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.List;

public final class SourceDropMetrics {
    public static final int DEFAULT_VALUE = 0;

    public final String logSource;
    public final List<LogEventDropped> logEventDropped;

    public SourceDropMetrics(String logSource, List<LogEventDropped> logEventDropped) {
        this.logSource = logSource;
        this.logEventDropped = logEventDropped;
    }
}
