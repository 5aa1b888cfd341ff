package app.addons;

import android.content.Context;
import android.widget.LinearLayout;

import addon.AddonBase;
import addon.biome.BiomeDefinition;
import addon.biome.TextCount;
import app.entity.definition.SkinscraftUtils;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;
import app.ui.NumberInputView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ClimateGenerateGroup extends CardComponentView {
	
    /**
     * The selected climates in picker order, each with its count. It is replaced wholesale by
     * setGenerates and edited in place by applySliderValues.
     */
    public List<TextCount> generates = new ArrayList<>();
    /**
     * The picker's selection as read back in setGenerates. It is walked by index in parallel with
     * generates.
     */
    public List<String> climateNames;
    public final MultiPickerView climatePicker;
    /**
     * The sliders built by the last setGenerates call, each tagged with its index into generates.
     * Names with no slider leave gaps, so a slider's position in this list need not match its tag.
     */
    public final ArrayList climateSliders = new ArrayList();

    public ClimateGenerateGroup(Context context) {
        super(context, 0);
        this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeGenerateForClimates);
        this.climatePicker = new MultiPickerView(getContext(), false);
        this.climatePicker.allowMultiple = true;
        this.climatePicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(
            CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeBiomeGenerates);
        this.climatePicker.label = context.getString(R.string.generate_for_climates);
        this.climatePicker.setTipViewResId(R.string.climates);
        this.climatePicker.listener2 = new MultiPickerView.PickerListener() {
            @Override
            public void onPickerOpened() {
                if (generates != null && generates.size() > 0) {
                    applySliderValues();
                }
            }

            @Override
            public void onPickersConfirmed(List<String> list) {
                ArrayList<TextCount> newGenerates = new ArrayList<>();
                Iterator<String> iter = list.iterator();
                while (iter.hasNext()) {
                    String name = iter.next();
                    TextCount matched = null;
                    for (TextCount gen : generates) {
                        if (name.equals(gen.text)) {
                            matched = gen;
                            break;
                        }
                    }
                    if (matched == null) {
                        matched = new TextCount();
                        matched.text = name;
                        matched.count = 100;
                    }
                    newGenerates.add(matched);
                }
                setGenerates(newGenerates);
            }
        };
        addView(this.climatePicker);
        // Adds a spacer when no climate names have been set yet. setGenerates removes it and adds
        // it again after the sliders.
        if (climateNames == null || climateNames.size() == 0) {
            addSpacer();
        }
    }

    @Override
    public void onBindRecord(AddonBase record) {
        BiomeDefinition def = (BiomeDefinition) record;
        ArrayList<TextCount> climates = new ArrayList<>();
        if (def.overworldRules.has("generate_for_climates")) {
            JsonElement climateEl = def.overworldRules.get("generate_for_climates");
            if (climateEl instanceof JsonArray) {
                for (JsonElement entryEl : def.overworldRules.getAsJsonArray("generate_for_climates")) {
                    if (entryEl instanceof JsonArray) {
                        JsonArray entry = entryEl.getAsJsonArray();
                        if (entry.size() != 2) continue;
                        JsonElement first = entry.get(0);
                        if (!(first instanceof JsonPrimitive) ||
                            !entry.get(0).getAsJsonPrimitive().isString()) continue;
                        JsonElement second = entry.get(1);
                        if (second instanceof JsonPrimitive &&
                            entry.get(1).getAsJsonPrimitive().isNumber()) {
                            TextCount generate = new TextCount();
                            generate.text = entry.get(0).getAsString();
                            generate.count = entry.get(1).getAsInt();
                            climates.add(generate);
                        }
                    }
                }
            }
        }
        // If no valid pair was found, including when the key is absent or not an array, this card
        // is removed instead of showing an empty picker.
        if (climates.size() > 0) {
            setGenerates(climates);
        } else {
            removeSelf();
        }
    }

    public void applySliderValues() {
        // Each slider commits its pending input first, so getValue returns what is shown. The tag
        // maps the slider back to its entry, and the bounds check skips tags beyond the current
        // list. The float is cast to int, so 62.0 becomes 62.
        for (NumberInputView slider : (ArrayList<NumberInputView>) this.climateSliders) {
            slider.commit();
            int index = (Integer) slider.getTag();
            if (index >= this.generates.size()) continue;
            TextCount generate = (TextCount) this.generates.get(index);
            generate.count = (int) slider.getValue();
        }
    }

    /**
     * Rebuilds the whole card from a new list. It pushes the names into the picker, removes every
     * old slider, and then creates a slider for each recognised climate name. The spacer is
     * removed before the sliders are added and appended afterwards, so it always ends up last.
     */
    public void setGenerates(List<TextCount> generates) {
        this.generates = generates;
        ArrayList<String> climateList = new ArrayList<>();
        if (generates != null && generates.size() > 0) {
            for (TextCount gen : generates) {
                climateList.add(gen.text);
            }
        }
        this.climatePicker.setPickers(climateList);
        
        // Clear old sliders
        for (int i = 0; i < climateSliders.size(); i++) {
            NumberInputView old = (NumberInputView) climateSliders.get(i);
            if (old != null) {
                removeView(old);
            }
        }
        climateSliders.clear();
        
        // This reads the selection back from the picker instead of using generates directly. The
        // loop below then needs the picker to return the names in the same order and number,
        // because it indexes generates with the same i.
        this.climateNames = this.climatePicker.getPickers();
        LinearLayout spacer = (LinearLayout) findViewById(R.id.addon_behavior_space_view_id);
        if (spacer != null) {
            removeView(spacer);
        }
        
        for (int i = 0; i < this.climateNames.size(); i++) {
            TextCount generate = (TextCount) this.generates.get(i);
            // Each slider starts at its entry's count and is tagged with its own index i. Any
            // other climate name keeps its count but gets no slider to edit it.
            if (((String) this.climateNames.get(i)).equalsIgnoreCase("Cold")) {
                NumberInputView slider = new NumberInputView(getContext());
                slider.setTipView("Cold");
                slider.precision = 1;
                slider.setValue(generate.count);
                addView(slider);
                climateSliders.add(slider);
                slider.setTag(Integer.valueOf(i));
            } else if (((String) this.climateNames.get(i)).equalsIgnoreCase("Frozen")) {
                NumberInputView slider = new NumberInputView(getContext());
                slider.setTipView("Frozen");
                addView(slider);
                slider.precision = 1;
                slider.setValue(generate.count);
                climateSliders.add(slider);
                slider.setTag(Integer.valueOf(i));
            } else if (((String) this.climateNames.get(i)).equalsIgnoreCase("Lukewarm")) {
                NumberInputView slider = new NumberInputView(getContext());
                slider.setTipView("Lukewarm");
                addView(slider);
                slider.precision = 1;
                slider.setValue(generate.count);
                climateSliders.add(slider);
                slider.setTag(Integer.valueOf(i));
            } else if (((String) this.climateNames.get(i)).equalsIgnoreCase("Medium")) {
                NumberInputView slider = new NumberInputView(getContext());
                slider.setTipView("Medium");
                addView(slider);
                slider.precision = 1;
                slider.setValue(generate.count);
                climateSliders.add(slider);
                slider.setTag(Integer.valueOf(i));
            } else if (((String) this.climateNames.get(i)).equalsIgnoreCase("Warm")) {
                NumberInputView slider = new NumberInputView(getContext());
                slider.setTipView("Warm");
                addView(slider);
                slider.precision = 1;
                slider.setValue(generate.count);
                climateSliders.add(slider);
                slider.setTag(Integer.valueOf(i));
            }
        }
        addSpacer();
    }
}
