/*
 * Gives Glide an input stream for an image held under a storage key. loadData starts a file
 * download, and when the file is on disk it opens a stream on the file and passes it to Glide's
 * callback. The pending operation and the open stream are kept in fields: cancel stops the
 * download, and cleanup closes the stream and stops any download still running. A download error
 * and a failure to open the file both end in onLoadFailed.
 */
package app.image;

import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import app.publish.FileDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public final class AmplifyStreamFetcher implements DataFetcher<InputStream> {
    public final String storageKey;
    /**
     * Holds the download started by loadData while it is pending. It is set back to null on
     * completion, on error, or by cancel and cleanup.
     */
    public StorageDownloadFileOperation<?> downloadOperation;
    private InputStream dataStream;

    public AmplifyStreamFetcher(final String key) {
        this.storageKey = key;
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final void cleanup() {
        // Close errors are ignored, so cleanup always goes on to cancel the download.
        if (null != this.dataStream) {
            try {
                this.dataStream.close();
            } catch (final IOException ignored) {
            }
            this.dataStream = null;
        }
        if (null != this.downloadOperation) {
            this.downloadOperation.cancel();
            this.downloadOperation = null;
        }
    }

    @Override
    public final void cancel() {
        if (null != this.downloadOperation) {
            this.downloadOperation.cancel();
            this.downloadOperation = null;
        }
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public final void loadData(final Priority priority, final DataFetcher.DataCallback<? super InputStream> callback) {
        final FileDownloader.DownloadListener listener = new FileDownloader.DownloadListener() {
            @Override
            public final void onProgress(final double progress) {
            }

            @Override
            public final void onDownloaded(final Path path) {
                try {
                    final InputStream stream = Files.newInputStream(path.toFile().toPath());
                    AmplifyStreamFetcher.this.dataStream = stream;
                    callback.onDataReady(stream);
                } catch (final Exception exception) {
                    callback.onLoadFailed(exception);
                } finally {
                    // The field is cleared in finally, so it is reset even when opening the file
                    // throws.
                    AmplifyStreamFetcher.this.downloadOperation = null;
                }
            }

            @Override
            public final void onError(final Exception exception) {
                callback.onLoadFailed(exception);
                AmplifyStreamFetcher.this.downloadOperation = null;
            }
        };
        this.downloadOperation = FileDownloader.download(storageKey, listener);
    }
}
