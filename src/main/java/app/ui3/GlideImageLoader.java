package app.ui3;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.bitmap.BitmapCallback;
import loader.ImageLoader;
import imaging.ImageRequests;

public final class GlideImageLoader implements ImageLoader {
    @Override // app.imageloader.ImageLoader
    public final void loadBitmap(Context appContext, Uri uri, int maxWidth, int maxHeight, BitmapCallback callback) {
        com.bumptech.glide.l_2 request = ((com.bumptech.glide.l_2) ImageRequests.forContext(appContext).j().q(maxWidth, maxHeight)).L(uri);
        request.K(new BitmapLoadTarget(callback), request);
    }

    @Override // app.imageloader.ImageLoader
    public final void loadImage(Context appContext, ImageView imageView, String uri) {
        ImageRequests.forContext(appContext).m(uri).J(imageView);
    }
}
