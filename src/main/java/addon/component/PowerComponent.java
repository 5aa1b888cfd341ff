/*
 * Number field for a projectile's power, labelled from its component type. onBindRecord copies the
 * power value from the definition's projectile block and keeps the current value when the key is
 * missing.
 */
package addon.component;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.entity.definition.ComponentTypeLists;
import app.projectile.ProjectileDefinition;
import app.ui.NumberInputView;

public final class PowerComponent extends NumberInputView {

    public PowerComponent(Context context) {
        super(context);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypePower);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase addon) {
        ProjectileDefinition definition = (ProjectileDefinition) addon;
        if (definition.projectileBlock.has("power")) {
            // getAsFloat throws for an object or a non-numeric string.
            setValue(definition.projectileBlock.get("power").getAsFloat());
        }
    }
}
