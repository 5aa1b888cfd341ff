/*
 * Performs the capture step of the screenshot chain that ScreenshotTask posts. It casts the stored
 * activity, scene and callback by mode and calls the matching capture routine with a new
 * ImageSaveCallback that carries the original bitmap, thumbnail, flag and callback. Mode 0 pairs
 * CASyviNexActivity with IxveVanView; any other mode pairs CASkinActivity with SkinTouchScene.
 */
package app.ui2;

import android.graphics.Bitmap;

import com.google.ar.sceneform.SceneView;
import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.activity.CASkinActivity;
import app.ixvevan.IxveVanView;
import skin.preview.SkinTouchScene;

final public class ScreenshotRetryTask implements Runnable
{
	public final int mode;
	public final BaseActivity activity;
	public final SceneView scene;
	public final Bitmap bitmap;
	public final Bitmap thumbnail;
	public final boolean flag;
	/**
	 * Typed as Object so one class serves both modes; it must be a CASyviNexActivity.Callback for
	 * mode 0 and a CASkinActivity.CreateCallback otherwise, or run throws ClassCastException.
	 */
	public final Object callback;

	public ScreenshotRetryTask(BaseActivity act, SceneView view, Bitmap bitmap, Bitmap thumbnail, boolean flag, Object callback, int mode)
	{
		this.mode = mode;
		this.activity = act;
		this.scene = view;
		this.bitmap = bitmap;
		this.thumbnail = thumbnail;
		this.flag = flag;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		int mode = this.mode;
		Object c = this.callback;
		SceneView s = this.scene;
		BaseActivity a = this.activity;

		// The activity and scene are also cast by mode, so all three objects must belong to the
		// same mode.
		if (mode == 0)
		{
			CASyviNexActivity activity = (CASyviNexActivity) a;
			IxveVanView scene = (IxveVanView) s;
			Bitmap bitmap = this.bitmap;
			Bitmap thumb = this.thumbnail;
			boolean flag = this.flag;
			CASyviNexActivity.Callback cb = (CASyviNexActivity.Callback) c;

			int NO_FLAG = CASyviNexActivity.NO_FLAG;

			// ImageSaveCallback gets 0 here and 1 in the other branch, matching the mode this task
			// took.
			CASyviNexActivity.captureView(scene, false, new ImageSaveCallback(activity, scene,
								bitmap, thumb, flag, cb, 0));
		}
		else
		{
			CASkinActivity activity = (CASkinActivity) a;
			SkinTouchScene scene = (SkinTouchScene) s;
			Bitmap bitmap = this.bitmap;
			Bitmap thumb = this.thumbnail;
			boolean flag = this.flag;
			CASkinActivity.CreateCallback cb = (CASkinActivity.CreateCallback) c;
			int DEFAULT_VALUE = CASkinActivity.DEFAULT_VALUE;

			CASkinActivity.captureViewBitmap(scene, false, new ImageSaveCallback(activity, scene,
									bitmap, thumb, flag, cb, 1));
		}
	}
}
