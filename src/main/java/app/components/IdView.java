/*
 * Command-style input for the entity id, whose tip text is looked up from its component type.
 */
package app.components;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.CommandInputView;
import app.entity.definition.ComponentTypeLists;

public final class IdView extends CommandInputView {
  public IdView(Context context) {
    super(context);
    setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeID);
    //获取提示文本资源id
    int resIdString = ComponentTypeLists
      .getStringResId(componentsType);
    setTipViewResId(resIdString);
  }
}
