/*
 * A switch for the restrict-sun behavior that is turned on when the bound components carry a
 * restrictSun entry and removed from the form when they do not; commit writes nothing.
 */
package components.restrictsun;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.EntityComponents;

import app.ui.SwitchView;

public final class RestrictSunComponent extends SwitchView {

    public RestrictSunComponent(Context context) {
        super(context, true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeRestrictSun);
        setTipViewResId(R.string.behavior_restrict_sun);
    }

    @Override
    public final void commit() {

    }

    @Override
    public final void onBindItem(EntityComponents restrictSun) {
        // Presence alone decides the outcome; the entry's fields are never inspected.
        if (restrictSun.restrictSun != null) {
            setSwitchOn(true);
        } else {
            removeSelf();
        }
    }
}
