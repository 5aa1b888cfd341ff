package app.ui2;

import com.lanratix.craftmods.activity.CACreateAddonActivity;

import java.nio.file.Path;

import app.addon.view.AddonBehaviorView;

// Ends the saving of a pixel-art block: reports once to the activity, which keeps or restores the backup.
public final class PixelArtSaveCallback implements AddonBehaviorView.ResultCallback {
    public final CACreateAddonActivity activity;
    public boolean finished;
    public final Path backupPath;

    public PixelArtSaveCallback(CACreateAddonActivity activity, boolean finished, Path backupPath) {
        this.activity = activity;
        this.finished = finished;
        this.backupPath = backupPath;
    }

    @Override
    public final void onResult(boolean success) {
        if (finished) {
            return;
        }
        finished = true;
        activity.finishSaving(backupPath, success);
        activity.hideProgress();
    }
}
