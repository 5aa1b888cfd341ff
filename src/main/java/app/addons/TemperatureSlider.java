/*
 * Number input for a biome's climate temperature, ranging up to 100 in steps of 0.1 and starting
 * at 0. onBindRecord replaces that value with the "temperature" climate entry when the biome
 * defines one.
 */
package app.addons;

import android.content.Context;

import addon.AddonBase;
import addon.biome.BiomeDefinition;
import app.entity.definition.ComponentTypeLists;
import app.ui.NumberInputView;
import com.lanratix.craftmods.utils.CAConstUtils;

public final class TemperatureSlider extends NumberInputView {
   public TemperatureSlider(Context context) {
      super(context);
      this.precision = 0.1f;
      this.maxValue = 100.0f;
      this.setValue(0.0f);
      this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeTemperature);
      this.setTipViewResId(ComponentTypeLists.getStringResId(this.componentsType));
   }

   @Override
   public final void onBindRecord(AddonBase biomeDefinition) {
      biomeDefinition = (BiomeDefinition)biomeDefinition;
      // Without the key the input keeps its previous value rather than resetting to 0.
      if(((BiomeDefinition)biomeDefinition).climate.has("temperature")) {
         this.setValue(((BiomeDefinition)biomeDefinition).climate.get("temperature").getAsFloat());
      }

   }
}
