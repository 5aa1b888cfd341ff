package app.behavior.component;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils$CAComponentsType;

import app.entity.definition.ComponentTypeLists;
import app.ui.CommandInputView;
import gun.Gun;
import addon.AddonBase;

public final class IdComponent extends CommandInputView {
    public IdComponent(Context context) {
        super(context);
        setComponentsType(CAConstUtils$CAComponentsType.CAComponentsTypeID);
        setTipViewResId(ComponentTypeLists.getTipResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        Gun gun = (Gun) record;
    }
}
