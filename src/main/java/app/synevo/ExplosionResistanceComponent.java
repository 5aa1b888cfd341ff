/*
 * Number editor for a block's explosion resistance, with precision 1, a maximum of 2048 and a
 * default of 4.
 */
package app.synevo;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;
import data.BlockDataWrapper;
import app.entity.definition.ComponentTypeLists;
import app.ui.NumberInputView;

public final class ExplosionResistanceComponent extends NumberInputView {

    public ExplosionResistanceComponent(Context context) {
        super(context);
        precision = 1.0f;
        maxValue = 2048.0f;
        setValue(4.0f);
        setComponentsType(CAComponentsType.CAComponentsTypeExplosionResistance);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        BlockDataWrapper data = (BlockDataWrapper) record;
        // The value is read through getAsInt, so 4.5 loads as 4. A record without the key removes
        // this editor instead of keeping the default.
        if (data.components.has("minecraft:explosion_resistance"))
            setValue(data.components.getAsJsonPrimitive("minecraft:explosion_resistance").getAsInt());
        else removeSelf();
    }
}
