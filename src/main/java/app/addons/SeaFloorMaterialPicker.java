package app.addons;

import android.content.Context;

import addon.AddonBase;
import addon.biome.BiomeDefinition;
import app.entity.definition.SkinscraftUtils;
import app.entity.definition.ComponentTypeLists;
import app.ui.GameItemView;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

public final class SeaFloorMaterialPicker extends GameItemView {
	
    public SeaFloorMaterialPicker(Context context) {
        super(context, false);
        setGameItemModel(SkinscraftUtils.findGameItemModel("gravel", null));
        this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeSeaFloorMaterial);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public void onBindRecord(AddonBase record) {
        BiomeDefinition def = (BiomeDefinition) record;
        // Gravel stays in place in two cases: when no material is stored, and when a stored
        // material resolves to no item model. The lookup runs twice, once for this check and once
        // to resolve it.
        if (((CAUserWork) def.work).getBiomesMaterial("sea_floor_material") != null) {
            CAGameItemModel model = SkinscraftUtils.resolveGameItemModel(
                ((CAUserWork) def.work).getBiomesMaterial("sea_floor_material"));
            if (model != null) {
                setGameItemModel(model);
            }
        }
    }
}
