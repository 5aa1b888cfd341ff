/*
 * Command input field set to the ID component type, with its hint taken from the string resource
 * registered for that type.
 */
package app.ui.id;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.ComponentTypeLists;

import app.ui.CommandInputView;

public final class IdView extends CommandInputView {
    public IdView(Context context) {
        super(context);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeID);
        setTipViewResId(ComponentTypeLists.getStringResId(this.componentsType));
    }
}
