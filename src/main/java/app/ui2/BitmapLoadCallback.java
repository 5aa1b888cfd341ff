package app.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.bitmap.BitmapCallback;
import app.imageload.BitmapLoader.ImageLoadCallback;
import app.target.ImageTarget;
import app.transition.ImageTransition;

public final class BitmapLoadCallback extends ImageTarget {
    public final ImageLoadCallback callback;

    public BitmapLoadCallback(BitmapCallback bitmapCallback) {
        this.callback = bitmapCallback;
    }

    private void onResourceReady(Bitmap bitmap, ImageTransition transition) {
        if (this.callback != null) {
            this.callback.onBitmapLoaded(bitmap);
        }
    }

    @Override
    public final void onResourceReady(Object obj, ImageTransition transition) {
        Bitmap bitmap = (Bitmap) obj;
        onResourceReady(bitmap, null);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        if (this.callback != null) {
            this.callback.onBitmapLoaded(null);
        }
    }
}
