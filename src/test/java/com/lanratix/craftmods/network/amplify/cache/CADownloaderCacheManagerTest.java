/*
 * Checks, in an app run under Robolectric, that FileDownloader answers a key from its on-disk
 * cache once the key has been downloaded, even after the stored object changes. The test writes
 * the stored object itself, under the public folder of the craftmods.storage.dir property. Every
 * listener callback is logged as a string in events, and AppHost.await waits for each asynchronous
 * result. The steps depend on their order: a first download, a cached repeat, an uncached Temp
 * download, and a failed download after both copies are deleted.
 */
package com.lanratix.craftmods.network.amplify.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanratix.craftmods.AppHost;
import com.lanratix.craftmods.activity.CAMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.publish.FileDownloader;

/** A file downloaded from storage is served from the cache the next time, while its copy is there. */
@RunWith(RobolectricTestRunner.class)
public class CADownloaderCacheManagerTest {
    /**
     * Callbacks in arrival order. Each assertion indexes into this list, so every download must
     * add exactly one entry.
     */
    private final List<String> events = new ArrayList<>();

    private final FileDownloader.DownloadListener listener = new FileDownloader.DownloadListener() {
        @Override
        public void onDownloaded(Path path) {
            try {
                // Logs the file's contents so that a cached copy ("pack v1") can be told apart
                // from a fresh one ("pack v2").
                events.add("file " + Files.readString(path));
            } catch (java.io.IOException e) {
                // A downloaded path that cannot be read fails the test outright rather than being
                // logged as an error event.
                throw new AssertionError(e);
            }
        }

        @Override
        public void onError(Exception e) {
            events.add("error");
        }

        @Override
        public void onProgress(double progress) {
        }
    };

    @Test
    public void aDownloadIsServedFromTheCacheWhileItsCopyIsThere() throws Exception {
        AppHost host = AppHost.start();
        host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        // nanoTime makes the key unique per run, so a cache entry left by an earlier run cannot
        // answer the first download.
        String key = "community/works/w7-" + System.nanoTime() + ".zip";
        Path stored = Paths.get(System.getProperty("craftmods.storage.dir"), "public", key);
        Files.createDirectories(stored.getParent());
        Files.writeString(stored, "pack v1");

        FileDownloader.download(key, listener);
        AppHost.await(() -> events.size() == 1);
        assertEquals("file pack v1", events.get(0));

        // the stored object changes: the cached copy is still what is served
        Files.writeString(stored, "pack v2");
        FileDownloader.download(key, listener);
        // There is no await here, so the cached answer must reach the listener before download
        // returns.
        assertEquals("file pack v1", events.get(1));

        // temp downloads are never cached
        FileDownloader.startDownload(key, CADownloaderCacheItem.Dir.Temp, listener);
        AppHost.await(() -> events.size() == 3);
        assertEquals("file pack v2", events.get(2));

        // the cached copy is gone: it is downloaded again
        Files.delete(CADownloaderCacheManager.getCachePath(key, CADownloaderCacheItem.Dir.CacheDefault));
        // With both the cached copy and the stored object gone, the download can only fail, which
        // adds the "error" entry.
        Files.delete(stored);
        FileDownloader.download(key, listener);
        AppHost.await(() -> events.size() == 4);
        assertEquals("error", events.get(3));
        // A failed download must leave no file at the cache path.
        assertTrue(Files.notExists(CADownloaderCacheManager.getCachePath(key, CADownloaderCacheItem.Dir.CacheDefault)));
        host.finish();
    }
}
