/*
 * Command-style input row for the item id. Its tip text is looked up from the component type, and
 * binding a record changes nothing.
 */
package app.components.duration;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.entity.definition.ComponentTypeLists;
import app.ui.CommandInputView;

public final class IdComponent extends CommandInputView {
    public IdComponent(Context context) {
        super(context);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeID);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public void onBindRecord(final AddonBase record) {
    }
}
