// Stand-in for Google's datatransport GlobalMetrics: the store's storage use.
package metrics;

public final class StorageSummary {
    public final StorageUsage storageMetrics;

    public StorageSummary(StorageUsage storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}
