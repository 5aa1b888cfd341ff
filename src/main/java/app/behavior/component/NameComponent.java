package app.behavior.component;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils$CAComponentsType;

import app.entity.definition.ComponentTypeLists;
import app.ui.TextInputView;
import gun.Gun;
import addon.AddonBase;

public final class NameComponent extends TextInputView {
    public NameComponent(Context context) {
        super(context);
        setComponentsType(CAConstUtils$CAComponentsType.CAComponentsTypeName);
        setTipViewResId(ComponentTypeLists.getTipResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        Gun gun = (Gun) record;
    }
}
