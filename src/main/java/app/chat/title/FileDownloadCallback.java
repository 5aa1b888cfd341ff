/*
 * Passes download results on to a file callback. A failure passes the error text and a null path,
 * a finished file passes its name and absolute path, and the start event is ignored. The
 * constructor takes a DownloadTask, and onError casts the stored callback back to that type.
 */
package app.chat.title;

import app.callback2.FileCallback;
import download.DownloadCallback;
import java.io.File;
import transfer.DownloadTask;

public final class FileDownloadCallback implements DownloadCallback {
    public final FileCallback callback;

    public FileDownloadCallback(DownloadTask task) {
        callback = task;
    }

    @Override
    public final void onError(String error) {
        if (callback != null) {
            ((DownloadTask) callback).onComplete(error, null);
        }
    }

    @Override
    public final void onFileReady(File file, String name) {
        if (callback != null) {
            callback.onComplete(name, file.getAbsolutePath());
        }
    }

    @Override
    public final void onStart() {}
}
