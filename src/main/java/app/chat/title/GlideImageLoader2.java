package app.chat.title;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.bitmap.BitmapCallback;
import imaging.ImageRequests;
import loader.ImageLoader;

public final class GlideImageLoader2 implements ImageLoader {
    @Override
    public final void loadInto(Context ctx, ImageView view, String url) {
        ImageRequests.with(ctx).m(url).J(view);
    }

    @Override
    public final void loadThumbnail(Context ctx, Uri uri, int width, int height, BitmapCallback callback) {
        com.bumptech.glide.l_2 request = ((com.bumptech.glide.l_2) ImageRequests.with(ctx).j().q(width, height)).L(uri);
        request.K(new BitmapTarget(callback), request);
    }
}
