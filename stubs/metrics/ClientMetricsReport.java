// Stand-in for Google's datatransport ClientMetrics: dropped events per source, storage use and the app's
// namespace over a time window; built with its Builder.
package metrics;

import java.util.ArrayList;
import java.util.List;

public final class ClientMetricsReport {
    public final MetricsWindow window;
    public final List<SourceDropMetrics> sourceMetrics;
    public final StorageSummary globalMetrics;
    public final String appNamespace;

    public ClientMetricsReport(MetricsWindow window, List<SourceDropMetrics> sourceMetrics, StorageSummary globalMetrics, String appNamespace) {
        this.window = window;
        this.sourceMetrics = sourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }

    public static final class Builder {
        public MetricsWindow window;
        public final List<SourceDropMetrics> sourceMetrics = new ArrayList<>();
        public StorageSummary globalMetrics;
        public String appNamespace = "";
    }
}
