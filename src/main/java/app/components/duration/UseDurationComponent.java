/*
 * Numeric input for a food item's use duration. It starts at 3 with whole-number precision, and
 * binding a record replaces that value with the record's minecraft:use_duration entry when that
 * entry is a number.
 */
package app.components.duration;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.entity.definition.ComponentTypeLists;
import app.food2.FoodItem;
import app.ui.NumberInputView;

public final class UseDurationComponent extends NumberInputView {

    public UseDurationComponent(Context context) {
        super(context);
        this.precision = 1.0f;
        // This default stays on screen until onBindRecord finds a numeric value, and it also stays
        // when the key is missing or is not a number.
        setValue(3.0f);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeUseDuration);
        setTipViewResId(ComponentTypeLists.getStringResId(this.componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase addonBase) {
        // The record must be a FoodItem, since any other AddonBase subtype throws
        // ClassCastException here. A fractional duration such as 1.6 is cut to 1 by getAsInt.
        FoodItem foodItem = (FoodItem) addonBase;

        // 检查是否存在 minecraft:use_duration 键
        if (foodItem.components.has("minecraft:use_duration")) {
            // 获取该键的值
            JsonElement component = foodItem.components.get("minecraft:use_duration");

            // 确保它是 JsonPrimitive 类型
            if (component instanceof JsonPrimitive) {
                // 获取该原始类型值
                JsonPrimitive primitive = foodItem.components.getAsJsonPrimitive("minecraft:use_duration");

                // 检查它是否为数字
                if (primitive.isNumber()) {
                    // 值是数字
                    setValue((float) foodItem.components.get("minecraft:use_duration").getAsInt());
                }
            }
        }
    }
}
