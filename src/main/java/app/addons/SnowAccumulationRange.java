/*
 * Edits a biome's snow accumulation range with two number inputs for minimum and maximum, each
 * capped at 1.5 in steps of 0.01. onBindRecord loads a "snow_accumulation" climate array through
 * the two setters, which keep the fields and inputs in step. commit copies the inputs' current
 * values back into snowMin and snowMax, whose onInit defaults are 0.1 and 0.2.
 */
package app.addons;

import android.content.Context;

import addon.AddonBase;
import addon.biome.BiomeDefinition;
import app.ui.CardComponentView;
import app.ui.NumberInputView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

public final class SnowAccumulationRange extends CardComponentView {
    public float snowMax;
    public float snowMin;
    public final NumberInputView maxSlider;
    public final NumberInputView minSlider;

    /**
     * Both inputs are built from the fields' values at construction, before onBindRecord supplies
     * stored ones.
     */
    public SnowAccumulationRange(Context context) {
        super(context, true, false, false);
        this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeSnow);
        NumberInputView slider = new NumberInputView(this.getContext());
        this.minSlider = slider;
        slider.setTipViewResId(R.string.min);
        NumberInputView minInput = this.minSlider;
        minInput.precision = 0.01f;
        minInput.maxValue = 1.5f;
        minInput.setValue(this.snowMin);
        this.addView(this.minSlider);
        slider = new NumberInputView(this.getContext());
        this.maxSlider = slider;
        this.maxSlider.setTipViewResId(R.string.max);
        slider = this.maxSlider;
        slider.precision = 0.01f;
        slider.maxValue = 1.5f;
        slider.setValue(this.snowMax);
        this.addView(this.maxSlider);
        this.addSpacer();
    }

    @Override
    public final void commit() {
        this.snowMin = this.minSlider.getValue();
        this.snowMax = this.maxSlider.getValue();
    }

    @Override
    public final void onInit() {
        this.snowMin = 0.1f;
        this.snowMax = 0.2f;
    }

    @Override
    public final void onBindRecord(AddonBase addonBase) {
        BiomeDefinition biomeDefinition = (BiomeDefinition)addonBase;
        // A missing key, a non-array value or an array of any length other than two leaves the
        // current values untouched; for [0.05, 0.3] the minimum becomes 0.05 and the maximum 0.3.
        if(((BiomeDefinition)addonBase).climate.has("snow_accumulation")) {
            JsonElement element = biomeDefinition.climate.get("snow_accumulation");
            if(element instanceof JsonArray) {
                element = biomeDefinition.climate.getAsJsonArray("snow_accumulation");
                // expects a [min, max] pair
                if(2 == ((JsonArray)element).size()) {
                    this.setSnow_min(((JsonArray)element).get(0).getAsFloat());
                    this.setSnow_max( ((JsonArray)element).get(1).getAsFloat());
                }
            }
        }

    }

    /**
     * Each setter writes the field and its matching input together, so the view and the field
     * agree until the user edits the input.
     */
    public void setSnow_max(float value) {
        this.snowMax = value;
        this.maxSlider.setValue(value);
    }

    public void setSnow_min(float value) {
        this.snowMin = value;
        this.minSlider.setValue(value);
    }
}
