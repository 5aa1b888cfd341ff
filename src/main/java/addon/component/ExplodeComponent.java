/*
 * Card that edits a projectile's explosion: a power field in whole steps capped at 2048, and a
 * causes-fire switch. onInit sets the defaults (power 4, fire on). onBindRecord copies values from
 * the definition's exploding component group into the fields and views through the two setters.
 * commit reads the views back into the fields.
 */
package addon.component;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.projectile.ProjectileDefinition;
import app.ui.CardComponentView;
import app.ui.NumberInputView;
import app.ui.SwitchView;

public final class ExplodeComponent extends CardComponentView {

    public float power;
    public boolean causesFire;

    public final NumberInputView powerView;
    public final SwitchView causesFireView;

    public ExplodeComponent(Context context) {
        super(context, 0);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeExplode);

        NumberInputView powerView = new NumberInputView(getContext());
        powerView.setTipViewResId(R.string.explode);
        powerView.precision = 1.0F;
        powerView.maxValue = 2048.0F;
        powerView.setValue(power);
        addView((this.powerView = powerView));

        SwitchView causesFireView = new SwitchView(getContext(), false);
        causesFireView.setTipViewResId(R.string.causes_fire);
        addView((this.causesFireView = causesFireView));

        addSpacer();
    }

    @Override
    public final void commit() {
        // The cast keeps only the whole part, so a view value of 4.7 is stored as 4.0, which
        // matches the precision of 1 set on the view.
        power = (int) powerView.getValue();
        causesFire = causesFireView.getSwitchOn();
    }

    @Override
    public final void onInit() {
        power = 4F;
        causesFire = true;
    }

    @Override
    public final void onBindRecord(AddonBase addon) {
        ProjectileDefinition definition = (ProjectileDefinition) addon;
        // Without the minecraft:exploding group the card removes itself. If the group is present
        // but has no minecraft:explode object, the fields keep their current values.
        if (definition.componentGroups.has("minecraft:exploding")) {
            JsonObject exploding = definition.componentGroups.getAsJsonObject("minecraft:exploding");
            if (exploding.has("minecraft:explode")) {
                exploding = exploding.getAsJsonObject("minecraft:explode");
                if (exploding.has("power")) {
                    setExplode_power(exploding.get("power").getAsInt());
                }
                // The snake_case key wins when both spellings are present; causesFire is read only
                // as a fallback.
                if (exploding.has("causes_fire")) {
                    setExplode_catch_fire(exploding.get("causes_fire").getAsBoolean());
                } else if (exploding.has("causesFire")) {
                    setExplode_catch_fire(exploding.get("causesFire").getAsBoolean());
                }
            }
        } else {
            removeSelf();
        }
    }

    /**
     * Each setter updates the field and its view together, so commit and the screen agree.
     */
    public void setExplode_catch_fire(boolean causesFire) {
        this.causesFire = causesFire;
        causesFireView.setSwitchOn(causesFire);
    }

    public void setExplode_power(float power) {
        this.power = power;
        powerView.setValue(power);
    }
}
