/*
 * Recipe grid view built with both of the base class's boolean options turned off.
 */
package app.ui.texture;

import android.content.Context;

import app.ui.RecipeGridView;

public final class DefaultSettingItem extends RecipeGridView {
    public DefaultSettingItem(Context context) {
        super(context, false, false);
    }
}
