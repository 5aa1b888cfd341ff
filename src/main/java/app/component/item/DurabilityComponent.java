/*
 * A number field for an armor item's maximum durability, with precision 1, a cap of 256000 and a
 * default of 1000. Binding a record reads max_durability from its minecraft:durability behavior
 * component and shows it. If either key is absent, the default stays.
 */
package app.component.item;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;
import app.entity.definition.ComponentTypeLists;
import state.ArmorState;
import app.ui.NumberInputView;

public final class DurabilityComponent extends NumberInputView {

    public DurabilityComponent(Context context) {
        super(context);
        this.precision = 1F;
        this.maxValue = 256000f;
        this.setValue(1000f);
        this.setComponentsType(CAComponentsType.CAComponentsTypeDurability);
        this.setTipViewResId(ComponentTypeLists.getStringResId(this.componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        // The cast assumes the bound record is an ArmorState; any other record type throws
        // ClassCastException.
        ArmorState item = (ArmorState)record;
        var components = item.behaviorComponents;
        if (components.has("minecraft:durability")) {
            components = item.behaviorComponents.getAsJsonObject("minecraft:durability");
            if (components.has("max_durability")) {
                this.setValue(components.getAsJsonPrimitive("max_durability").getAsInt());
            }
        }
    }
}
