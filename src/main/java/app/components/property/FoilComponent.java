/*
 * Shows a switch for "minecraft:foil" that survives binding only when the record's components hold
 * that key as a primitive reading true. Otherwise the view removes itself from its parent.
 */
package app.components.property;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.ui.SwitchView;
import app.work.ItemAttachableInfo;

public final class FoilComponent extends SwitchView {

  public FoilComponent(final Context context) {
    super(context, true);
    setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeFoil);
    setTipViewResId(R.string.foil);
  }

  @Override
  public void onBindRecord(final AddonBase addon_base) {
    // A missing key hides the card instead of showing the switch turned off.
    if (!((ItemAttachableInfo) addon_base).components.has("minecraft:foil")) removeSelf();
    else {
      var e = ((ItemAttachableInfo) addon_base).components.get("minecraft:foil");
      if (e instanceof JsonPrimitive) {
        if (
          ((ItemAttachableInfo) addon_base).components
            .getAsJsonPrimitive("minecraft:foil")
            .getAsBoolean()) return;
      }
      // Non-primitive values and primitives reading false both end here, so only a true value
      // keeps the card.
      removeSelf();
    }
  }

}
