/*
 * Adapts an image-load target to a BitmapCallback. A finished load passes the resource as a
 * Bitmap, a failed load passes null, and a cleared load is ignored. Every call checks for a null
 * callback first.
 */
package app.ui3;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.bitmap.BitmapCallback;
import target.LoadTarget;
import transition.ResourceTransition;

public final class ImageTargetAdapter extends LoadTarget {
    public final BitmapCallback callback;

    public ImageTargetAdapter(BitmapCallback onFinished) {
        super();
        this.callback = onFinished;
    }

    @Override
    public void onResourceReady(Object bitmap, ResourceTransition transition) {
        BitmapCallback onFinished = this.callback;
        if (onFinished != null) {
            // The cast assumes the load was requested as a Bitmap; any other resource type throws
            // ClassCastException here.
            onFinished.onBitmapLoaded((Bitmap)bitmap);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        BitmapCallback onFinished = this.callback;
        if (onFinished != null) {
            // A null bitmap is how the callback learns that the load failed.
            onFinished.onBitmapLoaded(null);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
