package app.ui3;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.bitmap.BitmapCallback;
import loader.ImageLoader.ImageLoadCallback;
import app.target.ImageTarget;
import app.transition.ImageTransition;

public final class BitmapLoadTarget extends ImageTarget {
    public final ImageLoadCallback callback;

    public BitmapLoadTarget(BitmapCallback bitmapCallback) {
        this.callback = bitmapCallback;
    }

    @Override
    public final void onResourceReady(Object resource, ImageTransition transition) {
        Bitmap bitmap = (Bitmap) resource;
        ImageLoadCallback imageLoadCallback = this.callback;
        if (imageLoadCallback != null) {
            ((BitmapCallback) imageLoadCallback).onBitmap(bitmap);
        }
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        ImageLoadCallback imageLoadCallback = this.callback;
        if (imageLoadCallback != null) {
            ((BitmapCallback) imageLoadCallback).onBitmap(null);
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
