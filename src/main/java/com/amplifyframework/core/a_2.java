package com.amplifyframework.core;

import android.content.Context;

import java.nio.file.Path;

import addon.paths.ShareUtils;
import app.ui.SkinPreviewView;
import skin.preview.SkinModelNode;

/**
 * Runs one of several deferred actions on the captured objects; the action is chosen by {@code a}.
 */
public final class a_2 implements Runnable {

    public final int a;
    public final Object b;
    public final Object c;

    public a_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    /** Hands a built skin pack to Minecraft. */
    public a_2(Context context, Path pack) {
        this(0, context, pack);
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ShareUtils.openFile((Context) this.b, (Path) this.c, true);
                return;
            case 21:
                // Saving the images was interrupted.
                ((SkinPreviewView.OnDoneListener) this.b).onDone(false);
                return;
            default:
                // 25: the outer layer was chosen; the model shows the layers for it.
                ((SkinModelNode) this.b).applyLayerVisibility(true);
                return;
        }
    }
}
