package app.melon.category;

import com.lanratix.craftmods.meloneditor.activity.categoractivity.CAMelonActivity;

import snap.SnapScroller;

/**
 * Keeps the selected category in step with the page the snap scroller settles on.
 */
public final class MelonDialogListener implements SnapScroller.SnapCallback {

    public final CAMelonActivity activity;

    public MelonDialogListener(CAMelonActivity activity) {
        this.activity = activity;
    }

    // the pages snapped to page: its category becomes the selected one
    @Override
    public final void onPageSnapped(int page) {
        activity.selectCategory(page, false);
    }
}
