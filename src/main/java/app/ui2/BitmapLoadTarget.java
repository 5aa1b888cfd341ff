/*
 * Adapts a generic load target to a BitmapCallback: a ready resource is cast to Bitmap and passed
 * on, a failed load reports null, and a cleared load does nothing.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.bitmap.BitmapCallback;
import target.LoadTarget;
import transition.ResourceTransition;

final public class BitmapLoadTarget extends LoadTarget
{
	public final BitmapCallback callback;
	public BitmapLoadTarget(BitmapCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public final void onLoadCleared(Drawable placeholder) {
	}

	@Override
	public final void onResourceReady(Object arg1, ResourceTransition arg2) {
		// The request must produce a Bitmap, or this cast throws ClassCastException.
		Bitmap bitmap = (Bitmap) arg1;
		BitmapCallback b = callback;
		if (b != null)
			b.onBitmap(bitmap);
	}

	@Override
	public final void onLoadFailed(Drawable errorDrawable) {
		BitmapCallback b = callback;
		if (b != null)
			b.onBitmap(null);
	}
}
