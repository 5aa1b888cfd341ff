/*
 * Shows a switch for "minecraft:hand_equipped" that binding keeps only when the record's
 * components hold a primitive reading true under that key. Any other state removes the view.
 */
package app.components.property;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.ui.SwitchView;
import app.work.ItemAttachableInfo;

public final class HandEquippedComponent extends SwitchView {

  public HandEquippedComponent(final Context context) {
    super(context, true);
    setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeHandEquipped);
    setTipViewResId(R.string.hand_equipped);
  }

  @Override
  public void onBindRecord(final AddonBase addon_base) {
    // The cast requires an ItemAttachableInfo record, because components is read without a type
    // check.
    if (!((ItemAttachableInfo) addon_base).components.has("minecraft:hand_equipped")) removeSelf();
    else {
      var e = ((ItemAttachableInfo) addon_base).components.get("minecraft:hand_equipped");
      if (e instanceof JsonPrimitive) {
        if (
          ((ItemAttachableInfo) addon_base).components
            .getAsJsonPrimitive("minecraft:hand_equipped")
            .getAsBoolean()) return;
      }
      // Reached for objects, arrays, JSON null and primitives reading false, so only an explicit
      // true keeps the view.
      removeSelf();
    }
  }

}
