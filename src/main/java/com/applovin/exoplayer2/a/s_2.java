/*
 * An action-sheet listener that starts addon creation on the captured challenge activity, using
 * the container and template fixed when the listener was built.
 */
package com.applovin.exoplayer2.a;

import com.lanratix.craftmods.activity.CAExploreChallengeInfoActivity;
import com.lanratix.craftmods.serializable.CATemplateContainerModel;
import com.lanratix.craftmods.serializable.CATemplateModel;

import app.ui3.ActionSheet;

/**
 * "Restart" of a challenge's addon draft: a new addon is made from the chosen template.
 */
public final class s_2 implements ActionSheet.OnItemSelectListener {

    public final CAExploreChallengeInfoActivity a;
    public final CATemplateContainerModel b;
    public final CATemplateModel c;

    public s_2(CAExploreChallengeInfoActivity activity, CATemplateContainerModel containerModel, CATemplateModel templateModel) {
        this.a = activity;
        this.b = containerModel;
        this.c = templateModel;
    }

    @Override
    public final void onItemSelected(int index) {
        // The selected index is ignored, so every entry of the sheet leads to the same call.
        this.a.startCreateAddon(this.b, this.c);
    }
}
