/*
 * A switch for an item's foil flag that stays on the form only when the bound record has a foil
 * entry set to true; a missing or false entry removes the view.
 */
package app.ui.recipe;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.data.EntityBehaviorModel;

import app.ui.SwitchView;

public final class FoilComponent extends SwitchView {

    public FoilComponent(Context context) {
        super(context, true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeFoil);
        setTipViewResId(R.string.foil);
    }

    @Override
    public final void onBindRecord(AddonBase addonBase) {
        EntityBehaviorModel entityModel = (EntityBehaviorModel) addonBase;
        // Because the && short-circuits, the primitive is read only after the key is known to
        // exist.
        if (entityModel.itemComponents.has("minecraft:foil") &&
                entityModel.itemComponents.getAsJsonPrimitive("minecraft:foil").getAsBoolean()) {

        } else {
            removeSelf();
        }
    }
}
