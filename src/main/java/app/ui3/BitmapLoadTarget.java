/*
 * Adapts an image-load target to a BitmapCallback: a finished load hands the decoded Bitmap to the
 * callback, a failed load hands it null, and clearing is ignored.
 */
package app.ui3;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.bitmap.BitmapCallback;
import target.LoadTarget;
import transition.ResourceTransition;

public final class BitmapLoadTarget extends LoadTarget {
    public final BitmapCallback callback;

    public BitmapLoadTarget(BitmapCallback bitmapCallback) {
        this.callback = bitmapCallback;
    }

    @Override
    public final void onResourceReady(Object resource, ResourceTransition transition) {
        // The cast assumes the request was built to decode bitmaps, so any other resource type
        // throws ClassCastException here.
        Bitmap bitmap = (Bitmap) resource;
        BitmapCallback imageLoadCallback = this.callback;
        if (imageLoadCallback != null) {
            imageLoadCallback.onBitmap(bitmap);
        }
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        BitmapCallback imageLoadCallback = this.callback;
        if (imageLoadCallback != null) {
            // Failure arrives as a null bitmap, so the callback must treat null as a failed load.
            imageLoadCallback.onBitmap(null);
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
