package app.melon.category;

import com.lanratix.craftmods.meloneditor.activity.categoractivity.CAMelonActivity;

import snap.SnapScroller;

public final class MelonDialogListener implements SnapScroller.SnapCallback {

    public final CAMelonActivity activity;

    public MelonDialogListener(CAMelonActivity activity) {
        this.activity = activity;
    }
}
