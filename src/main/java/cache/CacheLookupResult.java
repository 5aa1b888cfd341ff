package cache;

import java.nio.file.Path;

// Whether a download is already in the cache, and where
public final class CacheLookupResult {
    public final boolean found;
    public final Path path;

    public CacheLookupResult(boolean found, Path path) {
        this.found = found;
        this.path = path;
    }
}
