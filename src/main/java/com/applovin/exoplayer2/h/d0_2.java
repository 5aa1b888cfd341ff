package com.applovin.exoplayer2.h;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Size;

import com.lanratix.craftmods.activity.CACreateAddonActivity;

import java.nio.file.Path;

import addon.paths.ShareUtils;
import app.editor.CustomSkinEditorView;

/**
 * Runs one of several deferred actions on the captured objects; the action is chosen by {@code a}.
 */
public final class d0_2 implements Runnable {

    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public d0_2(int kind, Object first, Object second, Object third) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override
    public final void run() {
        if (this.a == 10) {
            // The picked picture becomes the pixel art's texture.
            Context context = (Context) this.b;
            Bitmap bitmap = (Bitmap) this.c;
            if (bitmap == null || !(context instanceof CACreateAddonActivity)
                    || !(((CACreateAddonActivity) context).addonView instanceof CustomSkinEditorView)) {
                return;
            }
            CustomSkinEditorView view = (CustomSkinEditorView) ((CACreateAddonActivity) context).addonView;
            view.originalBitmap = bitmap;
            view.previewBitmap = bitmap;
            // the model's skin image is what the saved block is drawn from
            view.defaultModel.setSkinImage(bitmap);
            view.skinView.setTextureSize(new Size(bitmap.getWidth(), bitmap.getHeight()));
            view.skinView.setThumbnailImage(bitmap);
            return;
        }
        // 12: the material copied for Minecraft opens there.
        ShareUtils.openFile((Context) this.b, (Path) this.c, true);
    }
}
