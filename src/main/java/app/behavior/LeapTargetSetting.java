/*
 * Edits the target distance of a leap-at-target entity component with one number input that moves
 * in steps of 0.1 and is capped at 1024. Values come in through onBindItem from the component
 * data. commit copies the input's current value back into targetDistance.
 */
package app.behavior;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.CardComponentView;
import app.ui.NumberInputView;

import app.entity.definition.EntityComponents;

public final class LeapTargetSetting extends CardComponentView {
    public float targetDistance;
    public final NumberInputView distanceSlider;

    public LeapTargetSetting(Context context) {
        super(context, 0);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeLeapTarget);

        distanceSlider = new NumberInputView(context);
        distanceSlider.setTipViewResId(R.string.teleport_target_distance);
        distanceSlider.precision = 0.1f;
        distanceSlider.maxValue = 1024.0f;
        distanceSlider.setValue(targetDistance);

        addView(distanceSlider);
        addSpacer();
    }

    @Override
    public final void commit() {
        targetDistance = distanceSlider.getValue();
    }

    @Override
    public final void onInit() {
        // Default distance for a new component, used before any item is bound.
        targetDistance = 0.4f;
    }

    @Override
    public final void onBindItem(EntityComponents item) {
        // An item without leap-at-target data removes this card rather than showing a distance.
        // The stored value is narrowed from double to float.
        if(item.leapAtTarget != null) {
            setBehavior_leap_at_target_target_dist((float)EntityComponents.getDoubleOrZero(item.leapAtTarget, "target_dist"));
        } else {
            removeSelf();
        }
    }

    /**
     * Keeps the field and the input in step, so a later commit reads back the same value.
     */
    public void setBehavior_leap_at_target_target_dist(float targetDistance) {
        this.targetDistance = targetDistance;
        distanceSlider.setValue(targetDistance);
    }
}
