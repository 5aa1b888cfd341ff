/*
 * Load target that forwards a finished bitmap load to a BitmapCallback. It passes the bitmap on
 * success and null on failure, and ignores clearing.
 */
package app.chat.title;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.bitmap.BitmapCallback;
import loader.ImageLoader;
import target.LoadTarget;
import transition.ResourceTransition;

public final class ImageLoadTarget extends LoadTarget
{
    /**
     * Declared with the wider callback type but only ever set from a BitmapCallback, which is why
     * both handlers cast it back.
     */
    public final ImageLoader.ImageLoadCallback callback;

    public ImageLoadTarget(BitmapCallback bitmapCallback)
    {
        this.callback = bitmapCallback;
    }

    @Override
    public final void onResourceReady(Object obj, ResourceTransition transition)
    {
        Bitmap bitmap = (Bitmap) obj;
        ImageLoader.ImageLoadCallback imageLoadCallback = this.callback;
        if (imageLoadCallback != null)
            ((BitmapCallback) imageLoadCallback).onLoaded(bitmap);
    }

    @Override
    public final void onLoadFailed(Drawable drawable)
    {
        ImageLoader.ImageLoadCallback imageLoadCallback = this.callback;
        if (imageLoadCallback != null)
            ((BitmapCallback) imageLoadCallback).onLoaded(null);
    }

    @Override
    public final void onLoadCleared(Drawable drawable)
    {
    }
}
