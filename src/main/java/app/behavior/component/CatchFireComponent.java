/*
 * On/off switch for catching fire. It stays in the form only when the gun's projectile data sets
 * catch_fire to true, and removes itself otherwise.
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

public final class CatchFireComponent extends SwitchView {
    public CatchFireComponent(Context context) {
        super(context, true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeCatchFire);
        setTipViewResId(R.string.catch_fire);
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        GunDefinition gun = (GunDefinition) record;
        // A missing key, a non-primitive value or false all fall through to removeSelf. Only a
        // true primitive returns early and keeps the view.
        if (gun.projectile.has("catch_fire")) {
            JsonElement element = gun.projectile.get("catch_fire");
            if (element instanceof JsonPrimitive && gun.projectile.getAsJsonPrimitive("catch_fire").getAsBoolean()) {
                return;
            }
        }
        removeSelf();
    }

}
