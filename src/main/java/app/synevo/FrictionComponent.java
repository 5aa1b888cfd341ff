/*
 * Number editor for a block's friction, with precision 0.1, a maximum of 1 and a default of 0.5.
 */
package app.synevo;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;
import data.BlockDataWrapper;
import app.entity.definition.ComponentTypeLists;
import app.ui.NumberInputView;

public final class FrictionComponent extends NumberInputView {

    public FrictionComponent(Context context) {
        super(context);
        precision = 0.1f;
        maxValue = 1.0f;
        setValue(0.5f);
        setComponentsType(CAComponentsType.CAComponentsTypeFriction);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        BlockDataWrapper data = (BlockDataWrapper) record;
        // The value is read as a float, so 0.6 loads unchanged. A missing key keeps 0.5 and does
        // not remove the editor.
        if (data.components.has("minecraft:friction"))
            setValue(data.components.getAsJsonPrimitive("minecraft:friction").getAsFloat());
    }
}
