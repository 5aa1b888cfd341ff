/*
 * Switch for knockback. It stays in the form only when the gun's impact damage data sets knockback
 * to true, and removes itself otherwise.
 */
package app.behavior.component;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.SwitchView;
import app.entity2.GunDefinition;
import addon.AddonBase;

public final class KnockbackComponent extends SwitchView {
    public KnockbackComponent(Context context) {
        super(context, true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeKnockback);
        setTipViewResId(R.string.knockback_resistance_protection);
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        GunDefinition gun = (GunDefinition) record;
        if (gun.impactDamage.has("knockback")) {
            JsonElement element = gun.impactDamage.get("knockback");
            // A missing key, a non-primitive value or false all reach removeSelf. Only a true
            // primitive keeps the view.
            if (element instanceof JsonPrimitive && gun.impactDamage.getAsJsonPrimitive("knockback").getAsBoolean()) {
                return;
            }
        }
        removeSelf();
    }
}
