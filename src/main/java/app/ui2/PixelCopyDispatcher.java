/*
 * Receives a PixelCopy result and passes the captured bitmap, or null for any other result code,
 * to one of two screenshot callbacks chosen by mode: 0 for the CASyviNexActivity callback, any
 * other value for the CASkinActivity callback.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.activity.CASkinActivity;

final public class PixelCopyDispatcher implements PixelCopy.OnPixelCopyFinishedListener
{
	public final int mode;
	/**
	 * Its type must match mode, or the cast in onPixelCopyFinished throws ClassCastException.
	 */
	public final Object target;
	public final Bitmap bitmap;

	public PixelCopyDispatcher(Object o, Bitmap b, boolean f, int mode)
	{
		this.mode = mode;
		target = o;
		bitmap = b;
	}

	@Override
	public final void onPixelCopyFinished(int i)
	{
		int mode = this.mode;
		Bitmap bitmap = this.bitmap;
		Object o = target;

		if (mode == 0)
		{
			CASyviNexActivity.ScreenshotCallback a = (CASyviNexActivity.ScreenshotCallback) o;

			int value = CASyviNexActivity.NO_FLAG;

			if (i == PixelCopy.SUCCESS)
				a.onCaptured(bitmap);
			else
				a.onCaptured(null);
		}
		else
		{
			CASkinActivity.BitmapCallback a = (CASkinActivity.BitmapCallback) o;
			int DEFAULT_VALUE = CASkinActivity.DEFAULT_VALUE;

			// 0 is the value of PixelCopy.SUCCESS, so this branch applies the same success test as
			// mode 0.
			if (i == 0)
			{
				a.onCaptured(bitmap);
			}
			else
			{
				a.onCaptured(null);
			}
		}
	}
}
