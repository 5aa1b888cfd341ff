/*
 * An input field that takes one of two roles, chosen by the constructor's type argument. It is
 * either an editable ID field labelled from the component type list, or a disabled field labelled
 * with the command string resource.
 */
package app.component.item;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import app.entity.definition.ComponentTypeLists;
import app.ui.CommandInputView;

public final class CommandComponent extends CommandInputView {

    public CommandComponent(Context context , int type) {
        super(context);
        // Type 1 edits the ID; every other type shows a read-only command.
        if (type == 1) {
            this.setComponentsType(CAComponentsType.CAComponentsTypeID);
            this.setTipViewResId(ComponentTypeLists.getStringResId(this.componentsType));
        } else {
            this.setTipViewResId(R.string.command);
            this.setDisableEdit(true);
        }
    }
}
