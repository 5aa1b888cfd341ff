/*
 * Command-style input for the item's ID. Binding a gun record reads nothing from it, so the field
 * keeps whatever it already held.
 */
package app.behavior.component;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.ComponentTypeLists;
import app.ui.CommandInputView;
import app.entity2.GunDefinition;
import addon.AddonBase;

public final class IdComponent extends CommandInputView {
    public IdComponent(Context context) {
        super(context);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeID);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        // This is only a cast, which throws ClassCastException for a record that is not a gun.
        GunDefinition gun = (GunDefinition) record;
    }
}
