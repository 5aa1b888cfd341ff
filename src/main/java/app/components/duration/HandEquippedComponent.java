/*
 * Switch row for the hand-equipped flag, read from the item's general components map rather than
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

public final class HandEquippedComponent extends SwitchView {
    public HandEquippedComponent(Context context) {
        super(context, true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeHandEquipped);
        setTipViewResId(R.string.hand_equipped);
    }

    @Override
    public void onBindRecord(final AddonBase record) {
        final FoodItem foodItem1 = (FoodItem) record;
        if (foodItem1.components.has("minecraft:hand_equipped")) {
            final com.google.gson.JsonElement element = foodItem1.components.get("minecraft:hand_equipped");
            element.getClass();
            if (element instanceof JsonPrimitive) {
                if (foodItem1.components.getAsJsonPrimitive("minecraft:hand_equipped").isBoolean()) {
                    if (foodItem1.components.get("minecraft:hand_equipped").getAsBoolean()) {
                        return;
                    }
                }
            }
        }
        removeSelf();
    }
}
