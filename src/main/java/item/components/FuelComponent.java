/*
 * A card with one number slider for fuel duration, stepped by 1 up to 1024. fuelDuration holds the
 * committed value: commit copies the slider into it, truncated to an int, and setFuel_duration
 * sets the field and the slider together. getFuel_duration returns the field, so edits that have
 * not been committed are not seen.
 */
package item.components;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.CardComponentView;
import app.ui.NumberInputView;

public final class FuelComponent extends CardComponentView {
    public final NumberInputView durationSlider;

    public int fuelDuration;

    public FuelComponent(Context context) {
        super(context, 0);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeFuel);

        durationSlider = new NumberInputView(getContext());
        durationSlider.setTipViewResId(R.string.fuel_duration);
        durationSlider.precision = 1F;
        durationSlider.maxValue = 1024F;
        durationSlider.setValue(fuelDuration);
        addView(durationSlider);

        addSpacer();
    }

    @Override
    public void onInit() {
        // Sets the default duration of 3.
        fuelDuration = 3;
    }

    public int getFuel_duration() {
        return fuelDuration;
    }

    @Override
    public void commit() {
        fuelDuration = (int) durationSlider.getValue();
    }

    public void setFuel_duration(int fuel_duration) {
        this.fuelDuration = fuel_duration;
        durationSlider.setValue(fuel_duration);
    }
}
