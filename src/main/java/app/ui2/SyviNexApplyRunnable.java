/*
 * A deferred step that captures the activity's IxveVanView and continues in a
 * SyviNexCaptureCallback carrying the same activity, view, bitmap, clear flag and callback. All
 * inputs are fixed at construction, so run works with the state it was created with whenever it is
 * executed.
 */
package app.ui2;

import android.graphics.Bitmap;

import app.ixvevan.IxveVanView;
import com.lanratix.craftmods.activity.CASyviNexActivity;
import callback.ResultCallback;

public final class SyviNexApplyRunnable implements Runnable {

    public final Bitmap bitmap;
    public final boolean clearFirst;
    public final CASyviNexActivity activity;
    public final CASyviNexActivity.Callback callback;
    public final IxveVanView texels;

    public SyviNexApplyRunnable(final CASyviNexActivity activity, final IxveVanView texels, final Bitmap bitmap, final boolean clearFirst, final ResultCallback callback) {
        this.activity = activity;
        this.texels = texels;
        this.bitmap = bitmap;
        this.clearFirst = clearFirst;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final IxveVanView texels = this.texels;
        final Bitmap bitmap = this.bitmap;
        final boolean clearFirst = this.clearFirst;
        final CASyviNexActivity.Callback callback = this.callback;
        final int NO_FLAG = CASyviNexActivity.NO_FLAG;
        this.activity.getClass();
        // The true flag and the follow-up work are handed to captureView; whatever the capture
        // produces is handled by SyviNexCaptureCallback, not here.
        CASyviNexActivity.captureView(texels, true,
                new SyviNexCaptureCallback(this.activity, texels, bitmap, clearFirst, callback));
    }
}
