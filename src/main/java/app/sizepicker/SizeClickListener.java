/*
 * Handles a tap on one size preset. It rescales the texture being edited by the preset's factor,
 * then marks the tapped position as selected and redraws the list so that only this cell is
 * highlighted.
 */
package app.sizepicker;

import android.util.Size;
import android.view.View;

import app.syvinex.color.PixelBuffer;
import app.editor.CustomSkinEditorView;
import app.ui.texture.PreviewListenerAdapter;
import app.ui.texture.TexturePreviewSetting;

public final class SizeClickListener implements View.OnClickListener {
    public final SizePresetAdapter adapter;
    public final float scale;
    public final int position;
    public SizeClickListener(SizePresetAdapter adapter, float scale, int position) {
        this.adapter = adapter;
        this.scale = scale;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SizePresetAdapter.OnSizeSelectedListener listener = adapter.listener;
        if (listener != null) {
            // The listener must be a PreviewListenerAdapter whose preview is a
            // TexturePreviewSetting; any other implementation throws ClassCastException.
            TexturePreviewSetting preview = (TexturePreviewSetting) ((PreviewListenerAdapter) listener).preview;
            if (preview.textureHelper != null) {
                // Target size is the texture size times the scale, truncated per side: a 64x64
                // texture at 0.5 gives 32x32, and 30x30 at 0.75 gives 22x22.
                Size texSize = new Size(
                        (int) (preview.textureSize.getWidth() * scale),
                        (int) (preview.textureSize.getHeight() * scale));

                CustomSkinEditorView editorView = preview.textureHelper.editor;
                editorView.processBitmap(PixelBuffer.downscale(editorView.previewBitmap, texSize));
            }
        }

        // The selection updates even when there is no listener or texture helper, so the highlight
        // can move without any rescale.
        this.adapter.selectedIndex = position;
        // A full refresh, because both the old and the new selected rows must be rebound to swap
        // their colors.
        this.adapter.notifyDataSetChanged();
    }
}
