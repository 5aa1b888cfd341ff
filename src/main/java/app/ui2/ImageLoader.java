package app.ui2;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.bitmap.BitmapCallback;
import engine.ImageEngine;
import imaging.ImageRequests;

public final class ImageLoader implements ImageEngine {
    @Override
    public final void loadBitmap(Context context, Uri uri, int width, int height, BitmapCallback callback) {
        com.bumptech.glide.l_2 request = ((com.bumptech.glide.l_2) ImageRequests.with(context).j().q(
            width, height)).L(uri);
        request.K(new BitmapLoadCallback(callback), request);
    }

    @Override
    public final void loadImage(Context context, ImageView imageView, String url) {
        ImageRequests.with(context).m(url).J(imageView);
    }
}
