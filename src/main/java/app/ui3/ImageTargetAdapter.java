package app.ui3;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import loader.ImageLoader.ImageLoadCallback;
import app.bitmap.BitmapCallback;
import targets.ImageTarget;
import transitions.ImageTransition;

public final class ImageTargetAdapter extends ImageTarget {
    public final ImageLoadCallback callback;

    public ImageTargetAdapter(BitmapCallback onFinished) {
        super();
        this.callback = onFinished;
    }

    @Override
    public void onResourceReady(Object bitmap, ImageTransition transition) {
        ImageLoadCallback onFinished = this.callback;
        if (onFinished != null) {
            ((BitmapCallback) onFinished).onBitmapLoaded((Bitmap)bitmap);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        ImageLoadCallback onFinished = this.callback;
        if (onFinished != null) {
            ((BitmapCallback) onFinished).onBitmapLoaded(null);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
