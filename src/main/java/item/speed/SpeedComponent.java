/*
 * A number input for movement speed, stepped by 0.1 up to 1024. onBindItem loads the item's
 * movement value, defaulting to 0.1, and commit is empty, so this view writes nothing back itself.
 */
package item.speed;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.ComponentTypeLists;
import app.entity.definition.EntityComponents;
import app.ui.NumberInputView;

public final class SpeedComponent extends NumberInputView {
    public SpeedComponent(Context context) {
        super(context);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeSpeed);
        precision = 0.1F;
        maxValue = 1024F;
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public void commit() {
    }

    @Override
    public void onBindItem(EntityComponents item) {
        double minimum = EntityComponents.getValueOrDefault(item.movement, 0.1);
        setValue((float) minimum);
    }
}
