/*
 * Number editor for a block's destroy time, with precision 1, a maximum of 2048 and a default of
 * 2.
 */
package app.synevo;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;
import data.BlockDataWrapper;
import app.entity.definition.ComponentTypeLists;
import app.ui.NumberInputView;

public final class DestroyTimeComponent extends NumberInputView {

    public DestroyTimeComponent(Context context) {
        super(context);
        precision = 1.0f;
        maxValue = 2048.0f;
        setValue(2.0f);
        setComponentsType(CAComponentsType.CAComponentsTypeDestoryTime);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        BlockDataWrapper data = (BlockDataWrapper) record;
        // The value is read with getAsInt, so a JSON value of 2.5 loads as 2. When the key is
        // missing, the default stays and, unlike explosion resistance, the editor is not removed.
        if (data.components.has("minecraft:destroy_time"))
            setValue(data.components.getAsJsonPrimitive("minecraft:destroy_time").getAsInt());
    }
}
