/*
 * Number input for impact damage, stepping by 1 up to 1024 and starting at 10. It is filled from
 * the gun's impact damage data when bound.
 */
package app.behavior.component;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.ComponentTypeLists;
import app.ui.NumberInputView;
import app.entity2.GunDefinition;
import addon.AddonBase;

public final class DamageComponent extends NumberInputView {
    public DamageComponent(Context context) {
        super(context);
        precision = 1.0F;
        maxValue = 1024.0F;
        setValue(10.0F);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeDamage);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        GunDefinition gun = (GunDefinition) record;
        if (gun.impactDamage.has("damage")) {
            JsonElement element = gun.impactDamage.get("damage");
            // A missing or non-primitive damage value keeps the start value. A numeric 7.9 is
            // shown as 7, since getAsInt truncates.
            if (element instanceof JsonPrimitive) {
                setValue(gun.impactDamage.getAsJsonPrimitive("damage").getAsInt());
            }
        }
    }
}
