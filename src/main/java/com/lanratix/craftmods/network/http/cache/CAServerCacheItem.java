package com.lanratix.craftmods.network.http.cache;

import java.io.Serializable;

// A server response kept by CAServerCacheManager: the response text and when it was received (ms).
public final class CAServerCacheItem implements Serializable {
    public final String result;
    public final long timestamp;

    public CAServerCacheItem(String result, long timestamp) {
        this.result = result;
        this.timestamp = timestamp;
    }
}
