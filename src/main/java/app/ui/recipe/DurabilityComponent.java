/*
 * A whole-number input for an item's maximum durability, with a default of 1000 and a cap of
 * 256000. Binding reads max_durability from the record's durability object when both are present,
 * and otherwise leaves the current value.
 */
package app.ui.recipe;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.data.EntityBehaviorModel;

import app.entity.definition.ComponentTypeLists;

import app.ui.NumberInputView;

public final class DurabilityComponent extends NumberInputView {

    public DurabilityComponent(Context context) {
        super(context);
        precision = 1.f;
        maxValue = 256000.f;
        setValue(1000.f);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeDurability);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase addonBase) {
        EntityBehaviorModel entityModel = (EntityBehaviorModel) addonBase;
        if (entityModel.itemComponents.has("minecraft:durability")) {
            JsonObject comp = entityModel.itemComponents.getAsJsonObject("minecraft:durability");
            if (comp.has("max_durability")) {
                // Only max_durability is read; any other fields of the durability object are
                // ignored here.
                setValue(comp.getAsJsonPrimitive("max_durability").getAsInt());
            }
        }
    }
}
