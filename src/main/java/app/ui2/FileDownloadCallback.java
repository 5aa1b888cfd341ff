/*
 * Forwards download results to a file callback. On success it passes the given string and the
 * file's absolute path, on error the string and a null path, and it ignores start events.
 */
package app.ui2;

import transfer.DownloadTask;
import app.callback2.FileCallback;
import download.DownloadCallback;

import java.io.File;

public final class FileDownloadCallback implements DownloadCallback {
    public final FileCallback callback;

    public FileDownloadCallback(DownloadTask downloadTask) {
        // The download task is kept as the FileCallback it implements.
        this.callback = downloadTask;
    }

    @Override
    public final void onFileDownloaded(File file, String str) {
        if (this.callback != null) {
            this.callback.onResult(str, file.getAbsolutePath());
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onError(String str) {
        if (this.callback != null) {
            this.callback.onResult(str, (String) null);
        }
    }
}
