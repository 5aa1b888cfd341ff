/*
 * A switch view, created with true as its second argument, that registers as the hand-equipped
 * component, with tip text looked up from that type.
 */
package item.components;

import android.content.Context;

import app.entity.definition.ComponentTypeLists;
import app.ui.SwitchView;
import com.lanratix.craftmods.utils.CAConstUtils;

public final class HandEquippedComponent extends SwitchView {
    public HandEquippedComponent(Context context){
        super(context,true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeHandEquipped);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }
}
