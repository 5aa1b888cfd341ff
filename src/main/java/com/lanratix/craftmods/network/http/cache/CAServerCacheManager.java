package com.lanratix.craftmods.network.http.cache;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import addon.paths.StoragePaths;

/**
 * Server answers kept by request URL (whose server part comes from the settings), to show
 * when the server cannot be reached. Kept between launches; answers older than a week are dropped.
 */
public final class CAServerCacheManager implements Serializable {
    private static final long serialVersionUID = 6833570005L;
    private static final String SAVE_KEY = "CAServerCacheManager6833570005";
    private static final long MAX_AGE_MILLIS = 7L * 24L * 60L * 60L * 1000L;

    private static CAServerCacheManager instance;
    private final HashMap<String, CAServerCacheItem> items = new HashMap<>();

    public static synchronized CAServerCacheManager getInstance() {
        if (instance == null) {
            Object saved = StoragePaths.loadObject(SAVE_KEY);
            instance = saved instanceof CAServerCacheManager ? (CAServerCacheManager) saved : new CAServerCacheManager();
        }
        return instance;
    }

    public final synchronized CAServerCacheItem getItem(String url) {
        return url == null ? null : items.get(url);
    }

    public final synchronized void putItem(String url, String result) {
        if (url != null && result != null) {
            items.put(url, new CAServerCacheItem(result, System.currentTimeMillis()));
        }
    }

    /** Drops the answers that are too old to show. */
    public final synchronized void sync() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, CAServerCacheItem>> it = items.entrySet().iterator();
        while (it.hasNext()) {
            if (now - it.next().getValue().timestamp > MAX_AGE_MILLIS) {
                it.remove();
            }
        }
    }
}
