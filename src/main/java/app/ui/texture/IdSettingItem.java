/*
 * Command input for the ID component; the type is set first because the tip text resource is
 * looked up from it.
 */
package app.ui.texture;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import app.entity.definition.ComponentTypeLists;
import app.ui.CommandInputView;

public final class IdSettingItem extends CommandInputView {
    public IdSettingItem(Context context) {
        super(context);
        setComponentsType(CAComponentsType.CAComponentsTypeID);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }
}
