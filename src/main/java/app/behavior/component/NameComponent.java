/*
 * Text input for the item's name. Binding a gun record reads nothing from it.
 */
package app.behavior.component;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.ComponentTypeLists;
import app.ui.TextInputView;
import app.entity2.GunDefinition;
import addon.AddonBase;

public final class NameComponent extends TextInputView {
    public NameComponent(Context context) {
        super(context);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeName);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        // This is only a cast, so a record that is not a gun throws ClassCastException.
        GunDefinition gun = (GunDefinition) record;
    }
}
