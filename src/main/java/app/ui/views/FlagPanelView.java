/*
 * Recipe grid view built with both RecipeGridView constructor flags set to true.
 */
package app.ui.views;

import android.content.Context;

import app.ui.RecipeGridView;

public final class FlagPanelView extends RecipeGridView {
    public FlagPanelView(Context context) {
        super(context, true, true);
    }
}
