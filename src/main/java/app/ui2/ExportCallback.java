/*
 * Receives the captured model image when a skin is exported and decides how to finish the export.
 * For a geometry skin it turns the model and posts a delayed screenshot task that carries the
 * capture onward. Otherwise it stops the 3D scene, trims and fits the capture, then does one of
 * two things: hands the result to the registered behavior-editor callback and closes with an OK
 * result, or saves the work files and notifies the create callback.
 */
package app.ui2;

import android.graphics.Bitmap;

import callback.ActionCallback;
import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.utils.CAConstUtils;
import app.syvinex.color.PixelBuffer;
import skin.preview.SkinTouchScene;
import util.EditorTargets;
import util.MainThreadRunner;

public final class ExportCallback implements CASkinActivity.BitmapCallback {
    public final CASkinActivity activity;
    public final boolean rotated;
    public final SkinTouchScene modelNode;
    public final Bitmap sourceBitmap;
    public final boolean preserveSource;
    public final CASkinActivity.CreateCallback callback;

    public ExportCallback(Bitmap sourceBitmap, CASkinActivity.CreateCallback createCallback, CASkinActivity activity, SkinTouchScene modelNode, boolean rotated, boolean preserveSource) {
        this.activity = activity;
        this.rotated = rotated;
        this.modelNode = modelNode;
        this.sourceBitmap = sourceBitmap;
        this.preserveSource = preserveSource;
        this.callback = createCallback;
    }

    @Override
    public final void onCaptured(Bitmap bitmap) {
        boolean rotated = this.rotated;
        SkinTouchScene modelNode = this.modelNode;
        Bitmap sourceBitmap = this.sourceBitmap;
        boolean preserveSource = this.preserveSource;
        CASkinActivity.CreateCallback callback = this.callback;
        CASkinActivity activity = this.activity;
        if (activity.skinEditor.isSkinGeometry()) {
            // Turn the model to the capture angle, then take the screenshot after a delay
            if (!rotated) {
                // Only the Y component changes: 155 when the rotated flag is false, 180 when it is
                // true.
                modelNode.getSkinModel().setRotation(new Vector3(0.0f, 155.0f, 0.0f));
            } else {
                modelNode.getSkinModel().setRotation(new Vector3(0.0f, 180.0f, 0.0f));
            }
            MainThreadRunner.postDelayed(new ScreenshotTask(activity, modelNode, sourceBitmap, bitmap, preserveSource, callback, 1), 1.0f);
            return;
        }
        // The scene is paused, deactivated and its model stopped before any image work, so it is
        // halted before the capture is processed and the screen may close.
        modelNode.pause();
        modelNode.setActivated(false);
        modelNode.getSkinModel().stop();
        // Cropping runs before fitting, so the fit works on the trimmed subject rather than the
        // full frame.
        Bitmap fitToPage = PixelBuffer.fitToPage(PixelBuffer.cropToSubject(bitmap, false, true), false);
        // Behavior-editor sessions return their images through the shared callback instead of
        // saving files. When no callback is registered, only the OK result, renderer release and
        // finish happen.
        if (CAConstUtils.CAEditorSource.CAEditorSourceBehavior == activity.editorSource) {
            CASkinActivity.ThreeBitmapCallback bitmapCallback = EditorTargets.INSTANCE.getSkinCallback();
            if (bitmapCallback != null) {
                bitmapCallback.onResult(sourceBitmap, fitToPage, null);
            }
            activity.setResult(-1, BaseActivity.createExtraIntent(null));
            activity.releaseRenderers();
            activity.finish();
            return;
        }
        activity.saveWorkFiles(sourceBitmap, fitToPage, preserveSource);
        if (callback != null) {
            ((ActionCallback) callback).onComplete();
        }
    }
}
