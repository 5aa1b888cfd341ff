package app.ui2;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.bitmap.BitmapCallback;
import loader.ImageLoader;
import shared.GlideRequests;

final public class GlideImageLoader implements ImageLoader
{
	@Override
	public final void loadImageInto(Context context, ImageView imageView, String imagePath) {
		com.bumptech.glide.l_2 request = GlideRequests.with(context).m(imagePath);
		request.J(imageView);
	}

	@Override
	public final void loadImageWithSize(Context context, Uri imageUri, int width, int height,
									 BitmapCallback callback) {
		com.bumptech.glide.l_2 glideRequest = (com.bumptech.glide.l_2) GlideRequests.with(context).j().q(width, height);
		glideRequest = glideRequest.L(imageUri);
		BitmapLoadTarget target = new BitmapLoadTarget(callback);
		glideRequest.K(target, glideRequest);
	}
}
