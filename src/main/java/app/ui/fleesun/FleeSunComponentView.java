/*
 * Shows the sun-fleeing behaviour as an on/off switch. Binding turns it on when fleeSun is
 * present, and otherwise calls removeSelf.
 */
package app.ui.fleesun;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.ComponentTypeLists;
import app.entity.definition.EntityComponents;
import app.ui.SwitchView;

public final class FleeSunComponentView extends SwitchView {
    public FleeSunComponentView(Context context) {
        super(context, true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeFleeSun);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindItem(EntityComponents components) {
        if (components.fleeSun != null) {
            setSwitchOn(true);
        } else {
            removeSelf();
        }
    }
}
