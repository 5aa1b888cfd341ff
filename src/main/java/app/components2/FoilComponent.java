/*
 * A switch view for the foil component. It starts switched off, and binding an entity record turns
 * it on exactly when the record's components definition contains the "minecraft:foil" key.
 */
package app.components2;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;

import app.addon.AddonEntityData;
import app.ui.SwitchView;

public final class FoilComponent extends SwitchView {
    public FoilComponent(final Context context){
        super(context, false);

        setComponentsType(CAComponentsType.CAComponentsTypeFoil);
        setTipViewResId(R.string.foil);
    }

    @Override
    public void onBindRecord(AddonBase baseRecord) {
        AddonEntityData data = (AddonEntityData)baseRecord;
        setSwitchOn(data.componentsDefinition.has("minecraft:foil"));
    }
}
