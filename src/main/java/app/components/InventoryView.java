/*
 * Whole-number input for inventory size, capped at 54 and starting at 27, then filled from the
 * bound UserWorkState record.
 */
package app.components;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.ui.NumberInputView;
import app.entity.definition.ComponentTypeLists;
import state.UserWorkState;

public final class InventoryView extends NumberInputView {
  public InventoryView(Context context) {
    super(context);
    precision = 1.0f;
    maxValue = 54.0f;
    setValue(27.0f);
    setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeInventory);
    int strId = ComponentTypeLists.
      getStringResId(componentsType);
    setTipViewResId(strId);
  }

  @Override
  public void onBindRecord(AddonBase record) {
    // The cast assumes each bound record is a UserWorkState, and any other AddonBase throws
    // ClassCastException.
    UserWorkState userWorkState = (UserWorkState) record;
    setValue(userWorkState.inventorySize);
  }
}
