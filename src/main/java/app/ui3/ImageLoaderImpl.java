package app.ui3;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.bitmap.BitmapCallback;
import imaging.ImageRequests;
import loader.ImageLoader;

public final class ImageLoaderImpl implements ImageLoader {

    @Override
    public final void load(Context context, Uri uri, int size, int count, BitmapCallback callback) {
        com.bumptech.glide.l_2 load = ((com.bumptech.glide.l_2) ImageRequests.with(context).j().q(size, count)).L(uri);
        load.K(new ImageTargetAdapter(callback), load);
    }

    @Override
    public final void loadInto(Context context, ImageView imageView, String filePath) {
        ImageRequests.with(context).m(filePath).J(imageView);
    }
}
