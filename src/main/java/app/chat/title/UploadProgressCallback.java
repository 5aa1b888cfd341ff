/*
 * Adapts a compression result to a file callback. Success passes the format and absolute path; an
 * error passes the message with a null path.
 */
package app.chat.title;

import java.io.File;

import app.callback2.FileCallback;
import download.DownloadCallback;
import transfer.DownloadTask;

public final class UploadProgressCallback implements DownloadCallback
{
    public UploadProgressCallback(DownloadTask callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file, String format) {
        if(callback != null)
        {
            callback.onCallback(format, file.getAbsolutePath());
        }
    }

    @Override
    public void onError(String message) {
        if(callback != null)
        {
            // Callers tell an error from a success by the null second argument.
            callback.onCallback(message, null);
        }
    }

    public final FileCallback callback;
}
