/*
 * Number input for the item's max stack size, stepping in whole numbers up to 64 and starting at
 * 16. Binding copies a numeric value from the components map; unlike the switch rows, it never
 * removes itself.
 */
package app.components.duration;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.entity.definition.ComponentTypeLists;
import app.food2.FoodItem;
import app.ui.NumberInputView;

public final class MaxStackSizeComponent extends NumberInputView {
    public MaxStackSizeComponent(Context context) {
        super(context);
        precision = 1.0F;
        maxValue = 64.0F;
        setValue(16.0F);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeMaxStackSize);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }


    @Override
    public void onBindRecord(final AddonBase record) {
        final FoodItem foodItem1 = (FoodItem) record;
        if (foodItem1.components.has("minecraft:max_stack_size")) {
            final com.google.gson.JsonElement element = foodItem1.components.get("minecraft:max_stack_size");
            element.getClass();
            if (element instanceof JsonPrimitive) {
                if (foodItem1.components.getAsJsonPrimitive("minecraft:max_stack_size").isNumber()) {
                    // getAsInt truncates a fraction, so 12.7 becomes 12, and the result is passed
                    // to setValue as is. A missing or non-numeric value keeps the current value,
                    // 16 on a fresh row.
                    setValue(foodItem1.components.get("minecraft:max_stack_size").getAsInt());
                }
            }
        }
    }
}
