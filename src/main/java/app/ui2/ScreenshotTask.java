/*
 * Hands a screenshot request one step along: it casts its stored activity, scene and listener by
 * mode and posts a ScreenshotRetryTask carrying the same values through MainThreadRunner.post, and
 * that task performs the capture. SyviNexCaptureCallback schedules this task one second after a
 * first capture and passes that capture as the thumbnail. Mode 0 means CASyviNexActivity with
 * IxveVanView; any other mode means CASkinActivity with SkinTouchScene.
 */
package app.ui2;

import android.graphics.Bitmap;

import com.google.ar.sceneform.SceneView;
import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.activity.CASkinActivity;
import app.ixvevan.IxveVanView;
import util.MainThreadRunner;
import skin.preview.SkinTouchScene;

final public class ScreenshotTask implements Runnable
{
	public final int mode;
	public final BaseActivity activity;
	public final SceneView scene;
	public final Bitmap bitmap;
	public final Bitmap thumbnail;
	public final boolean flag;
	/**
	 * Typed as Object so both modes fit; it must be a CASyviNexActivity.Callback for mode 0 and a
	 * CASkinActivity.CreateCallback otherwise.
	 */
	public final Object listener;

	public ScreenshotTask(BaseActivity a, SceneView v, Bitmap b, Bitmap t, boolean f, Object l, int mode)
	{
		this.mode = mode;
		activity = a;
		scene = v;
		bitmap = b;
		thumbnail = t;
		flag = f;
		listener = l;
	}

	@Override
	public final void run()
	{
		int mode = this.mode;
		Object listener = this.listener;
		SceneView scene = this.scene;
		BaseActivity activity = this.activity;

		if (mode == 0)
		{
			CASyviNexActivity syviNexActivity = (CASyviNexActivity) activity;
			IxveVanView ixveVanView = (IxveVanView) scene;
			Bitmap bitmap = this.bitmap;
			Bitmap thumbnail = this.thumbnail;
			boolean flag = this.flag;
			CASyviNexActivity.Callback callback = (CASyviNexActivity.Callback) listener;

			int NO_FLAG = CASyviNexActivity.NO_FLAG;

			// Passes a literal 0 as the mode, which in this branch equals this task's mode.
			Runnable postTask = new ScreenshotRetryTask(syviNexActivity, ixveVanView,
						bitmap, thumbnail, flag, callback, 0);
	
			MainThreadRunner.post(postTask);
		}
		else
		{
			CASkinActivity skinActivity = (CASkinActivity) activity;
			SkinTouchScene skinTouchScene = (SkinTouchScene) scene;
			Bitmap bitmap = this.bitmap;
			Bitmap thumbnail = this.thumbnail;
			boolean flag = this.flag;
			CASkinActivity.CreateCallback callback = (CASkinActivity.CreateCallback) listener;

			int DEFAULT_VALUE = CASkinActivity.DEFAULT_VALUE;

			// Any nonzero mode lands here, and the retry task always gets 1; a task built with
			// mode 2 therefore continues as mode 1.
			Runnable recursiveTask = new ScreenshotRetryTask(skinActivity, skinTouchScene,
					bitmap, thumbnail, flag, callback, 1);

			MainThreadRunner.post(recursiveTask);
		}
	}
}
