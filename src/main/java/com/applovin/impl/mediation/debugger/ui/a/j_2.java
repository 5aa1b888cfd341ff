/*
 * When an item of the action sheet is picked, passes the held template container and template to
 * the challenge info screen's prepareTemplateImage. The selected index is not read, so every item
 * of the sheet leads to the same call.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import com.lanratix.craftmods.activity.CAExploreChallengeInfoActivity;
import com.lanratix.craftmods.serializable.CATemplateContainerModel;
import com.lanratix.craftmods.serializable.CATemplateModel;

import app.ui3.ActionSheet;

/**
 * "Restart" of a challenge's skin draft: the skin editor opens again with the chosen template.
 */
public final class j_2 implements ActionSheet.OnItemSelectListener {

    /**
     * Screen that owns the sheet and does the work; the container and template are fixed when the
     * listener is built.
     */
    public final CAExploreChallengeInfoActivity a;
    public final CATemplateContainerModel b;
    public final CATemplateModel c;

    public j_2(CAExploreChallengeInfoActivity activity, CATemplateContainerModel containerModel, CATemplateModel templateModel) {
        this.a = activity;
        this.b = containerModel;
        this.c = templateModel;
    }

    @Override
    public final void onItemSelected(int index) {
        this.a.prepareTemplateImage(this.b, this.c);
    }
}
