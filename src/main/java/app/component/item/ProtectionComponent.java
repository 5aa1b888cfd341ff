/*
 * A number field for an armor item's protection, with precision 1, a maximum of 1024 and a default
 * of 2. Binding reads protection from the minecraft:armor behavior component as an int. When
 * either key is absent, the default of 2 stays.
 */
package app.component.item;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;
import app.entity.definition.ComponentTypeLists;
import state.ArmorState;
import app.ui.NumberInputView;

public final class ProtectionComponent extends NumberInputView {

    public ProtectionComponent(Context context) {
        super(context);
        this.precision = 1F;
        this.maxValue = 1024f;
        this.setValue(2f);
        this.setComponentsType(CAComponentsType.CAComponentsTypeProtection);
        this.setTipViewResId(ComponentTypeLists.getStringResId(this.componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase addonBase) {
        // Binding a record that is not an ArmorState throws ClassCastException.
        ArmorState item = (ArmorState) addonBase;
        var o = item.behaviorComponents;
        if (o.has("minecraft:armor")) {
            o = item.behaviorComponents.getAsJsonObject("minecraft:armor");
            if (o.has("protection")) {
                this.setValue(o.getAsJsonPrimitive("protection").getAsInt());
            }
        }
    }
}
