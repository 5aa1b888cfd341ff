/*
 * Numeric input for an entity's health, shown in whole numbers with a default of 6. Binding an
 * entity fills it from the number, or the range_min, under value in minecraft:health.
 */
package app.components.health;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.ComponentTypeLists;
import app.entity.definition.EntityComponents;
import app.ui.NumberInputView;

public final class HealthComponent extends NumberInputView {

    public HealthComponent(Context context) {
        super(context);
        this.precision = 1.0f;
        setValue(6.0f);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeHealth);
        setTipViewResId(ComponentTypeLists.getStringResId(this.componentsType));
    }

    @Override
    public final void commit() {
    }

    @Override
    public final void onBindItem(EntityComponents entityComponents) {
        double doubleOrZero = EntityComponents.getValueOrDefault(entityComponents.health, 0.0d);
        // A missing component, a missing value and an explicit 0 all read as 0, so each of them
        // shows the default 6.
        if (0.0d == doubleOrZero) {
            setValue(6.0f);
        } else {
            // The int cast drops any fraction, so 12.5 shows as 12.
            setValue((int) EntityComponents.getValueOrDefault(entityComponents.health, 0.0d));
        }
    }
}
