/*
 * Shows a switch for "minecraft:can_destroy_in_creative" that binding keeps only when the
 * components hold that key as a primitive reading true. A missing key, a non-primitive value or a
 * false value makes the view remove itself.
 */
package app.components.property;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.ui.SwitchView;
import app.work.ItemAttachableInfo;

public final class CanDestroyInCreativeComponent extends SwitchView {

  public CanDestroyInCreativeComponent(final Context context) {
    super(context, true);
    setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeCanDestoryInCreative);
    setTipViewResId(R.string.can_destory_in_creative);
  }

  @Override
  public void onBindRecord(final AddonBase addon_base) {
    // The cast needs an ItemAttachableInfo record, because its components object is read directly.
    if (!((ItemAttachableInfo) addon_base).components.has("minecraft:can_destroy_in_creative")) removeSelf();
    else {
      var e = ((ItemAttachableInfo) addon_base).components.get("minecraft:can_destroy_in_creative");
      if (e instanceof JsonPrimitive) {
        if (
          ((ItemAttachableInfo) addon_base).components
            .getAsJsonPrimitive("minecraft:can_destroy_in_creative")
            .getAsBoolean()) return;
      }
      // Reached when the value is an object, an array or null, or when it is a primitive that
      // reads false.
      removeSelf();
    }
  }

}
