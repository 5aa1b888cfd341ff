package app.component.item;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;
import app.entity.definition.ComponentTypeLists;
import entity.EntityRecord;
import app.ui.NumberInputView;

public final class DurabilityComponent extends NumberInputView {

    public DurabilityComponent(Context context) {
        super(context);
        this.precision = 1F;
        this.maxValue = 256000f;
        this.setValue(1000f);
        this.setComponentsType(CAComponentsType.CAComponentsTypeDurability);
        this.setTipViewResId(ComponentTypeLists.getTipResId(this.componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        EntityRecord item = (EntityRecord)record;
        var components = item.components;
        if (components.has("minecraft:durability")) {
            components = item.components.getAsJsonObject("minecraft:durability");
            if (components.has("max_durability")) {
                this.setValue(components.t("max_durability").e());
            }
        }
    }
}
