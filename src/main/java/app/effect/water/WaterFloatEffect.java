/*
 * Switch card for water floating: the constructor fixes its component type and label, and
 * onBindItem switches it on when the navigation data's can_path_over_water flag is true, removing
 * the card otherwise.
 */
package app.effect.water;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.SwitchView;

import app.entity.definition.EntityComponents;

public final class WaterFloatEffect extends SwitchView {
    public WaterFloatEffect(Context context) {
        super(context, true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeWaterFloat);
        setTipViewResId(R.string.water_float);
    }

    @Override
    public final void onBindItem(EntityComponents components) {
        if (EntityComponents.getBoolOrFalse(components.getNavigation(), "can_path_over_water")) {
            setSwitchOn(true);
        } else {
            removeSelf();
        }
    }
}
