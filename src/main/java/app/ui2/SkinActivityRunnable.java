/*
 * Deferred task that hides the skin editor's message view; every mode value leads to the same
 * call.
 */
package app.ui2;

import com.lanratix.craftmods.activity.CASkinActivity;

public final class SkinActivityRunnable implements Runnable {
    public final CASkinActivity activity;
    public final int mode;

    public SkinActivityRunnable(CASkinActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
            default:
                CASkinActivity.hideMessageView(this.activity);
                return;
        }
    }
}
