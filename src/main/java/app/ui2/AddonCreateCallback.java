/*
 * Reports the end of an addon save back to the create-addon activity. When the addon view delivers
 * its result, it finishes saving the stored path with the edit-render flag and then hides the
 * loading bar.
 */
package app.ui2;

import com.lanratix.craftmods.activity.CACreateAddonActivity;

import app.addon.view.AddonBehaviorView;

import java.nio.file.Path;

public final class AddonCreateCallback implements AddonBehaviorView.ResultCallback {
    public final CACreateAddonActivity activity;
    public final Path path;

    public AddonCreateCallback(CACreateAddonActivity activity, Path path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onResult(boolean inEditRenderMode) {
        CACreateAddonActivity activity = this.activity;
        Path path = this.path;
        // Saving completes before the bar is hidden, so the bar stays up for the whole
        // finishSaving call.
        activity.finishSaving(path, inEditRenderMode);
        activity.hideProgress();
    }
}
