package app.addons;

import android.content.Context;

import addon.AddonBase;
import addon.biome.BiomeDefinition;
import app.entity.definition.ComponentTypeLists;
import app.ui.NumberInputView;
import com.lanratix.craftmods.utils.CAConstUtils;

public final class SeaFloorDepthSlider extends NumberInputView {
	
    public SeaFloorDepthSlider(Context context) {
        super(context);
        this.precision = 1;
        this.maxValue = 256;
        setValue(6f);
        this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeSeaFloorDepth);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public void onBindRecord(AddonBase record) {
        BiomeDefinition def = (BiomeDefinition) record;
        // The value is read as an int, so a stored 9 shows as 9. A missing key keeps the current
        // value, which is 6 on a fresh view.
        if (def.surfaceParameters.has("sea_floor_depth")) {
            setValue(def.surfaceParameters.get("sea_floor_depth").getAsInt());
        }
    }
}
