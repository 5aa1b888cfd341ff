package app.behavior.component;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.utils.CAConstUtils$CAComponentsType;

import app.entity.definition.ComponentTypeLists;
import app.ui.NumberInputView;
import gun.Gun;
import addon.AddonBase;

public final class CooldownTimeComponent extends NumberInputView {
    public CooldownTimeComponent(Context context) {
        super(context);
        step = 1.0F;
        maxValue = 1024.0F;
        setValue(2.0F);
        setComponentsType(CAConstUtils$CAComponentsType.CAComponentsTypeCooldownTime);
        setTipViewResId(ComponentTypeLists.getTipResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        Gun gun = (Gun) record;
        if (gun.timing.has("cooldown_time")) {
            JsonElement element = gun.timing.get("cooldown_time");
            if (element instanceof JsonPrimitive) {
                setValue(gun.timing.getAsJsonPrimitive("cooldown_time").getAsInt());
            }
        }
    }

}
