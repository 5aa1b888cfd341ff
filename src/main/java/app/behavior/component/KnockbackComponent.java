package app.behavior.component;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils$CAComponentsType;

import app.ui.SwitchView;
import gun.Gun;
import addon.AddonBase;

public final class KnockbackComponent extends SwitchView {
    public KnockbackComponent(Context context) {
        super(context, true);
        setComponentsType(CAConstUtils$CAComponentsType.CAComponentsTypeKnockback);
        setTipViewResId(R.string.knockback_resistance_protection);
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        Gun gun = (Gun) record;
        if (gun.combat.has("knockback")) {
            JsonElement element = gun.combat.get("knockback");
            if (element instanceof JsonPrimitive && gun.combat.getAsJsonPrimitive("knockback").getAsBoolean()) {
                return;
            }
        }
        removeSelf();
    }
}
