/*
 * Bridges a file download to a BitmapCommandCallback. A finished download is decoded from disk and
 * passed to onBitmap. An error passes null, so that callback still counts down its latch. Progress
 * is ignored.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.file.Path;

import app.publish.FileDownloader;

public final class DecodeFileCallback implements FileDownloader.DownloadListener {
    public final CustomSkinEditorView.BitmapReadyCallback callback;

    public DecodeFileCallback(BitmapCommandCallback bitmapCallback) {
        this.callback = bitmapCallback;
    }

    @Override
    public final void onDownloaded(Path path) {
        if (this.callback != null) {
            // decodeFile yields null for an unreadable file, and onBitmap treats that like a
            // failure.
            Bitmap bitmap = BitmapFactory.decodeFile(path.toString());
            ((BitmapCommandCallback) this.callback).onBitmap(bitmap);
        }
    }

    @Override
    public final void onProgress(double progress) {
    }

    @Override
    public final void onError(Exception error) {
        if (this.callback != null) {
            ((BitmapCommandCallback) this.callback).onBitmap((Bitmap)null);
        }
    }
}
