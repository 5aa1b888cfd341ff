/*
 * A recipe grid view built with both constructor flags set to true.
 */
package app.ui.recipe;

import android.content.Context;

import app.ui.RecipeGridView;

public final class RecipeResultComponent extends RecipeGridView {

    public RecipeResultComponent(Context context) {
        super(context, true, true);
    }
}
