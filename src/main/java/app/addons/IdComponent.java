package app.addons;

import android.content.Context;

import addon.AddonBase;
import addon.biome.BiomeDefinition;
import app.entity.definition.ComponentTypeLists;
import app.ui.CommandInputView;
import com.lanratix.craftmods.utils.CAConstUtils;

public final class IdComponent extends CommandInputView {
	
    public IdComponent(Context context) {
        super(context);
        this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeID);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public void onBindRecord(AddonBase record) {
        // The cast only checks that the record is a biome definition and throws ClassCastException
        // otherwise; the result is not used.
        BiomeDefinition def = (BiomeDefinition) record;
    }
}
