/*
 * Shows the fire-immune component as a switch card whose on/off state lives in the SwitchView
 * base, which is why commit has nothing to copy.
 */
package app.craft.fireimmune;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.SwitchView;

import app.entity.definition.EntityComponents;

public final class FireImmuneComponent extends SwitchView {

    public FireImmuneComponent(Context context) {
        super(context, true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeFireImmune);
        setTipViewResId(R.string.fire_immune);
    }

    @Override
    public void commit() { }

    @Override
    public void onBindItem(EntityComponents entityComponents) {
        // An entity without a fire-immune entry removes the card instead of showing a switch for
        // it.
        if (entityComponents.fireImmune == null) removeSelf();
    }
}
