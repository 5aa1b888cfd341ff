/*
 * A number field for an armor item's knockback resistance, with precision 0.1, a maximum of 1024
 * and a default of 0.7. Binding reads the protection value inside the
 * minecraft:knockback_resistance behavior component. If either key is missing, the default stays.
 */
package app.component.item;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;
import app.entity.definition.ComponentTypeLists;
import state.ArmorState;
import app.ui.NumberInputView;

public final class KnockbackComponent extends NumberInputView {

    public KnockbackComponent(Context context) {
        super(context);
        this.precision = 1 / 10f;
        this.maxValue = 1024f;
        this.setValue(0.7f);
        this.setComponentsType(CAComponentsType.CAComponentsTypeKnockback);
        this.setTipViewResId(ComponentTypeLists.getStringResId(this.componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase addonBase) {
        ArmorState item = (ArmorState)addonBase;
        var components = item.behaviorComponents;
        if (components.has("minecraft:knockback_resistance")) {
            components = item.behaviorComponents.getAsJsonObject("minecraft:knockback_resistance");
            if (components.has("protection")) {
                // This value is read as a float, unlike durability and protection, so a stored 0.4
                // keeps its fraction.
                this.setValue(components.getAsJsonPrimitive("protection").getAsFloat());
            }
        }
    }
}
