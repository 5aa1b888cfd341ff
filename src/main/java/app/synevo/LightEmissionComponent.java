/*
 * Number editor for a block's light emission, with precision 0.1, a maximum of 1 and a default of
 * 0.2.
 */
package app.synevo;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;
import data.BlockDataWrapper;
import app.entity.definition.ComponentTypeLists;
import app.ui.NumberInputView;

public final class LightEmissionComponent extends NumberInputView {

    public LightEmissionComponent(Context context) {
        super(context);
        precision = 0.1f;
        maxValue = 1.0f;
        setValue(.2f);
        setComponentsType(CAComponentsType.CAComponentsTypeLightEmission);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        BlockDataWrapper data = (BlockDataWrapper) record;
        // The value is read as a float, so 0.7 loads unchanged. A missing key keeps 0.2 and the
        // editor stays.
        if (data.components.has("minecraft:block_light_emission"))
            setValue(data.components.getAsJsonPrimitive("minecraft:block_light_emission").getAsFloat());
    }
}
