/*
 * Handles the end of the skin download that SkinPreviewView.openSkinEditorWithDownload starts. On
 * success it decodes the saved file and opens the owner's skin editor with it. On both success and
 * error it hides the progress shown by the owning BaseActivity, and it ignores progress updates.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.publish.FileDownloader;
import app.ui2.BaseActivity;

import java.nio.file.Path;

public final class SkinImageLoadCallback implements FileDownloader.DownloadListener {

    public final SkinPreviewView owner;

    public SkinImageLoadCallback(SkinPreviewView owner) {
        this.owner = owner;
    }

    @Override
    public final void onDownloaded(Path savedFilePath) {
        // decodeFile returns null for a file it cannot decode, and that null is passed to the
        // editor unchanged.
        Bitmap skinBitmap = BitmapFactory.decodeFile(savedFilePath.toString());

        SkinPreviewView callerView = this.owner;
        callerView.openSkinEditor(skinBitmap);

        Context context = callerView.getContext();
        // Progress is hidden only after the editor has been requested. A context that is not a
        // BaseActivity gets no progress call.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).hideProgress();
        }

    }

    @Override
    public final void onError(Exception error) {
        SkinPreviewView callerView = this.owner;
        Context context = callerView.getContext();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).hideProgress();
        }
    }

    @Override
    public final void onProgress(double progress) {
    }
}
