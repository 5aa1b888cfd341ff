/*
 * Recipe grid for a gun's bullet recipe. Binding a gun record reads nothing from it.
 */
package app.behavior.component;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.RecipeGridView;
import app.entity2.GunDefinition;
import addon.AddonBase;

public final class BulletRecipeComponent extends RecipeGridView {
    public BulletRecipeComponent(Context context) {
        super(context, true, true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeBulletRecipe);
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        // This is only a type check: the cast throws for records that are not GunDefinition.
        GunDefinition gun = (GunDefinition) record;
    }
}
