package app.component.item;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;
import app.entity.definition.ComponentTypeLists;
import entity.EntityRecord;
import app.ui.NumberInputView;

public final class KnockbackComponent extends NumberInputView {

    public KnockbackComponent(Context context) {
        super(context);
        this.precision = 1 / 10f;
        this.maxValue = 1024f;
        this.setValue(0.7f);
        this.setComponentsType(CAComponentsType.CAComponentsTypeKnockback);
        this.setTipViewResId(ComponentTypeLists.getTipResId(this.componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase addonBase) {
        EntityRecord item = (EntityRecord)addonBase;
        var components = item.components;
        if (components.has("minecraft:knockback_resistance")) {
            components = item.components.getAsJsonObject("minecraft:knockback_resistance");
            if (components.has("protection")) {
                this.setValue(components.t("protection").d());
            }
        }
    }
}
