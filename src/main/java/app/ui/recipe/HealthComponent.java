/*
 * A whole-number input for an entity's health, with a default of 20 and a cap of 1024. Unlike the
 * item-based components, binding reads from the record's currentGroup and takes the health
 * object's value when present.
 */
package app.ui.recipe;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.data.EntityBehaviorModel;

import app.entity.definition.ComponentTypeLists;

import app.ui.NumberInputView;

public final class HealthComponent extends NumberInputView {

    public HealthComponent(Context context) {
        super(context);
        this.precision = 1.f;
        this.maxValue = 1024.f;
        this.setValue(20.f);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeHealth);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase addonBase) {
        EntityBehaviorModel entityModel = (EntityBehaviorModel)addonBase;
        if (entityModel.currentGroup.has("minecraft:health")){
            JsonObject comp = entityModel.currentGroup.getAsJsonObject("minecraft:health");
            if (comp.has("value")) {
                // The value is read as an int to match the step of 1; a missing value keeps the
                // previous number.
                setValue(comp.getAsJsonPrimitive("value").getAsInt());
            }
        }
    }
}
