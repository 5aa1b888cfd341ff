/*
 * A switch row for the can-fly entity component. The switch is shown on when the bound entity has
 * a canFly value, and the row calls removeSelf when it does not.
 */
package app.ability;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.SwitchView;

import app.entity.definition.EntityComponents;

public final class CanFlyComponent extends SwitchView
{
    public CanFlyComponent(Context context)
    {
        super(context, true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeCanFly);
        setTipViewResId(R.string.can_fly);
    }

    @Override
    public void onBindItem(EntityComponents entityComponents)
    {
        // A null canFly means the entity does not have the component, so the row is removed rather
        // than shown switched off.
        if (entityComponents.canFly != null) {
            setSwitchOn(true);
        } else {
            removeSelf();
        }
    }

    @Override
    public void commit()
    {

    }
}
