package app.behavior.component;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils$CAComponentsType;

import app.ui.SwitchView;
import gun.Gun;
import addon.AddonBase;

public final class CatchFireComponent extends SwitchView {
    public CatchFireComponent(Context context) {
        super(context, true);
        setComponentsType(CAConstUtils$CAComponentsType.CAComponentsTypeCatchFire);
        setTipViewResId(R.string.catch_fire);
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        Gun gun = (Gun) record;
        if (gun.physics.has("catch_fire")) {
            JsonElement element = gun.physics.get("catch_fire");
            if (element instanceof JsonPrimitive && gun.physics.getAsJsonPrimitive("catch_fire").getAsBoolean()) {
                return;
            }
        }
        removeSelf();
    }

}
