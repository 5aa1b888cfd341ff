/*
 * Shows a switch tied to the "minecraft:allow_off_hand" entry of an ItemAttachableInfo record's
 * components. When binding, the card never removes itself: it reads the value if it can and
 * otherwise falls back to on.
 */
package app.components.property;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.ui.SwitchView;
import app.work.ItemAttachableInfo;

public final class AllowOffHandComponent extends SwitchView {

  public AllowOffHandComponent(final Context context) {
    super(context, false);
    setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeAllowOffHand);
    setTipViewResId(R.string.allow_off_hand);
  }

  @Override
  public void onBindRecord(final AddonBase addon_base) {
    // A missing key counts as allowed, so the switch is turned on rather than hidden.
    if (!((ItemAttachableInfo) addon_base).components.has("minecraft:allow_off_hand")) setSwitchOn(true);
    else {
      var e = ((ItemAttachableInfo) addon_base).components.get("minecraft:allow_off_hand");
      // Objects or arrays under the key cannot be read as a flag, so they also turn the switch on.
      if (e instanceof JsonPrimitive) {
        setSwitchOn(((ItemAttachableInfo) addon_base).components
          .getAsJsonPrimitive("minecraft:allow_off_hand")
          .getAsBoolean());
      } else {
        setSwitchOn(true);
      }
    }
  }

}
