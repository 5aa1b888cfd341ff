/*
 * When run, captures the skin scene as a bitmap. It hands the capture to an ExportCallback
 * together with the source image, listener, activity, scene and the two flags.
 */
package app.ui2;

import android.graphics.Bitmap;

import com.lanratix.craftmods.activity.CASkinActivity;

import skin.preview.SkinTouchScene;

public final class SkinApplyRunnable implements Runnable {
    public final Bitmap image;
    public final boolean showDialog;
    public final boolean uploading;
    public final CASkinActivity.CreateCallback listener;
    public final CASkinActivity activity;
    public final SkinTouchScene processor;

    /**
     * The constructor order differs from the field order; the two adjacent booleans keep the same
     * order in ExportCallback, where a swap would still compile.
     */
    public SkinApplyRunnable(Bitmap image, CASkinActivity.CreateCallback listener, CASkinActivity activity, SkinTouchScene target, boolean showDialog, boolean uploading) {
        this.activity = activity;
        this.processor = target;
        this.image = image;
        this.showDialog = showDialog;
        this.uploading = uploading;
        this.listener = listener;
    }

    @Override
    public final void run() {
        SkinTouchScene target = this.processor;
        Bitmap image = this.image;
        boolean showDialog = this.showDialog;
        boolean uploading = this.uploading;
        CASkinActivity.CreateCallback listener = this.listener;
        CASkinActivity activity = this.activity;
        CASkinActivity.captureViewBitmap(target, true, new ExportCallback(image, listener, activity, target, showDialog, uploading));
    }
}
