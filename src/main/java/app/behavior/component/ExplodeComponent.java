/*
 * Card for a gun's explosion, holding a power input and a causes-fire switch whose values mirror
 * the two fields. Binding reads the explode component from the gun and removes the card when no
 * non-zero power is found. The setters push values into both the fields and the child views, and
 * commit copies the views back into the fields.
 */
package app.behavior.component;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.CardComponentView;
import app.ui.NumberInputView;
import app.ui.SwitchView;
import app.entity2.GunDefinition;
import addon.AddonBase;

public final class ExplodeComponent extends CardComponentView {
    public boolean explodeCausesFire;
    /**
     * Kept in step with the child views by the setters and by commit. onInit sets it to 4, and the
     * fire flag to true.
     */
    public float explodePower;
    public final NumberInputView powerPicker;
    public final SwitchView fireToggle;

    public ExplodeComponent(Context context) {
        super(context, 0);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeExplode);
        // subcomponent
        {
            // Power input stepping by 1 up to 2048, seeded from explodePower as it stands when the
            // constructor reaches this point.
            powerPicker = new NumberInputView(getContext());
            powerPicker.setTipViewResId(R.string.power);
            powerPicker.precision = 1.0F;
            powerPicker.maxValue = 2048.0F;
            powerPicker.setValue(explodePower);
            addView(powerPicker);
        }
        // subcomponent
        {
            fireToggle = new SwitchView(getContext(), false);
            fireToggle.setTipViewResId(R.string.causes_fire);
            fireToggle.setSwitchOn(explodeCausesFire);
            addView(fireToggle);
        }
        addSpacer();
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        GunDefinition gun = (GunDefinition) record;
        // Zero marks "no power". A missing component, a missing power key or a power of 0 all
        // remove the card, even when causesFire was read. For example, power 3 with causesFire
        // false keeps the card, showing 3 with the switch off.
        int power = 0;
        if (gun.components.has("minecraft:explode")) {
            JsonObject explodeObj = gun.components.getAsJsonObject("minecraft:explode");
            if (explodeObj.has("causesFire")) {
                JsonElement causesFire = explodeObj.get("causesFire");
                if (causesFire instanceof JsonPrimitive) {
                    setExplode_catch_fire(explodeObj.getAsJsonPrimitive("causesFire").getAsBoolean());
                }
            }
            if (explodeObj.has("power")) {
                // Unlike causesFire, power is read without a primitive check, and getAsInt
                // truncates a value such as 2.5 to 2.
                power = explodeObj.getAsJsonPrimitive("power").getAsInt();
            }
        }
        if (power == 0) {
            removeSelf();
        } else {
            setExplode_power(power);
        }
    }

    @Override
    public final void onInit() {
        explodePower = 4.0F;
        explodeCausesFire = true;
    }

    @Override
    public final void commit() {
        // The int cast drops any fraction, so an input of 3.7 is stored as 3.0.
        explodePower = (int) powerPicker.getValue();
        explodeCausesFire = fireToggle.getSwitchOn();
    }

    /**
     * Updates the field and the input together so they cannot drift apart.
     */
    public void setExplode_power(float v) {
        explodePower = v;
        powerPicker.setValue(v);
    }

    public void setExplode_catch_fire(boolean explodeCatchFire) {
        this.explodeCausesFire = explodeCatchFire;
        fireToggle.setSwitchOn(explodeCatchFire);
    }
}
