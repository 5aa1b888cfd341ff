/*
 * A number input for the power of an explosion record, with precision 1, a maximum of 2048 and a
 * starting value of 4.
 */
package app.addon.components;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.explode.AddonRecipeData;

import app.ui.NumberInputView;

import app.entity.definition.ComponentTypeLists;

public final class PowerAnnotation extends NumberInputView {
    public PowerAnnotation(Context context) {
        super(context);
        precision = 1.0f;
        maxValue = 2048.0f;
        setValue(4.0f);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypePower);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase item) {
        AddonRecipeData data = (AddonRecipeData) item;
        if (data.explodeData.has("power")) {
            // Without a power key the constructor's default of 4 stays, and a present value is
            // read as an int.
            setValue(data.explodeData.getAsJsonPrimitive("power").getAsInt());
        }
    }
}
