/*
 * Number input for projectile gravity, stepping by 0.01 up to 1 and starting at 0.06. It is read
 * from the gun's projectile data when bound.
 */
package app.behavior.component;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.ComponentTypeLists;
import app.ui.NumberInputView;
import app.entity2.GunDefinition;
import addon.AddonBase;

public final class GravityComponent extends NumberInputView {
    public GravityComponent(Context context) {
        super(context);

        precision = 0.01F;
        maxValue = 1.0F;
        setValue(0.06F);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeGravity);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        GunDefinition gun = (GunDefinition) record;
        // Only the key's presence is checked. The value is read as a float, so 0.05 stays 0.05,
        // and a non-primitive value throws.
        if (gun.projectile.has("gravity")) {
            setValue(gun.projectile.getAsJsonPrimitive("gravity").getAsFloat());
        }
    }
}
