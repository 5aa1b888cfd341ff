/*
 * Edits an item's maximum durability as a number field, with a default of 1000 and an upper limit
 * of 256000. Binding overwrites the default only when the record holds "minecraft:durability" with
 * a "max_durability" entry.
 */
package app.components.property;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.entity.definition.ComponentTypeLists;
import app.ui.NumberInputView;
import app.work.ItemAttachableInfo;

public final class DurabilityComponent extends NumberInputView {

  public DurabilityComponent(final Context context) {
    super(context);
    // With precision 1 the field works in whole steps, so the bound integer, for example 350,
    // shows as 350.
    precision = 1;
    maxValue = 256000f;
    setValue(1000f);
    setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeDurability);
    setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
  }

  @Override
  public void onBindRecord(final AddonBase addon_base) {
    // Without the component, the constructor's value of 1000 stays in place.
    if (!((ItemAttachableInfo) addon_base).components.has("minecraft:durability")) return;
    var durability = ((ItemAttachableInfo) addon_base).components.getAsJsonObject("minecraft:durability");
    // Only max_durability is read, and any other fields in the durability object are ignored.
    if (durability.has("max_durability"))
      setValue(durability.getAsJsonPrimitive("max_durability").getAsInt());
  }

}
