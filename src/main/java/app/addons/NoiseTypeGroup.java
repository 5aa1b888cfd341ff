/*
 * Edits a biome's noise setting inside its "minecraft:overworld_height" component, as either a
 * named noise type or a min/max parameter pair. A mode picker offering "Type" and "Param" drives
 * rebuildControls, which swaps in either a type picker or two number inputs and then re-adds the
 * trailing spacer. onInit seeds defaults, onBindRecord reads the JSON and goes through setType and
 * the setters, and commit copies the visible control values back into the fields. The noiseType,
 * noiseMin and noiseMax fields hold the state across rebuilds, because each rebuild creates fresh
 * controls seeded from them.
 */
package app.addons;

import android.content.Context;
import android.widget.LinearLayout;

import addon.AddonBase;
import addon.biome.BiomeDefinition;
import app.entity.definition.SkinscraftUtils;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;
import app.ui.NumberInputView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NoiseTypeGroup extends CardComponentView {
	
    /**
     * True when the named type is edited and false when the min/max pair is edited; set by setType
     * and recomputed by commit.
     */
    public boolean typeMode;
    public float noiseMin;
    public float noiseMax;
    public String noiseType;
    public MultiPickerView typePicker;
    public NumberInputView minSlider;
    public NumberInputView maxSlider;
    public final MultiPickerView modePicker;

    public NoiseTypeGroup(Context context) {
        super(context, true, false, false);
        this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeNoiseType);
        // The mode picker lives for the card's whole life, while the controls below it are
        // recreated on every mode change.
        this.modePicker = new MultiPickerView(getContext(), false);
        this.modePicker.pickerOptions = new ArrayList<>(Arrays.asList(new String[]{"Type", "Param"}));
        this.modePicker.label = context.getString(R.string.noise_type);
        this.modePicker.setTipViewResId(R.string.noise_type);

        ArrayList<String> pickers = new ArrayList<>();
        pickers.add("Type");
        this.modePicker.setPickers(pickers);
        
        // Confirming a mode choice rebuilds the controls beneath the picker to match the new
        // selection.
        this.modePicker.listener2 = new MultiPickerView.PickerListener() {
            @Override
            public void onPickerOpened() {
            }

            @Override
            public void onPickersConfirmed(List<String> list) {
                rebuildControls();
            }
        };
        addView(this.modePicker);
        
        // At construction all three controls are still null, so a spacer is always added here.
        if (this.typePicker == null && this.minSlider == null && this.maxSlider == null) {
            addSpacer();
        }
    }

    @Override
    public void commit() {
        // Type mode is the fallback when the mode picker has no selection, and noiseType then
        // keeps its current value.
        this.typeMode = true;
        if (this.modePicker != null && this.modePicker.getPickers() != null && 
            this.modePicker.getPickers().size() > 0) {
            if ("Param".equals(this.modePicker.getPickers().get(0))) {
                this.typeMode = false;
                // In Param mode the sliders exist, because rebuildControls created them when
                // "Param" was chosen.
                this.noiseMin = this.minSlider.getValue();
                this.noiseMax = this.maxSlider.getValue();
            } else if (this.typePicker != null && this.typePicker.getPickers() != null && 
                this.typePicker.getPickers().size() > 0) {
                this.noiseType = (String) this.typePicker.getPickers().get(0);
            }
        }
    }

    @Override
    public void onInit() {
        this.typeMode = true;
        this.noiseType = "default";
        this.noiseMin = 0.0f;
        this.noiseMax = 1.0f;
    }

    @Override
    public void onBindRecord(AddonBase record) {
        BiomeDefinition def = (BiomeDefinition) record;
        // Records without this component leave the onInit defaults untouched.
        if (def.components.has("minecraft:overworld_height")) {
            JsonObject height = def.components.getAsJsonObject("minecraft:overworld_height");
            if (height.has("noise_params")) {
                JsonElement noiseEl = height.get("noise_params");
                // An array under "noise_params" selects Param mode and returns early, so a
                // "noise_type" entry in the same object is ignored.
                if (noiseEl instanceof JsonArray) {
                    // setType must come before the setters, because it builds the sliders that
                    // setNoise_min and setNoise_max write to.
                    setType(false);
                    JsonArray params = height.getAsJsonArray("noise_params");
                    // Only a two-element array such as [0.2, 0.8] fills min and max; any other
                    // length keeps the defaults of 0 and 1.
                    if (2 == params.size()) {
                        this.setNoise_min(params.get(0).getAsFloat());
                        this.setNoise_max(params.get(1).getAsFloat());
                    }
                    return;
                }
            }
            if (height.has("noise_type")) {
                setType(true);
                setNoise_type(height.get("noise_type").getAsString());
            }
        }
    }

    public final void rebuildControls() {
        // Nothing changes unless exactly one mode is picked, so an empty selection keeps the
        // current controls.
        if (this.modePicker.getPickers() != null && this.modePicker.getPickers().size() == 1) {
            String mode = (String) this.modePicker.getPickers().get(0);
            
            if (mode.equalsIgnoreCase("Type")) {
                // Remove Param controls
                if (this.minSlider != null) {
                    removeView(this.minSlider);
                }
                if (this.maxSlider != null) {
                    removeView(this.maxSlider);
                }
                if (this.typePicker != null) {
                    removeView(this.typePicker);
                }
                
                // Create type picker
                this.typePicker = new MultiPickerView(getContext(), false);
                this.typePicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(
                    CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeNoiseType);
                ArrayList<String> typeList = new ArrayList<>();
                // The new picker starts on the stored noiseType, so a value set earlier survives
                // the rebuild.
                typeList.add(this.noiseType);
                this.typePicker.setPickers(typeList);
                this.typePicker.label = this.context.getString(R.string.type);
                this.typePicker.setTipView("Type");
                
                // The old spacer is removed first so that the spacer added at the end of this
                // branch comes after the new control.
                LinearLayout spacer = (LinearLayout) this.findViewById(
                    R.id.addon_behavior_space_view_id);
                if (spacer != null) {
                    removeView(spacer);
                }
                addView(this.typePicker);
                addSpacer();
                
            } else if (mode.equalsIgnoreCase("Param")) {
                // Remove type picker
                if (this.typePicker != null) {
                    removeView(this.typePicker);
                }
                if (this.minSlider != null) {
                    removeView(this.minSlider);
                }
                if (this.maxSlider != null) {
                    removeView(this.maxSlider);
                }
                
                LinearLayout spacer = (LinearLayout) findViewById(
                    R.id.addon_behavior_space_view_id);
                if (spacer != null) {
                    removeView(spacer);
                }
                
                // Create min slider
                this.minSlider = new NumberInputView(getContext());
                this.minSlider.setTipViewResId(R.string.min);
                // Inputs step in hundredths and are capped at 1, which matches the default 0 to 1
                // range set in onInit.
                this.minSlider.precision = 0.01f;
                this.minSlider.maxValue = 1;
                this.minSlider.setValue(this.noiseMin);
                addView(this.minSlider);
                
                // Create max slider
                this.maxSlider = new NumberInputView(getContext());
                this.maxSlider.setTipViewResId(R.string.max);
                this.maxSlider.precision = 0.01f;
                this.maxSlider.maxValue = 1;
                this.maxSlider.setValue(this.noiseMax);
                addView(this.maxSlider);
                
                addSpacer();
            }
        }
    }

    /**
     * Updates both the field and the slider, so it may only run after Param controls exist.
     */
    public void setNoise_max(float max) {
        this.noiseMax = max;
        this.maxSlider.setValue(max);
    }

    public void setNoise_min(float min) {
        this.noiseMin = min;
        this.minSlider.setValue(min);
    }

    /**
     * A null type is still stored, but the picker is only updated when given a non-null value;
     * without a picker, the value is picked up by the next Type rebuild.
     */
    public void setNoise_type(String type) {
        this.noiseType = type;
        if (type != null && this.typePicker != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add(type);
            this.typePicker.setPickers(list);
        }
    }

    /**
     * Programmatic counterpart of confirming the mode picker: it writes one pick, either "Type" or
     * "Param", and rebuilds the controls in the same way.
     */
    public void setType(boolean useType) {
        this.typeMode = useType;
        ArrayList<String> picks = new ArrayList<>();
        if (this.typeMode) {
            picks.add("Type");
        } else {
            picks.add("Param");
        }
        this.modePicker.setPickers(picks);
        rebuildControls();
    }
}
