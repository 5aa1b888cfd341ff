/*
 * Handles the media picker result. It decodes the first item's file, fits it into 500×500 and
 * stores it as the editor's previewBitmap. It then offers texture scales based on a 96×96 fit and
 * preselects one. Finally it processes the bitmap at that scale.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Size;

import java.util.ArrayList;

import app.callback2.ListCallback;
import app.syvinex.color.PixelBuffer;
import app.editor.util.Bounds;
import media.MediaItem;

public final class ThumbnailLoader implements ListCallback<MediaItem> {
    public final CustomSkinEditorView view;

    public ThumbnailLoader(CustomSkinEditorView editorView) {
        this.view = editorView;
    }

    @Override
    public final void onCancel() {
    }
    @Override
    public final void onResult(ArrayList<MediaItem> items) {
        // primaryPath is preferred and fallbackPath is used otherwise; with an empty list or both
        // paths null, path stays null.
        String path = (String) null;
        if (items.size() > 0 && items.get(0).primaryPath != null) {
            path = items.get(0).primaryPath;
        } else if (items.size() > 0 && items.get(0).fallbackPath != null) {
            path = items.get(0).fallbackPath;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(path);

        // Only a decoded bitmap continues; otherwise nothing is shown or processed.
        if (bitmap != null) {
            Bounds previous = new Bounds(0, 0, 500.0F, 500.0F);
            Bounds current1 = previous.fitInside(new Size(bitmap.getWidth(), bitmap.getHeight()));
            Bitmap smallBitmap = Bitmap.createScaledBitmap(bitmap, (int) current1.width, (int) current1.height, true);
            CustomSkinEditorView current = this.view;
            current.previewBitmap = smallBitmap;
            float selectIndex = 0.0F;
            ArrayList<Float> list = new ArrayList<>();
            float[] floatArray = {0.16666667F, 0.25F, 0.33333334F, 0.5F, 0.6666667F, 1.0F, 1.3333334F, 1.6666666F, 2.0F};
            if (smallBitmap != null) {
                Bounds textureBounds = new Bounds(0, 0, 96.0F, 96.0F);
                Bounds bounds = textureBounds.fitInside(new Size(smallBitmap.getWidth(), smallBitmap.getHeight()));
                Size defaultSize = new Size((int) bounds.width, (int) bounds.height);

                int index = 0;
                int defaultRes = 8;
                // Visits all nine factors, from index 0 to 8, and keeps a factor only if the
                // scaled texture is smaller than the preview in both dimensions. For example, with
                // a 96×96 texture and a 100×100 preview, 1.0 gives 96 < 100 and is kept, while
                // 1.3333334 gives 127 and is dropped, leaving six factors.
                do {
                    float scale = floatArray[index];
                    Size scaledSize = new Size((int) ((float) defaultSize.getWidth() * scale), (int) ((float) defaultSize.getHeight() * scale));
                    if (scaledSize.getWidth() < smallBitmap.getWidth() && scaledSize.getHeight() < smallBitmap.getHeight()) {
                        list.add(scale);
                    }

                    if (index == defaultRes) {
                        break;
                    }

                    ++index;
                } while (true);

                // With fewer than nine kept, 1.0 is appended even if already present. In the
                // example above the list becomes seven entries ending in 1.0, 1.0.
                if (list.size() < 9) {
                    list.add(1.0F);
                }

                // Selects the second-to-last entry, or 0 for a one-entry list. In the example this
                // is index 5, factor 1.0.
                selectIndex = (float) Math.max(0, list.size() - 2);
                current.skinView.setSelectIndex((int) selectIndex);
                current.skinView.setTextureSize(defaultSize);
                current.skinView.setSizes(list);


                float index1 = list.get((int) selectIndex);
                // An exact 1.0 processes the preview as is; any other factor downscales it to the
                // texture size times that factor first.
                if (index1 == 1.0F) {
                    current.processBitmap(smallBitmap);
                } else {
                    Size newSize = new Size((int) ((float) defaultSize.getWidth() * index1), (int) ((float) defaultSize.getHeight() * index1));
                    Bitmap nowBitmap = PixelBuffer.downscale(smallBitmap, newSize);

                    current.processBitmap(nowBitmap);
                }
            }

        }

    }
}
