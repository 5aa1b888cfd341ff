/*
 * Adapts a generic image-load target to a bitmap callback: a ready resource is cast to Bitmap and
 * passed on, a failed load reports null, and clearing the load does nothing.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.bitmap.BitmapCallback;
import target.LoadTarget;
import transition.ResourceTransition;

public final class BitmapLoadCallback extends LoadTarget {
    public final BitmapCallback callback;

    public BitmapLoadCallback(BitmapCallback bitmapCallback) {
        this.callback = bitmapCallback;
    }

    private void onResourceReady(Bitmap bitmap, ResourceTransition transition) {
        if (this.callback != null) {
            this.callback.onBitmapLoaded(bitmap);
        }
    }

    @Override
    public final void onResourceReady(Object obj, ResourceTransition transition) {
        Bitmap bitmap = (Bitmap) obj;
        // The transition is dropped here; the private overload does not use it anyway.
        onResourceReady(bitmap, null);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        // Failure is signalled with a null bitmap, so the callback must handle null.
        if (this.callback != null) {
            this.callback.onBitmapLoaded(null);
        }
    }
}
