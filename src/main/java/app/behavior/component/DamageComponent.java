package app.behavior.component;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.utils.CAConstUtils$CAComponentsType;

import app.entity.definition.ComponentTypeLists;
import app.ui.NumberInputView;
import gun.Gun;
import addon.AddonBase;

public final class DamageComponent extends NumberInputView {
    public DamageComponent(Context context) {
        super(context);
        step = 1.0F;
        maxValue = 1024.0F;
        setValue(10.0F);
        setComponentsType(CAConstUtils$CAComponentsType.CAComponentsTypeDamage);
        setTipViewResId(ComponentTypeLists.getTipResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        Gun gun = (Gun) record;
        if (gun.combat.has("damage")) {
            JsonElement element = gun.combat.get("damage");
            if (element instanceof JsonPrimitive) {
                setValue(gun.combat.getAsJsonPrimitive("damage").getAsInt());
            }
        }
    }
}
