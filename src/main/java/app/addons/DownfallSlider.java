package app.addons;

import android.content.Context;

import addon.AddonBase;
import addon.biome.BiomeDefinition;
import app.entity.definition.ComponentTypeLists;
import app.ui.NumberInputView;
import com.lanratix.craftmods.utils.CAConstUtils;

public final class DownfallSlider extends NumberInputView {
	
    public DownfallSlider(Context context) {
        super(context);
        this.precision = 0.1f;
        this.maxValue = 100;
        setValue(.5f);
        this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeDownfall);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public void onBindRecord(AddonBase record) {
        BiomeDefinition def = (BiomeDefinition) record;
        if (def.climate.has("downfall")) {
            // The value is read as a float, unlike the int reads of the ash sliders, so a stored
            // 0.8 stays 0.8. A missing key keeps the current value.
            setValue(def.climate.get("downfall").getAsFloat());
        }
    }
}
