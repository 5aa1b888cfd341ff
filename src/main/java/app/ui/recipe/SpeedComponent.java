/*
 * A decimal input for an entity's movement speed, stepping by 0.1 from a default of 0.1 up to
 * 1024. Binding takes the movement object's value from the record's currentGroup when both exist.
 */
package app.ui.recipe;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.data.EntityBehaviorModel;

import app.entity.definition.ComponentTypeLists;

import app.ui.NumberInputView;

public final class SpeedComponent extends NumberInputView {

    public SpeedComponent(Context context) {
        super(context);
        precision = 0.1f;
        maxValue = 1024.f;
        setValue(0.1f);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeSpeed);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase addonBase) {
        EntityBehaviorModel entityModel = (EntityBehaviorModel) addonBase;
        if (entityModel.currentGroup.has("minecraft:movement")) {
            JsonObject comp = entityModel.currentGroup.getAsJsonObject("minecraft:movement");
            if (comp.has("value")) {
                // The value is read as a float, unlike the whole-number components, so fractional
                // speeds such as 0.25 are kept.
                setValue(comp.getAsJsonPrimitive("value").getAsFloat());
            }
        }
    }
}
