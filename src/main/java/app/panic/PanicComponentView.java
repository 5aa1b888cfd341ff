/*
 * Switch card for an entity's panic behavior that removes itself when the bound entity has no
 * panic component.
 */
package app.panic;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import app.ui.SwitchView;

import app.entity.definition.EntityComponents;

public final class PanicComponentView extends SwitchView {
    {
        setComponentsType(CAComponentsType.CAComponentsTypePanic);
        setTipViewResId(R.string.behavior_panic);
    }

    public PanicComponentView(Context context) {
        super(context, true);
    }

    @Override
    public final void onBindItem(EntityComponents components) {
        if (components.panic != null) {
            // This re-applies the current switch state, so binding never changes it from the panic
            // data.
            setSwitchOn(getSwitchOn());
        } else {
            removeSelf();
        }
    }

    @Override
    public final void commit() {
    }
}
