/*
 * Decodes a downloaded image, saves it as the editor's thumbnail and reports true to a
 * FinishCounterCallback. A download error reports false and saves nothing. Progress is ignored.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.file.Path;

import app.publish.FileDownloader;

public final class DecodeSaveCallback implements FileDownloader.DownloadListener {
    public final CustomSkinEditorView editor;
    public final CustomSkinEditorView.FinishCallback callback;

    public DecodeSaveCallback(CustomSkinEditorView saveView, FinishCounterCallback finishCallback) {
        this.editor = saveView;
        this.callback = finishCallback;
    }

    @Override
    public final void onDownloaded(Path path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path.toString());
        // The thumbnail is saved even when no callback is set.
        this.editor.saveThumbnail(bitmap);
        if (this.callback != null) {
            ((FinishCounterCallback) this.callback).onFinished(true);
        }
    }

    @Override
    public final void onProgress(double progress) {
    }

    @Override
    public final void onError(Exception error) {
        if (this.callback != null) {
            ((FinishCounterCallback) this.callback).onFinished(false);
        }
    }
}
