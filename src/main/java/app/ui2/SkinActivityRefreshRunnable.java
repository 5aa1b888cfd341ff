/*
 * Deferred UI step for the skin editor. Mode 0 hides the message view, and any other mode
 * refreshes the layer and grid buttons.
 */
package app.ui2;

import com.lanratix.craftmods.activity.CASkinActivity;

public final class SkinActivityRefreshRunnable implements Runnable {
    public final CASkinActivity activity;
    public final int mode;

    public SkinActivityRefreshRunnable(CASkinActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CASkinActivity.hideMessageView(this.activity);
                return;
            default:
                // Reached for every mode other than 0.
                this.activity.updateLayerButton();
                this.activity.updateGridButton();
                return;
        }
    }
}
