/*
 * Adapts a DownloadCallback to a FileCallback. Success and error are both reported through
 * onFinished, with the file's absolute path on success and null on error; onStart does nothing.
 */
package app.ui2;

import download.DownloadCallback;
import transfer.DownloadTask;
import app.callback2.FileCallback;

import java.io.File;

public final class FileDownloadCallback2 implements DownloadCallback {

    public final FileCallback callback;

    public FileDownloadCallback2(final DownloadTask callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        
    }

    @Override
    public final void onSuccess(final File file, final String s) {
        final FileCallback callback = this.callback;
        // With no callback set, both outcomes are dropped without error.
        if (callback != null) {
            callback.onFinished(s, file.getAbsolutePath());
        }
    }

    @Override
    public final void onError(final String s) {
        final FileCallback callback = this.callback;
        if (callback != null) {
            callback.onFinished(s, null);
        }
    }
}
