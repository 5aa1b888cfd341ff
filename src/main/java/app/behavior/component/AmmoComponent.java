/*
 * Number input for a gun's ammo count, stepping by 1 up to 600 and starting at 30. Binding a
 * record leaves that value as it is.
 */
package app.behavior.component;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.ComponentTypeLists;
import app.ui.NumberInputView;
import app.entity2.GunDefinition;
import addon.AddonBase;

public final class AmmoComponent extends NumberInputView {
    public AmmoComponent(Context context) {
        super(context);

        precision = 1.0F;
        maxValue = 600.0F;
        setValue(30.0F);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeAmmo);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        // The record is only cast, so a record that is not a gun throws ClassCastException and
        // nothing is read from it.
        GunDefinition gun = (GunDefinition) record;
    }
}
