/*
 * Number input for a food's nutrition value, stepping by 1 from a start of 5. Unlike
 * MaxStackSizeComponent, this class sets no maximum.
 */
package app.components.duration;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.entity.definition.ComponentTypeLists;
import app.food2.FoodItem;
import app.ui.NumberInputView;

public final class NutritionComponent extends NumberInputView {
    public NutritionComponent(Context context) {
        super(context);
        precision = 1.0F;
        setValue(5.0F);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeNutrition);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public void onBindRecord(final AddonBase record) {
        final FoodItem foodItem1 = (FoodItem) record;
        if (foodItem1.foodComponents.has("nutrition")) {
            final com.google.gson.JsonElement element = foodItem1.foodComponents.get("nutrition");
            element.getClass();
            if (element instanceof JsonPrimitive) {
                if (foodItem1.foodComponents.getAsJsonPrimitive("nutrition").isNumber()) {
                    // Only numeric values are read, and getAsInt truncates them, so 4.5 becomes 4.
                    // A missing key or any other type keeps the current value, and the row is
                    // never removed.
                    setValue(foodItem1.foodComponents.get("nutrition").getAsInt());
                }
            }
        }
    }
}
