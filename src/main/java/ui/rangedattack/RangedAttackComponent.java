/*
 * Card that edits an entity's ranged attack, with four number inputs and a shooter picker whose
 * options come from the attack-type source. onInit sets defaults, and onBindItem loads the
 * rangedAttack and shooter JSON through the setters, or removes the card. commit reads the views
 * back into the fields. The picker holds display names mapped from projectile ids, not the ids
 * themselves.
 */
package ui.rangedattack;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;

import app.entity.definition.EntityComponents;
import app.entity.definition.SkinscraftUtils;

import app.ui.CardComponentView;
import app.ui.MultiPickerView;
import app.ui.NumberInputView;

public final class RangedAttackComponent extends app.ui.CardComponentView {
    public final app.ui.NumberInputView attackSpeedView;
    public final app.ui.NumberInputView attackRadiusView;
    public final app.ui.NumberInputView burstShotsView;
    public final app.ui.NumberInputView burstIntervalView;
    public final app.ui.MultiPickerView shooterPicker;

    public float attackSpeedMultiplier;
    /**
     * Only the radius is an int; the other numbers keep the view's fractional value.
     */
    public int attackRadius;
    public float burstShots;
    public float burstInterval;
    public String selectedShooter;

    public RangedAttackComponent(Context context) {
        super(context, 0);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeRangedAttack);
        attackSpeedView = new NumberInputView(context);
        attackSpeedView.setTipViewResId(R.string.attack_speed_multiplier);
        attackSpeedView.precision = 0.1f;
        attackSpeedView.maxValue = 2048.0f;
        // Like the other views, this shows the field's value when super returned, because the
        // fields have no initializers.
        attackSpeedView.setValue(attackSpeedMultiplier);
        addView(attackSpeedView);
        attackRadiusView = new NumberInputView(context);
        attackRadiusView.setTipViewResId(R.string.behavior_ranged_attack_attack_radius);
        attackRadiusView.precision = 1.0f;
        attackRadiusView.maxValue = 2048.0f;
        attackRadiusView.setValue(attackRadius);
        addView(attackRadiusView);
        burstShotsView = new NumberInputView(context);
        burstShotsView.setTipViewResId(R.string.behavior_ranged_attack_burst_shots);
        burstShotsView.precision = 0.1f;
        burstShotsView.maxValue = 1024.0f;
        burstShotsView.setValue(burstShots);
        addView(burstShotsView);
        burstIntervalView = new NumberInputView(context);
        burstIntervalView.setTipViewResId(R.string.behavior_ranged_attack_burst_interval);
        burstIntervalView.precision = 0.1f;
        burstIntervalView.maxValue = 1024.0f;
        burstIntervalView.setValue(burstInterval);
        addView(burstIntervalView);
        shooterPicker = new MultiPickerView(context, false);
        shooterPicker.setTipViewResId(R.string.shooter_def);
        shooterPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeAttackType);
        shooterPicker.label = context.getString(R.string.shooter_def);
        ArrayList<String> arrayList = new ArrayList<>();
        // The picker starts with one entry holding the current selectedShooter.
        arrayList.add(selectedShooter);
        shooterPicker.setPickers(arrayList);
        addView(shooterPicker);
        addSpacer();
    }

    @Override
    public void commit() {
        attackSpeedMultiplier = attackSpeedView.getValue();
        // Truncating cast: an entered 16.7 becomes 16.
        attackRadius = (int) attackRadiusView.getValue();
        burstShots = burstShotsView.getValue();
        burstInterval = burstIntervalView.getValue();
        MultiPickerView multiPickerView = shooterPicker;
        // Only the first pick is kept. Picks ["A", "B"] give "A", and an empty picker falls back
        // to "arrow", the same value onInit uses.
        if (multiPickerView.getPickers().size() > 0) {
            selectedShooter = (String) multiPickerView.getPickers().get(0);
        } else {
            selectedShooter = "arrow";
        }
    }

    @Override
    public void onInit() {
        attackSpeedMultiplier = 1.0f;
        attackRadius = 16;
        burstShots = 3.0f;
        burstInterval = 0.3f;
        selectedShooter = "arrow";
    }

    @Override
    public void onBindItem(EntityComponents components) {
        // With no rangedAttack JSON the card removes itself, and the shooter JSON is read only
        // when rangedAttack exists.
        if (components.rangedAttack != null) {
            setBehavior_ranged_attack_speed_multiplier((float) EntityComponents.getDoubleOrZero(components.rangedAttack, "speed_multiplier"));
            setBehavior_ranged_attack_attack_radius(EntityComponents.getIntOrZero(components.rangedAttack, "attack_radius"));
            setBehavior_ranged_attack_burst_shots((float) EntityComponents.getDoubleOrZero(components.rangedAttack, "burst_shots"));
            setBehavior_ranged_attack_burst_interval((float) EntityComponents.getDoubleOrZero(components.rangedAttack, "burst_interval"));
            // The shooter def is a projectile id, turned into a display name through
            // projectileMap. If the def is missing or unmapped, the method returns and the picker
            // keeps its current selection, while the four numbers above are already applied.
            if (EntityComponents.getStringOrNull(components.shooter, "def") == null) return;
            String projectileId = EntityComponents.getStringOrNull(components.shooter, "def");
            String displayName = null;
            if (projectileId != null) {
                displayName = (String) EntityComponents.projectileMap().get(projectileId);
            }
            if (displayName == null) return;
            setShooter_def(displayName);
            return;
        }
        removeSelf();
    }

    /**
     * Setters update field and view together, so bound values show at once.
     */
    public void setBehavior_ranged_attack_speed_multiplier(float value) {
        attackSpeedMultiplier = value;
        attackSpeedView.setValue(value);
    }

    public void setBehavior_ranged_attack_attack_radius(int value) {
        attackRadius = value;
        attackRadiusView.setValue(value);
    }

    public void setBehavior_ranged_attack_burst_shots(float value) {
        burstShots = value;
        burstShotsView.setValue(value);
    }

    public void setBehavior_ranged_attack_burst_interval(float value) {
        burstInterval = value;
        burstIntervalView.setValue(value);
    }

    /**
     * A null or empty value clears the picker, but selectedShooter keeps that value until commit,
     * which then sets "arrow" because the picker is empty.
     */
    public void setShooter_def(String value) {
        selectedShooter = value;
        ArrayList<String> pickers = new ArrayList<>();
        if (value != null && value.length() > 0) {
            pickers.add(value);
        }
        shooterPicker.setPickers(pickers);
    }
}
