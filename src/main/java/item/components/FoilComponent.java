/*
 * A switch view, created with true as its second argument, that registers as the foil component
 * and takes its tip text from that type.
 */
package item.components;

import android.content.Context;

import app.entity.definition.ComponentTypeLists;
import app.ui.SwitchView;
import com.lanratix.craftmods.utils.CAConstUtils;

public final class FoilComponent extends SwitchView {
    public FoilComponent(Context context){
        super(context,true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeFoil);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }
}
