/*
 * Number input for a biome's "white_ash" climate value, using whole steps up to 10 and starting at
 * 0. It loads the stored value from the biome's climate object when one is present.
 */
package app.addons;

import android.content.Context;

import addon.AddonBase;
import addon.biome.BiomeDefinition;
import app.entity.definition.ComponentTypeLists;
import app.ui.NumberInputView;
import com.lanratix.craftmods.utils.CAConstUtils;

public final class WhiteAshSlider extends NumberInputView {
    public WhiteAshSlider(Context context) {
        super(context);
        this.precision = 1.0F;
        this.maxValue = 10.0F;
        this.setValue(0.0F);
        this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeWhiteAsh);
        this.setTipViewResId(ComponentTypeLists.getStringResId(this.componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase biomeDefinition) {
        biomeDefinition = (BiomeDefinition)biomeDefinition;
        if (((BiomeDefinition)biomeDefinition).climate.has("white_ash")) {
            // The stored value is read as an integer, so any fractional part is dropped before it
            // reaches the input.
            this.setValue(((BiomeDefinition)biomeDefinition).climate.get("white_ash").getAsInt());
        }

    }
}
