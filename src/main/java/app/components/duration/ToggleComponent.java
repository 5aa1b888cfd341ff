/*
 * A RecipeGridView built with both of its flags true, adding nothing else.
 */
package app.components.duration;

import android.content.Context;

import app.ui.RecipeGridView;

public final class ToggleComponent extends RecipeGridView {
    public ToggleComponent(Context context) {
        super(context, true, true);
    }
}
