/*
 * Number field for a projectile's gravity, labelled from its component type. onBindRecord copies
 * the gravity value from the definition's projectile block and otherwise keeps the field's current
 * value.
 */
package addon.component;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.entity.definition.ComponentTypeLists;
import app.projectile.ProjectileDefinition;
import app.ui.NumberInputView;

public final class GravityComponent extends NumberInputView {

    public GravityComponent(Context context) {
        super(context);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeGravity);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase addon) {
        ProjectileDefinition definition = (ProjectileDefinition) addon;
        if (definition.projectileBlock.has("gravity")) {
            // getAsFloat throws if the value is an object or a non-numeric string.
            setValue(definition.projectileBlock.get("gravity").getAsFloat());
        }
    }
}
