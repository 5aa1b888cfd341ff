// Stand-in for Google's datatransport EventStoreConfig: the store's limits (DEFAULTS: 10 MB).
package eventdb;

public final class StoreConfig {
    /**
     * Only the size limit is kept here; the library's config also sets the load batch size, lock
     * timeout, cleanup age and row size.
     */
    public static final StoreConfig DEFAULTS = new StoreConfig(10L * 1024 * 1024);

    public final long maxSizeBytes;

    public StoreConfig(long maxSizeBytes) {
        this.maxSizeBytes = maxSizeBytes;
    }
}
