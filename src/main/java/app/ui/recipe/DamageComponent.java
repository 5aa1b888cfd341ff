/*
 * A numeric input for an item's damage that steps in whole numbers from a default of 5; binding
 * shows the value stored under the record's damage key in itemComponents and otherwise keeps the
 * current value.
 */
package app.ui.recipe;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.data.EntityBehaviorModel;

import app.entity.definition.ComponentTypeLists;

import app.ui.NumberInputView;

public final class DamageComponent extends NumberInputView {

    public DamageComponent(Context context) {
        super(context);
        precision = 1.f;
        setValue(5.f);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeDamage);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase addonBase) {
        EntityBehaviorModel entityModel = (EntityBehaviorModel) addonBase;
        if (entityModel.itemComponents.has("minecraft:damage")) {
            // The value is read as an int to match the step of 1 set in the constructor.
            setValue(entityModel.itemComponents.getAsJsonPrimitive("minecraft:damage").getAsInt());
        }
    }
}
