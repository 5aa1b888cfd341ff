/*
 * Completion handler for an Amplify storage download: it tells the listener where the file landed,
 * then records the url in the downloader cache under the given directory so later lookups of that
 * url find the file.
 */
package app.publish;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.lanratix.craftmods.network.amplify.cache.CADownloaderCacheItem;
import com.lanratix.craftmods.network.amplify.cache.CADownloaderCacheManager;

import java.nio.file.Path;

public final class DownloadCompleteConsumer implements Consumer {
    public final CADownloaderCacheItem.Dir dir;
    public final FileDownloader.DownloadListener listener;
    public final Path path;
    public final String url;

    public DownloadCompleteConsumer(FileDownloader.DownloadListener listener, Path path, String url, CADownloaderCacheItem.Dir dir) {
        this.listener = listener;
        this.path = path;
        this.url = url;
        this.dir = dir;
    }

    @Override // com.amplifyframework.core.Consumer
    public final void accept(Object result) {
        StorageDownloadFileResult downloadResult = (StorageDownloadFileResult) result;
        // The listener is told first; the cache entry is added only after it returns.
        this.listener.onDownloaded(this.path);
        CADownloaderCacheManager.getInstance().addItem(this.url, this.dir);
    }
}
