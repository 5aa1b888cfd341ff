/*
 * An editable ID field whose component type is ID, labelled with the string resource mapped to
 * that type. ComponentList pairs it with a read-only command field through setRelatedCommandView.
 */
package app.component.item;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import app.entity.definition.ComponentTypeLists;
import app.ui.CommandInputView;

public final class IdComponent extends CommandInputView {

    public IdComponent(Context context) {
        super(context);
        this.setComponentsType(CAComponentsType.CAComponentsTypeID);
        this.setTipViewResId(ComponentTypeLists.getStringResId(this.componentsType));
    }
}
