/*
 * Launches an image pick from a skin editor view and shrinks the chosen picture before it is read.
 * onItemSelected builds a picker config around the editor's activity, with this object as the
 * compress engine and a ThumbnailLoader for the editor as the result handler. startCompress runs
 * the image compressor over the picked files. onImagesSelected, when called with a list, decodes
 * the first item and passes the bitmap to the editor.
 */
package app.actions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

import app.callback2.ListCallback;
import app.editor.CustomSkinEditorView;
import app.editor.FileCallbackAdapter;
import app.editor.ThumbnailLoader;
import app.ui3.ActionSheet;
import compress.ImageCompressor;
import engine.CompressEngine;
import media.ComponentsConfig;
import media.MediaItem;
import transfer.DownloadTask;

/**
 * Runs one of several actions for an action sheet item; the action is chosen by {@code kind}.
 */
public final class SheetItemAction implements ActionSheet.OnItemSelectListener, ListCallback<MediaItem>, CompressEngine {
    public final Object target;
    public final int kind;

    public SheetItemAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(int index) {
        // Kind 19 and every other value take the same branch, so the kind never changes the
        // outcome here.
        switch (this.kind) {
            case 19:
            default: {
                // "album": pick an image, which the editor turns into pixel art
                CustomSkinEditorView editorView = (CustomSkinEditorView) this.target;
                // The editor's context is cast to Activity, so the view must be attached to an
                // activity context or this throws ClassCastException.
                ComponentsConfig config = new ComponentsConfig(new androidx.appcompat.widget.l_2((Activity) editorView.getContext()), ComponentsConfig.TYPE_IMAGE);
                config.applyDefaults();
                config.applyOptions();
                // Set before launch so the picker sends the chosen files through startCompress
                // below.
                config.setCompressEngine(this);
                config.launch(new ThumbnailLoader(editorView));
                return;
            }
        }
    }

    // 19: the picked picture is shrunk first; ThumbnailLoader reads the smaller copy.
    @Override
    public final void startCompress(Context context, ArrayList sources, DownloadTask callback) {
        ImageCompressor.Builder builder = new ImageCompressor.Builder(context);
        builder.load(sources);
        builder.ignoreSize = 100;
        // Compression results reach the picker's callback through the FileCallbackAdapter wrapper.
        builder.listener = new FileCallbackAdapter(callback);
        builder.launch();
    }

    @Override
    public final void onImagesSelected(ArrayList<MediaItem> items) {
        // An empty selection leaves the editor untouched.
        if (items.size() == 0) {
            return;
        }
        MediaItem item = items.get(0);
        // An edited copy wins over the original path when both exist.
        String file = item.editedPath != null ? item.editedPath : item.path;
        // A missing path or a file that cannot be decoded gives null, and then processBitmap is
        // skipped.
        Bitmap bitmap = file != null ? BitmapFactory.decodeFile(file) : null;
        if (bitmap != null) {
            ((CustomSkinEditorView) this.target).processBitmap(bitmap);
        }
    }

    /**
     * Cancelling changes nothing.
     */
    @Override
    public final void onSelectionCancelled() {
    }
}
