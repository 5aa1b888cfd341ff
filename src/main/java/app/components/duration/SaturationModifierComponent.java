/*
 * Picker for a food's saturation modifier, offering the saturation options and preselecting
 * normal. Binding replaces the selection with a string value from foodComponents; otherwise the
 * row keeps its current choice and is never removed.
 */
package app.components.duration;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.entity.definition.ComponentTypeLists;
import app.entity.definition.SkinscraftUtils;
import app.food2.FoodItem;
import app.ui.MultiPickerView;

import java.util.ArrayList;

public final class SaturationModifierComponent extends MultiPickerView {
    public SaturationModifierComponent(Context context) {
        super(context, false);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeSaturationModifier);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));

        pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeSaturation);
        label = ComponentTypeLists.getDisplayName(componentsType);
        // Preselect normal so a fresh row already has a choice before any record is bound.
        ArrayList<String> list = new ArrayList<>();
        list.add("normal");
        setPickers(list);
    }

    @Override
    public void onBindRecord(final AddonBase record) {
        final FoodItem foodItem1 = (FoodItem) record;
        if (foodItem1.foodComponents.has("saturation_modifier")) {
            final com.google.gson.JsonElement element = foodItem1.foodComponents.get("saturation_modifier");
            element.getClass();
            if (element instanceof JsonPrimitive) {
                // A number or boolean stored under saturation_modifier is ignored rather than
                // converted, so the earlier selection stays.
                if (foodItem1.foodComponents.getAsJsonPrimitive("saturation_modifier").isString()) {
                    final ArrayList<String> list = new ArrayList<String>();
                    list.add(foodItem1.foodComponents.get("saturation_modifier").getAsString());
                    setPickers(list);
                }
            }
        }
    }
}
