/*
 * Text input for the Name component; the type is set first because the tip text resource is looked
 * up from it.
 */
package app.ui.texture;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import app.entity.definition.ComponentTypeLists;
import app.ui.TextInputView;

public final class NameSettingItem extends TextInputView {
    public NameSettingItem(Context context) {
        super(context);
        setComponentsType(CAComponentsType.CAComponentsTypeName);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }
}
