/*
 * Forwards download outcomes to a single FileCallback, the DownloadTask passed in. A success
 * passes the string and the file's absolute path, an error passes the message and a null path, and
 * start is ignored.
 */
package app.ui3;

import transfer.DownloadTask;
import download.DownloadCallback;
import app.callback2.FileCallback;

import java.io.File;

public final class DownloadListenerAdapter implements DownloadCallback {
    public final FileCallback listener;

    public DownloadListenerAdapter(DownloadTask downloadTask) {
        this.listener = downloadTask;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDownloaded(File file, String str) {
        if (this.listener != null) {
            this.listener.onResult(str, file.getAbsolutePath());
        }
    }

    @Override
    public void onError(String str) {
        if (this.listener != null) {
            // The null second argument is the only thing that separates a failure from a success
            // in onResult.
            this.listener.onResult(str, null);
        }
    }
}
