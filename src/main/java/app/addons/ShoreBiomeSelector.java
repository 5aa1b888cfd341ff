/*
 * Edits a biome's shore transformation as one biome name picked from the addon biome list.
 * onBindRecord copies the "shore_transformation" overworld rule into the picker, or removes the
 * card when the rule is absent. commit reads the picker's first entry back into selectedBiome, and
 * onInit sets that field to "frozen_river".
 */
package app.addons;

import android.content.Context;

import addon.AddonBase;
import addon.biome.BiomeDefinition;
import app.entity.definition.SkinscraftUtils;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;

public final class ShoreBiomeSelector extends CardComponentView {
   public final MultiPickerView biomePicker;
   public String selectedBiome;

   public ShoreBiomeSelector(Context context) {
      super(context, 0);
      this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeShoreTransformation);
      this.biomePicker = new MultiPickerView(this.getContext(), false);
      this.biomePicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeBiomes);
      this.biomePicker.label = context.getString(R.string.type);
      this.biomePicker.setTipView("Type");
      // The picker is seeded with a one-element list holding selectedBiome as it stands when the
      // constructor runs.
      ArrayList list = new ArrayList();
      list.add(this.selectedBiome);
      this.biomePicker.setPickers(list);
      this.addView(this.biomePicker);
      this.addSpacer();
   }

   @Override
   public final void commit() {
      MultiPickerView picker = this.biomePicker;
      // An empty picker leaves selectedBiome unchanged instead of clearing it, and with several
      // entries only the first is kept.
      if(picker.getPickers().size() > 0) {
         this.selectedBiome = (String)picker.getPickers().get(0);
      }

   }

   @Override
   public final void onInit() {
      this.selectedBiome = "frozen_river";
   }

   @Override
   public final void onBindRecord(AddonBase biomeDefinition) {
      biomeDefinition = (BiomeDefinition)biomeDefinition;
      if(((BiomeDefinition)biomeDefinition).overworldRules.has("shore_transformation")) {
         this.setBiome(((BiomeDefinition)biomeDefinition).overworldRules.get("shore_transformation").getAsString());
      } else {
         this.removeSelf();
      }

   }

   public void setBiome(String biome) {
      this.selectedBiome = biome;
      // A null biome updates the field but does not pass anything to the picker, which keeps its
      // previous list.
      if(biome != null) {
         ArrayList list = new ArrayList();
         list.add(biome);
         this.biomePicker.setPickers(list);
      }

   }
}
