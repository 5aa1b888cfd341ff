/*
 * Forwards download outcomes to a FileCallback. Success passes the message and the file's absolute
 * path, an error passes the message with a null path, and start is ignored.
 */
package app.editor;

import java.io.File;

import app.callback2.FileCallback;
import transfer.DownloadTask;
import download.DownloadCallback;

public final class FileCallbackAdapter implements DownloadCallback {
    public final FileCallback callback;
    public FileCallbackAdapter(DownloadTask task) {
        // The DownloadTask is stored as the FileCallback, so the task is what receives the
        // results.
        this.callback = task;
    }

    @Override
    public final void onFinished(File file, String msg) {
        if (this.callback != null) {
            this.callback.onResult(msg, file.getAbsolutePath());
        }
    }

    @Override
    public final void onError(String errorMsg) {
        if (this.callback != null) {
            FileCallback fileCallback = this.callback;
            fileCallback.onResult(errorMsg, (String)null);
        }

    }

    @Override
    public final void onStart() {
    }
}
