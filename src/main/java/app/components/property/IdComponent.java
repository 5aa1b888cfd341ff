/*
 * Sets up a CommandInputView for the ID component, with its label resource looked up from that
 * component type.
 */
package app.components.property;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.CommandInputView;
import app.entity.definition.ComponentTypeLists;

public final class IdComponent extends CommandInputView {

  public IdComponent(final Context context) {
    super(context);
    setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeID);
    // componentsType must already be set by the line above, because the label is looked up from
    // it.
    setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
  }

}
