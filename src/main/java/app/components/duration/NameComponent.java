/*
 * Text input row for the item's display name. Its tip text comes from the component type, and
 * binding a record leaves it untouched.
 */
package app.components.duration;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.entity.definition.ComponentTypeLists;
import app.ui.TextInputView;

public final class NameComponent extends TextInputView {
    public NameComponent(Context context) {
        super(context);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeName);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public void onBindRecord(final AddonBase record) {
    }
}
