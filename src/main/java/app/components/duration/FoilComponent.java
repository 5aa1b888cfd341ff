/*
 * Switch row for the foil flag, which is read from the item's general components map rather than
 * from foodComponents.
 */
package app.components.duration;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.food2.FoodItem;
import app.ui.SwitchView;

public final class FoilComponent extends SwitchView {
    public FoilComponent(Context context) {
        super(context, true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeFoil);
        setTipViewResId(R.string.foil);
    }

    @Override
    public void onBindRecord(final AddonBase record) {
        final FoodItem foodItem1 = (FoodItem) record;
        if (foodItem1.components.has("minecraft:foil")) {
            final com.google.gson.JsonElement element = foodItem1.components.get("minecraft:foil");
            element.getClass();
            if (element instanceof JsonPrimitive) {
                if (foodItem1.components.getAsJsonPrimitive("minecraft:foil").isBoolean()) {
                    if (foodItem1.components.get("minecraft:foil").getAsBoolean()) {
                        return;
                    }
                }
            }
        }
        removeSelf();
    }
}
