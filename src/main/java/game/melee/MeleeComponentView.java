/*
 * Card that edits an entity's melee attack: a speed multiplier in 0.1 steps capped at 2048, and a
 * track-target switch. onInit sets the defaults (1.0, on). onBindItem fills the fields and views
 * from the entity's meleeAttack data through the setters, and commit reads the views back.
 */
package game.melee;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.EntityComponents;
import app.ui.CardComponentView;
import app.ui.NumberInputView;
import app.ui.SwitchView;

public final class MeleeComponentView extends CardComponentView {

    public float speedMultiplier;
    public boolean trackTarget;

    public final NumberInputView speedMultiplierView;
    public final SwitchView trackTargetView;

    public MeleeComponentView(Context context) {
        super(context, 0);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeMelee);

        NumberInputView speedMultiplierView = new NumberInputView(context);
        speedMultiplierView.setTipViewResId(R.string.attack_speed_multiplier);
        speedMultiplierView.precision = 0.1f;
        speedMultiplierView.maxValue = 2048F;
        speedMultiplierView.setValue(speedMultiplier);
        addView((this.speedMultiplierView = speedMultiplierView));
        SwitchView trackTargetView = new SwitchView(context, false);
        trackTargetView.setTipViewResId(R.string.behavior_melee_attack_track_target);
        trackTargetView.setSwitchOn(trackTarget);
        addView((this.trackTargetView = trackTargetView));
        addSpacer();
    }

    @Override
    public final void commit() {
        // The float is kept as is, with no integer cast, so 1.5 stays 1.5.
        speedMultiplier = speedMultiplierView.getValue();
        trackTarget = trackTargetView.getSwitchOn();
    }

    @Override
    public final void onInit() {
        speedMultiplier = 1F;
        trackTarget = true;
    }

    @Override
    public final void onBindItem(EntityComponents components) {
        // Without meleeAttack data the card removes itself. Otherwise speed_multiplier and
        // track_target are read through EntityComponents helpers, and the multiplier is narrowed
        // from double to float.
        if (components.meleeAttack != null) {
            setBehavior_melee_attack_speed_multiplier((float) EntityComponents.getDoubleOrZero(components.meleeAttack, "speed_multiplier"));
            setBehavior_melee_attack_track_target(EntityComponents.getBoolOrFalse(components.meleeAttack, "track_target"));
        } else {
            removeSelf();
        }
    }

    /**
     * Each setter updates its field and view together, so commit reads back the bound values.
     */
    public void setBehavior_melee_attack_speed_multiplier(float speedMultiplier) {
        this.speedMultiplier = speedMultiplier;
        speedMultiplierView.setValue(speedMultiplier);
    }

    public void setBehavior_melee_attack_track_target(boolean trackTarget) {
        this.trackTarget = trackTarget;
        trackTargetView.setSwitchOn(trackTarget);
    }
}
