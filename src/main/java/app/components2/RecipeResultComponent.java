/*
 * A recipe grid view constructed with both of its flags set to true and nothing further added.
 */
package app.components2;

import android.content.Context;

import app.ui.RecipeGridView;

public final class RecipeResultComponent extends RecipeGridView {


    public RecipeResultComponent(final Context context) {
        super(context, true, true);
    }

}
