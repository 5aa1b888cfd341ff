package app.addons;

import android.content.Context;

import addon.AddonBase;
import addon.biome.BiomeDefinition;
import app.entity.definition.ComponentTypeLists;
import app.ui.NumberInputView;
import com.lanratix.craftmods.utils.CAConstUtils;

public final class BlueAshSlider extends NumberInputView {
	
    public BlueAshSlider(Context context) {
        super(context);
        this.precision = 1;
        this.maxValue = 10;
        setValue(0f);
        this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeBlueAsh);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public void onBindRecord(AddonBase record) {
        BiomeDefinition def = (BiomeDefinition) record;
        // If the key is missing, the slider keeps its current value, which is 0 on a fresh view.
        // The value is read as an int, so a stored 4 shows as 4.
        if (def.climate.has("blue_spores")) {
            setValue(def.climate.get("blue_spores").getAsInt());
        }
    }
}
