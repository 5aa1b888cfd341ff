/*
 * Passes the result of an image load on to a BitmapCallback. A ready resource is cast to Bitmap
 * and handed on, a failed load reports null, and clearing does nothing. The callback is stored as
 * the wider ImageLoader.ImageLoadCallback type and cast back to BitmapCallback each time it is
 * used.
 */
package app.chat.title;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.bitmap.BitmapCallback;
import target.LoadTarget;
import loader.ImageLoader;
import transition.ResourceTransition;

public final class BitmapTarget extends LoadTarget {
    public final ImageLoader.ImageLoadCallback callback;

    public BitmapTarget(BitmapCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onLoadCleared(Drawable error) {}

    @Override
    public final void onLoadFailed(Drawable error) {
        ImageLoader.ImageLoadCallback cb = this.callback;
        if (cb != null) {
            ((BitmapCallback) cb).onBitmapLoaded(null);
        }
    }

    @Override
    public final void onResourceReady(Object resource, ResourceTransition transition) {
        // GlideImageLoader2 builds its request with asBitmap, so the resource arrives as a Bitmap;
        // any other type would throw ClassCastException on this cast.
        Bitmap bmp = (Bitmap) resource;
        ImageLoader.ImageLoadCallback cb = this.callback;
        if (cb != null) {
            ((BitmapCallback) cb).onBitmapLoaded(bmp);
        }
    }
}
