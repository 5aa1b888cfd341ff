/*
 * When an action-sheet item is chosen, builds a blank bitmap at the stored size times the scale,
 * clears the texture-size options and opens the skin editor on that bitmap. The selected index is
 * not used.
 */
package app.editor;

import android.graphics.Bitmap;
import android.util.Size;

import java.util.ArrayList;

import app.syvinex.color.PixelBuffer;
import app.ui3.ActionSheet;

public final class ScaledBitmapCallback implements ActionSheet.OnItemSelectListener {
    public final Size size;
    public final CustomSkinEditorView editor;
    public final float scale;

    public ScaledBitmapCallback(CustomSkinEditorView editorView, Size size, float scale) {
        this.editor = editorView;
        this.size = size;
        this.scale = scale;
    }
    @Override
    public final void onItemSelected(int index) {
        CustomSkinEditorView editorView = this.editor;
        Size size = this.size;
        float scale = this.scale;
        // Each side is scaled and truncated. For example, 96×64 at 0.5 gives 48×32, and at
        // 0.33333334 gives 32×21.
        Size size1 = new Size((int) ((float) size.getWidth() * scale), (int) ((float) size.getHeight() * scale));
        Bitmap bitmap = (new PixelBuffer(size1)).toBitmap();
        editorView.skinView.setSizes(new ArrayList());
        editorView.defaultModel.openSkinEditor(bitmap);
    }
}
