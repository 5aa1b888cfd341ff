/*
 * A number input for the entity's size component, with precision 0.1 and a maximum of 16. It shows
 * the entity's scale value, or 1.0 when none is set.
 */
package app.entity;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.NumberInputView;

import app.entity.definition.ComponentTypeLists;
import app.entity.definition.EntityComponents;

public final class ScaleComponent extends NumberInputView
{
    public ScaleComponent(Context context)
    {
        super(context);
        this.precision = 0.1F;
        this.maxValue = 16.F;
        this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeSize);
        this.setTipViewResId(ComponentTypeLists.getStringResId(this.componentsType));
    }

    @Override
    public void onBindItem(EntityComponents entityComponents)
    {
        double scale;
        // Both a missing scale object and one without a value key fall back to 1.0. A present
        // value goes through getDoubleOrZero before being narrowed to float.
        if (entityComponents.scale != null && entityComponents.scale.has("value"))
            scale = EntityComponents.getDoubleOrZero(entityComponents.scale, "value");
        else
            scale = 1.0D;

        this.setValue((float) scale);
    }

    @Override
    public void commit() {}
}
