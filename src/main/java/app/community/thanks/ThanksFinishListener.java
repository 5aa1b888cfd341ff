/*
 * Handles screen actions for CAThanksUsersActivity: finish closes that activity and onSearch does
 * nothing.
 */
package app.community.thanks;

import com.lanratix.craftmods.community.activity.thanksuseractivity.CAThanksUsersActivity;

import navigation.Callbacks.ActivityActions;

public final class ThanksFinishListener implements ActivityActions {

    public final CAThanksUsersActivity activity;

    public ThanksFinishListener(CAThanksUsersActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, so a search action on this screen has no effect.
     */
    @Override
    public final void onSearch() {
    }

    @Override
    public final void finish() {
        final CAThanksUsersActivity activity1 = this.activity;
        activity1.finish();
    }
}
