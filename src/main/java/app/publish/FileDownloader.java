/*
 * Fetches files from Amplify storage through a local cache. A key already cached is reported to
 * the listener at once; otherwise the file is downloaded straight to its cache path with public
 * access, and progress and completion go to the listener. DownloadListener is the contract for
 * those outcomes, while TextureListCallback and the width comparator serve texture list loading.
 */
package app.publish;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.storage.StorageAccessLevel;
import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.amplifyframework.storage.options.StorageDownloadFileOptions;
import com.lanratix.craftmods.network.amplify.cache.CADownloaderCacheItem;
import com.lanratix.craftmods.network.amplify.cache.CADownloaderCacheManager;
import com.lanratix.craftmods.serializable.CATextureCategory;

import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import app.download.StorageResultConsumer;

import cache.CacheLookupResult;

public final class FileDownloader {
    public interface DownloadListener {
        void onDownloaded(Path path);

        void onError(Exception exc);

        void onProgress(double progress);
    }

    public interface TextureListCallback {
        void onLoaded(List<CATextureCategory> list);
    }

    /**
     * Orders texture categories by width, smallest first; for example widths 32, 16 and 64 sort as
     * 16, 32, 64.
     */
    public static final class TextureWidthComparator implements Comparator {
        @Override // java.util.Comparator
        public final int compare(Object first, Object second) {
            return Integer.compare(((CATextureCategory) first).size.getWidth(), ((CATextureCategory) second).size.getWidth());
        }
    }

    /**
     * Same as startDownload, using the default cache directory.
     */
    public static StorageDownloadFileOperation<?> download(String key, DownloadListener downloadListener) {
        return startDownload(key, CADownloaderCacheItem.Dir.CacheDefault, downloadListener);
    }

    /**
     * Returns null on a cache hit, so callers must not assume there is an operation to track or
     * cancel.
     */
    public static StorageDownloadFileOperation<?> startDownload(String key, CADownloaderCacheItem.Dir dir, DownloadListener downloadListener) {
        CacheLookupResult lookupResult = CADownloaderCacheManager.getInstance().lookup(key, dir);
        if (lookupResult.found) {
            // Served from the cache: no download operation is started.
            downloadListener.onDownloaded(lookupResult.path);
            return null;
        }
        CADownloaderCacheManager.getInstance();
        Path cachePath = CADownloaderCacheManager.getCachePath(key, dir);
        // The file is written directly to its cache path, and DownloadCompleteConsumer then
        // registers the key in the cache.
        return Amplify.Storage.downloadFile(key, cachePath.toFile(), ((StorageDownloadFileOptions.Builder) StorageDownloadFileOptions.builder().accessLevel(StorageAccessLevel.PUBLIC)).build(), new StorageResultConsumer(downloadListener, 1), new DownloadCompleteConsumer(downloadListener, cachePath, key, dir), new com.amplifyframework.storage.s3.operation.d_2(downloadListener, 1));
    }
}
