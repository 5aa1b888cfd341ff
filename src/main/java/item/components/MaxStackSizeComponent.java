/*
 * A number input for the maximum stack size: whole steps only, capped at 64 and starting at 64,
 * registered under the max stack size type with matching tip text.
 */
package item.components;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.ComponentTypeLists;
import app.ui.NumberInputView;

public final class MaxStackSizeComponent extends NumberInputView {
    public MaxStackSizeComponent(Context ctx){
        super(ctx);
        precision = 1F;
        maxValue = 64F;
        setValue(64);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeMaxStackSize);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }
}
