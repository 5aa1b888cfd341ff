/*
 * Shows the climbing component as an on/off switch. Binding an entity's components turns the
 * switch on when canClimb is present, and otherwise calls removeSelf.
 */
package app.ui.canclimb;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.ComponentTypeLists;
import app.entity.definition.EntityComponents;
import app.ui.SwitchView;

public final class CanClimbComponentView extends SwitchView {
    public CanClimbComponentView(Context context) {
        super(context, true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeCanClimb);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindItem(EntityComponents components) {
        if (components.canClimb != null) {
            setSwitchOn(true);
        } else {
            removeSelf();
        }
    }
}
