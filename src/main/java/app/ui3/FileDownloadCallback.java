/*
 * Forwards download results to a FileCallback as a pair of text and path. Start events are
 * ignored, and results are silently dropped when the callback is null.
 */
package app.ui3;

import app.callback2.FileCallback;
import transfer.DownloadTask;
import download.DownloadCallback;

import java.io.File;

public final class FileDownloadCallback implements DownloadCallback {
    public final FileCallback callback;

    public FileDownloadCallback(DownloadTask downloadTask) {
        this.callback = downloadTask;
    }

    @Override // app.downloader.DownloadCallback
    public final void onStart() {
    }

    @Override // app.downloader.DownloadCallback
    public final void onSuccess(File file, String url) {
        FileCallback fileCallback = this.callback;
        if (fileCallback != null) {
            // On success, the first argument is the source URL and the second is the absolute file
            // path.
            fileCallback.apply(url, file.getAbsolutePath());
        }
    }

    @Override // app.downloader.DownloadCallback
    public final void onError(String error) {
        FileCallback fileCallback = this.callback;
        if (fileCallback != null) {
            // On error, the first argument carries the error text instead of a URL, and the null
            // path is what marks the failure.
            fileCallback.apply(error, null);
        }
    }
}
