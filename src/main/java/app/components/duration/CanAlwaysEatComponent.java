/*
 * Switch row for the can_always_eat flag in a food's foodComponents map.
 */
package app.components.duration;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.food2.FoodItem;
import app.ui.SwitchView;

public final class CanAlwaysEatComponent extends SwitchView {
    public CanAlwaysEatComponent(Context context) {
        super(context, true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeCanAlwaysEat);
        setTipViewResId(R.string.can_always_eat);
    }

    @Override
    public void onBindRecord(final AddonBase record) {
        final FoodItem foodItem1 = (FoodItem) record;
        if (foodItem1.foodComponents.has("can_always_eat")) {
            final com.google.gson.JsonElement element = foodItem1.foodComponents.get("can_always_eat");
            element.getClass();
            if (element instanceof JsonPrimitive) {
                if (foodItem1.foodComponents.getAsJsonPrimitive("can_always_eat").isBoolean()) {
                    if (foodItem1.foodComponents.get("can_always_eat").getAsBoolean()) {
                        return;
                    }
                }
            }
        }
        removeSelf();
    }
}
