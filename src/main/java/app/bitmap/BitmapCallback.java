package app.bitmap;

import android.graphics.Bitmap;

import loader.ImageLoader;

/** Gets the bitmap an image engine loaded, or null when loading failed; callers name the call three ways. */
public interface BitmapCallback extends ImageLoader.ImageLoadCallback {
    void onBitmapLoaded(Bitmap bitmap);

    default void onBitmap(Bitmap bitmap) { onBitmapLoaded(bitmap); }

    default void onLoaded(Bitmap bitmap) { onBitmapLoaded(bitmap); }
}
