package app.ui3;

import download.FileDownloader.DownloadTask;
import transfer.DownloadCallback;
import callbacks.FileCallback;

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
            this.listener.onResult(str, null);
        }
    }
}
