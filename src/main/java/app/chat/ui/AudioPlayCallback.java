/*
 * Download listener that, when resetOnEnd is set, refreshes the audio view's status indicator once
 * the file arrives or the download fails; progress reports are ignored. AudioMessageView passes
 * false, so its downloads leave the indicator untouched.
 */
package app.chat.ui;

import java.nio.file.Path;

import app.publish.FileDownloader;

public final class AudioPlayCallback implements FileDownloader.DownloadListener {
    public final AudioMessageView audioView;
    public final boolean resetOnEnd;

    public AudioPlayCallback(AudioMessageView audioMessageView, boolean resetOnEnd) {
        this.audioView = audioMessageView;
        this.resetOnEnd = resetOnEnd;
    }

    @Override
    public final void onDownloaded(Path path) {
        if (this.resetOnEnd) {
            this.audioView.refreshStatus();
        }
    }

    @Override
    public final void onError(Exception exc) {
        if (this.resetOnEnd) {
            this.audioView.refreshStatus();
        }
    }

    @Override
    public final void onProgress(double progress) {
    }
}
