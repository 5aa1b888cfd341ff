/*
 * Opens the experiments guide when the view it listens to is clicked, starting it from the context
 * of the owner view.
 */
package com.amplifyframework.devmenu;

import android.content.Context;
import android.view.View;

import com.lanratix.craftmods.activity.CAExperimentsGuideActivity;

import app.ui2.BaseActivity;

/** Click actions chosen by {@code action}; 29: the item editor's "turn on experiments" heading opens the guide. */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object owner;
    public final int action;

    public ButtonClickListener(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Case 29 falls into default, so every action value opens the guide, and owner must be a
        // View or the cast fails.
        switch (action) {
            case 29:
            default: {
                Context context = ((View) owner).getContext();
                BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CAExperimentsGuideActivity.class, null, true));
                break;
            }
        }
    }
}
