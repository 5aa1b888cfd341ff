// Stand-in for Google's datatransport TimeWindow: the span (ms) the client metrics cover.
package metrics;

public final class MetricsWindow {
    public final long startMs;
    public final long endMs;

    public MetricsWindow(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
