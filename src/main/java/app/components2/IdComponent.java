/*
 * A command input view tagged with the ID component type, whose tip text is the string resource
 * ComponentTypeLists gives for that type.
 */
package app.components2;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import app.entity.definition.ComponentTypeLists;
import app.ui.CommandInputView;

public final class IdComponent extends CommandInputView {

    public IdComponent(final Context context) {
        super(context);
        setComponentsType(CAComponentsType.CAComponentsTypeID);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }
}
