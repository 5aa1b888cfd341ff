/*
 * A number input for the fuseLength of an explosion record, with precision 1, a maximum of 2048
 * and a starting value of 5.
 */
package app.addon.components;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.explode.AddonRecipeData;

import app.ui.NumberInputView;

import app.entity.definition.ComponentTypeLists;

public final class FuseLengthAnnotation extends NumberInputView {
    public FuseLengthAnnotation(Context context) {
        super(context);
        precision = 1.0f;
        maxValue = 2048.0f;
        setValue(5.0f);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeFuseLength);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase item) {
        AddonRecipeData data = (AddonRecipeData) item;
        if (data.explodeData.has("fuseLength")) {
            // Without a fuseLength key the default of 5 from the constructor stays, and a present
            // value is read as an int.
            setValue(data.explodeData.getAsJsonPrimitive("fuseLength").getAsInt());
        }
    }
}
