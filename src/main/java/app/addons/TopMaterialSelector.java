/*
 * Shows a game item picker for a biome's top material. It starts on the grass item and switches to
 * the item stored under "top_material" in the addon's user work when that name resolves to a
 * model.
 */
package app.addons;

import android.content.Context;

import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import addon.biome.BiomeDefinition;
import app.entity.definition.SkinscraftUtils;
import app.entity.definition.ComponentTypeLists;
import app.ui.GameItemView;

public final class TopMaterialSelector extends GameItemView {
   public TopMaterialSelector(Context context) {
      super(context, false);
      this.setGameItemModel(SkinscraftUtils.findGameItemModel("grass", null));
      this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeTopMaterial);
      this.setTipViewResId(ComponentTypeLists.getStringResId(this.componentsType));
   }

   @Override
   public final void onBindRecord(AddonBase biomeDefinition) {
      biomeDefinition = (BiomeDefinition)biomeDefinition;
      // The default grass item stays when the material entry is missing or resolving it gives no
      // model, so an unresolved name never replaces the shown item with null.
      if(((CAUserWork)biomeDefinition.work).getBiomesMaterial("top_material") != null) {
         CAGameItemModel gameItemModel = SkinscraftUtils.resolveGameItemModel(((CAUserWork)biomeDefinition.work).getBiomesMaterial("top_material"));
         if(gameItemModel != null) {
            this.setGameItemModel(gameItemModel);
         }
      }

   }
}
