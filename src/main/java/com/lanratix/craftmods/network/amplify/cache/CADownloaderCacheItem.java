package com.lanratix.craftmods.network.amplify.cache;

import java.io.Serializable;

/** One file downloaded from storage and kept in a cache folder. */
public class CADownloaderCacheItem implements Serializable {
    /** The folder a download is kept in. */
    public enum Dir {
        CacheDefault,
        CacheSyviNex,
        Temp,
    }
}
