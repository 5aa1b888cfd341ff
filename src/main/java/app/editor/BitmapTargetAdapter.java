/*
 * Adapts an image-load target to a BitmapCallback. A ready resource is cast to Bitmap and
 * forwarded, a failed load forwards null, and clearing does nothing.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import loader.ImageLoader;
import app.bitmap.BitmapCallback;
import target.LoadTarget;
import transition.ResourceTransition;

public final class BitmapTargetAdapter extends LoadTarget {
    /**
     * Typed as ImageLoadCallback but only ever set from a BitmapCallback, which is why the casts
     * below hold.
     */
    public final ImageLoader.ImageLoadCallback callback;
    public BitmapTargetAdapter(BitmapCallback callback) {
        super();
        this.callback = callback;
    }


    @Override
    public final void onResourceReady(Object data, ResourceTransition queue) {
        // The resource must be a Bitmap; GlideImageLoader requests one with asBitmap.
        Bitmap bitmap = (Bitmap)data;
        if (this.callback != null) {
            ((BitmapCallback)this.callback).onBitmapLoaded(bitmap);
        }

    }

    @Override
    public final void onLoadFailed(Drawable state) {
        if (this.callback != null) {
            ((BitmapCallback)this.callback).onBitmapLoaded((Bitmap)null);
        }

    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
