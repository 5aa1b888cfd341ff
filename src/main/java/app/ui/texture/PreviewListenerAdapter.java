/*
 * Size-selection listener given to the preset adapter; it keeps only the TexturePreviewSetting
 * that created it.
 */
package app.ui.texture;

import app.sizepicker.SizePresetAdapter;

public final class PreviewListenerAdapter implements SizePresetAdapter.OnSizeSelectedListener {
    public final TexturePreviewSetting preview;

    public PreviewListenerAdapter(TexturePreviewSetting preview) {
        this.preview = preview;
    }
}
