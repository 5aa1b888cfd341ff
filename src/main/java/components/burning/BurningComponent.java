/*
 * A switch for burning in daylight that is shown switched on only when the bound entity's
 * burnsInDaylight entry exists; otherwise the view removes itself. commit saves nothing back.
 */
package components.burning;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.EntityComponents;

import app.ui.SwitchView;

public final class BurningComponent extends SwitchView {

    public BurningComponent(Context context) {
        super(context, true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeBurning);
        setTipViewResId(R.string.burns_in_daylight);
    }

    @Override
    public final void commit() {

    }

    @Override
    public final void onBindItem(EntityComponents model) {
        // Only the entry's presence matters; its contents are never read.
        if (model.burnsInDaylight != null) {
            setSwitchOn(true);
        } else {
            removeSelf();
        }
    }
}
