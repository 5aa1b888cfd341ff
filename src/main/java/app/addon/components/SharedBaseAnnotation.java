/*
 * A recipe grid view created with both of its constructor flags set to true.
 */
package app.addon.components;

import android.content.Context;

import app.ui.RecipeGridView;

public final class SharedBaseAnnotation extends RecipeGridView {
    public SharedBaseAnnotation(Context context) {
        super(context, true, true);
    }
}
