/*
 * Records when each download happened, by folder and key, in a map kept in one lazily loaded
 * instance, and works out where each download lives on disk. addItem records a download; lookup
 * gives back a path only when a record exists and the file is still there, and it drops the record
 * when the file is gone.
 */
package com.lanratix.craftmods.network.amplify.cache;

import com.lanratix.craftmods.application.CAApplication;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import addon.paths.StoragePaths;
import cache.CacheLookupResult;

/**
 * Files downloaded from storage, kept so they are not downloaded again: by cache folder and storage key,
 * when each was downloaded. Temp downloads are not kept. Saved with the application's state.
 */
public class CADownloaderCacheManager implements Serializable {
    private static final long serialVersionUID = 6833570001L;
    private static CADownloaderCacheManager instance;

    /**
     * Keys are built by entry as the folder name, a slash, then the storage key; values are the
     * times in ms from addItem. lookup checks only whether a key is present, never the time.
     */
    private HashMap<String, Long> downloadTimes = new HashMap<>();

    public static synchronized CADownloaderCacheManager getInstance() {
        if (instance == null) {
            // A saved instance whose map is null gets an empty one, so the later methods can rely
            // on the map being there.
            instance = (CADownloaderCacheManager) StoragePaths.loadObject("CADownloaderCacheManager6833570001");
            if (instance == null) {
                instance = new CADownloaderCacheManager();
            } else if (instance.downloadTimes == null) {
                instance.downloadTimes = new HashMap<>();
            }
        }
        return instance;
    }

    // Where the download of key goes in dir; its folder is made if missing
    public static Path getCachePath(String key, CADownloaderCacheItem.Dir dir) {
        // Slashes and backslashes become underscores so the whole key is one file name, for
        // example "mods/a.zip" becomes "mods_a.zip".
        String fileName = key.replace('/', '_').replace('\\', '_');
        Path path;
        if (CADownloaderCacheItem.Dir.Temp == dir) {
            path = StoragePaths.tempPath(fileName);
        } else if (CADownloaderCacheItem.Dir.CacheSyviNex == dir) {
            path = new File(CAApplication.getInstance().getFilesDir(), "SyviNex").toPath().resolve(fileName);
        } else {
            path = new File(CAApplication.getInstance().getCacheDir(), "Downloader").toPath().resolve(fileName);
        }
        // The folder is made even when the path is only needed for a lookup.
        path.getParent().toFile().mkdirs();
        return path;
    }

    private static String entry(String key, CADownloaderCacheItem.Dir dir) {
        return dir.name() + "/" + key;
    }

    public final synchronized void addItem(String key, CADownloaderCacheItem.Dir dir) {
        // Nothing is recorded for a null key or a temp download, so lookups for those always miss.
        if (key == null || CADownloaderCacheItem.Dir.Temp == dir) {
            return;
        }
        this.downloadTimes.put(entry(key, dir), System.currentTimeMillis());
    }

    public final synchronized CacheLookupResult lookup(String key, CADownloaderCacheItem.Dir dir) {
        // A key with no record misses right away, without touching the disk.
        if (key == null || CADownloaderCacheItem.Dir.Temp == dir || !this.downloadTimes.containsKey(entry(key, dir))) {
            return new CacheLookupResult(false, null);
        }
        Path path = getCachePath(key, dir);
        // The file may have been removed outside this class, for example when Android clears the
        // cache folder. Dropping the record makes later lookups miss without another disk check.
        if (!Files.exists(path)) {
            this.downloadTimes.remove(entry(key, dir));
            return new CacheLookupResult(false, null);
        }
        return new CacheLookupResult(true, path);
    }
}
