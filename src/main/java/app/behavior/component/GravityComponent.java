package app.behavior.component;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils$CAComponentsType;

import app.entity.definition.ComponentTypeLists;
import app.ui.NumberInputView;
import gun.Gun;
import addon.AddonBase;

public final class GravityComponent extends NumberInputView {
    public GravityComponent(Context context) {
        super(context);

        step = 0.01F;
        maxValue = 1.0F;
        setValue(0.06F);
        setComponentsType(CAConstUtils$CAComponentsType.CAComponentsTypeGravity);
        setTipViewResId(ComponentTypeLists.getTipResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        Gun gun = (Gun) record;
        if (gun.physics.has("gravity")) {
            setValue(gun.physics.getAsJsonPrimitive("gravity").getAsFloat());
        }
    }
}
