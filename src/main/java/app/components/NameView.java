/*
 * Text input for the entity name, whose tip text comes from the resource mapped to the name
 * component type.
 */
package app.components;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.TextInputView;
import app.entity.definition.ComponentTypeLists;

public final class NameView extends TextInputView {
  public NameView(Context context) {
    super(context);
    setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeName);
    int strId = ComponentTypeLists
      .getStringResId(componentsType);
    setTipViewResId(strId);
  }
}
