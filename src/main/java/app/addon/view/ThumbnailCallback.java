/*
 * Download listener for a template thumbnail. On success it decodes the file and hands the result,
 * the HD thumbnail and the callback to AddonBehaviorView.saveThumbnails. On error it reports false
 * itself, and progress events are ignored.
 */
package app.addon.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.file.Path;

import app.publish.FileDownloader;

// Saves the downloaded template thumbnail as the work's thumbnail, then reports to the save's callback.
public final class ThumbnailCallback implements FileDownloader.DownloadListener {
    public final AddonBehaviorView view;
    public final Bitmap hdThumbnail;
    public final AddonBehaviorView.ResultCallback callback;

    public ThumbnailCallback(AddonBehaviorView view, Bitmap hdThumbnail, AddonBehaviorView.ResultCallback callback) {
        this.view = view;
        this.hdThumbnail = hdThumbnail;
        this.callback = callback;
    }

    @Override
    public final void onDownloaded(Path path) {
        // decodeFile gives null for a file it cannot read, and that null is passed on to
        // saveThumbnails.
        Bitmap bitmap = BitmapFactory.decodeFile(path.toString());
        view.saveThumbnails(bitmap, hdThumbnail, callback);
    }

    @Override
    public final void onProgress(double progress) {
    }

    @Override
    public final void onError(Exception error) {
        callback.onResult(false);
    }
}
