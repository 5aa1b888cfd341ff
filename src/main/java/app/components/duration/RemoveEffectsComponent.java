/*
 * Multi-choice picker for the effects a food clears when used, with options from the effect
 * source. Binding fills the selection from foodComponents remove_effects.
 */
package app.components.duration;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.entity.definition.SkinscraftUtils;
import app.food2.FoodItem;
import app.ui.MultiPickerView;

import java.util.ArrayList;
import java.util.Iterator;

public final class RemoveEffectsComponent extends MultiPickerView {
    public RemoveEffectsComponent(Context context) {
        super(context, true);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeRemoveEffects);
        setTipViewResId(R.string.effects_removed_after_use);
        allowMultiple = true;
        pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeEffect);
        label = context.getString(R.string.effects_removed_after_use);
    }

    @Override
    public void onBindRecord(final AddonBase record) {
        final FoodItem item;
        // The cast and the has() check happen in one condition. Only an array value gets past this
        // point; a missing key or any other type reaches removeSelf.
        if ((item = (FoodItem) record).foodComponents.has("remove_effects")) {
            final com.google.gson.JsonElement effects = item.foodComponents.get("remove_effects");
            effects.getClass();
            if (effects instanceof com.google.gson.JsonArray) {
                final ArrayList<String> list = new ArrayList<String>();
                final Iterator<com.google.gson.JsonElement> it = item.foodComponents.get("remove_effects").getAsJsonArray().iterator();
                while (it.hasNext()) {
                    final com.google.gson.JsonElement element = it.next();
                    element.getClass();
                    // Non-string entries are dropped silently, so ["poison", 3] selects only
                    // poison.
                    if (element instanceof JsonPrimitive) {
                        if (element.getAsJsonPrimitive().isString()) {
                            list.add(element.getAsString());
                        }
                    }
                }
                // An empty array still selects nothing and keeps the row; only a missing or
                // non-array value removes it.
                setPickers(list);
                return;
            }
        }
        removeSelf();
    }
}
