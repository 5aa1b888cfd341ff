/*
 * Number input for a cooldown time, stepping by 1 up to 1024 and starting at 2. It is filled from
 * the gun's food data when bound.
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

public final class CooldownTimeComponent extends NumberInputView {
    public CooldownTimeComponent(Context context) {
        super(context);
        precision = 1.0F;
        maxValue = 1024.0F;
        setValue(2.0F);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeCooldownTime);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        GunDefinition gun = (GunDefinition) record;
        if (gun.food.has("cooldown_time")) {
            JsonElement element = gun.food.get("cooldown_time");
            // Only a primitive is read, and getAsInt drops any fraction, so 2.5 shows as 2. A
            // missing key keeps the start value of 2.
            if (element instanceof JsonPrimitive) {
                setValue(gun.food.getAsJsonPrimitive("cooldown_time").getAsInt());
            }
        }
    }

}
