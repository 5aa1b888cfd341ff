/*
 * Implements ImageLoader with Glide requests started from ImageRequests: one method loads an image
 * path string straight into an ImageView, the other decodes a Uri as a Bitmap at a fixed width and
 * height and delivers it to a callback through BitmapLoadTarget.
 */
package app.ui2;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.bitmap.BitmapCallback;
import loader.ImageLoader;
import imaging.ImageRequests;

final public class GlideImageLoader implements ImageLoader
{
	@Override
	public final void loadImageInto(Context context, ImageView imageView, String imagePath) {
		com.bumptech.glide.RequestBuilder request = ImageRequests.with(context).load(imagePath);
		request.into(imageView);
	}

	@Override
	public final void loadImageWithSize(Context context, Uri imageUri, int width, int height,
									 BitmapCallback callback) {
		// asBitmap makes the resource a Bitmap, which BitmapLoadTarget relies on when it casts the
		// result.
		com.bumptech.glide.RequestBuilder glideRequest = (com.bumptech.glide.RequestBuilder) ImageRequests.with(context).asBitmap().override(width, height);
		glideRequest = glideRequest.load(imageUri);
		BitmapLoadTarget target = new BitmapLoadTarget(callback);
		glideRequest.into(target);
	}
}
