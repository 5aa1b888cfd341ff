/*
 * Switch for the hurt-when-wet component. When bound, it turns on if the entity has hurtWhenWet
 * and otherwise calls removeSelf. commit writes nothing back.
 */
package app.rules;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.SwitchView;

import app.entity.definition.EntityComponents;

public final class WetHurtToggle extends SwitchView {
    public WetHurtToggle(Context context) {
        super(context, true);
        this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeHurtWet);
        this.setTipViewResId(R.string.hurt_when_wet);
    }
    @Override
    public final void onBindItem(EntityComponents entity) {
        if (entity.hurtWhenWet != null) {
            this.setSwitchOn(true);
        } else {

            this.removeSelf();
        }
    }

    @Override
    public final void commit() {
    }
}
