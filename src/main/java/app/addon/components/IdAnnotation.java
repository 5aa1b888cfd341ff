/*
 * A command-style input for the record's ID, whose hint text is looked up from its component type
 * in the same way as the other annotation inputs.
 */
package app.addon.components;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.CommandInputView;

import app.entity.definition.ComponentTypeLists;

public final class IdAnnotation extends CommandInputView {
    public IdAnnotation(Context context) {
        super(context);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeID);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }
}
