/*
 * Card that edits how an ore block generates: vein count, iterations, a depth range and a list of
 * biomes. The int fields and biome list hold the values, and each input view mirrors one of them.
 * onInit sets the defaults, the setOre_ setters update a field and its view together, onBindRecord
 * fills them from a record's ore feature, conditions and distribution JSON, and commit reads the
 * views back into the fields.
 */
package app.synevo;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;
import java.util.List;

import addon.AddonBase;
import data.BlockDataWrapper;
import app.entity.definition.SkinscraftUtils;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;
import app.ui.NumberInputView;
import app.ui.TextInputView;

public final class OreFeatureComponent extends CardComponentView {
    /**
     * Plain values behind the input views; commit refreshes them and the setters change them
     * together with the views.
     */
    public int oreCount, oreIterations, oreDeepMin, oreDeepMax;

    public final NumberInputView countField;
    public final NumberInputView iterationsField;
    public final NumberInputView deepMinField;
    public final NumberInputView deepMaxField;
    public final MultiPickerView biomePicker;

    /**
     * Selected biome names; commit replaces it with the picker's list, or with a new empty list
     * when nothing is picked.
     */
    public List<String> biomes;

    @Override
    public void commit() {
        // Each number view's value is cast to int, so any fraction is dropped, for example 6.7
        // becomes 6.
        oreCount = (int) countField.getValue();
        oreIterations = (int) iterationsField.getValue();
        oreDeepMin = (int) deepMinField.getValue();
        oreDeepMax = (int) deepMaxField.getValue();
        if (biomePicker.getPickers().size() > 0) {
            biomes = biomePicker.getPickers();
        } else {
            biomes = new ArrayList<>();
        }
    }

    @Override
    public void onInit() {
        // Defaults: 6 per vein, 5 iterations, depth 0 to 16, and the two overworld biome tags.
        oreCount = 6;
        oreIterations = 5;
        oreDeepMin = 0;
        oreDeepMax = 16;
        biomes = new ArrayList<>();
        biomes.add("overworld");
        biomes.add("overworld_generation");
    }

    @Override
    public void onBindRecord(AddonBase recordT) {
        BlockDataWrapper record = ((BlockDataWrapper) recordT);
        // A record whose ore feature has no "count" removes the card, and none of the other values
        // are read.
        if (record.oreFeature.has("count")) {
            setOre_count(record.oreFeature.getAsJsonPrimitive("count").getAsInt());
            if (record.conditions.has("minecraft:biome_filter")) {
                // The biome list is read only when the filter is an array whose first element is
                // an object with an "any_of" array.
                boolean isJsonArray = (record.conditions.get("minecraft:biome_filter") instanceof JsonArray);
                if (isJsonArray) {
                    JsonArray biomeFilters = record.conditions.getAsJsonArray("minecraft:biome_filter");
                    if (biomeFilters.size() > 0) {
                        JsonObject anyof = biomeFilters.get(0).getAsJsonObject();
                        if (anyof.has("any_of")) {
                            boolean isJsonArray2 = (anyof.get("any_of") instanceof JsonArray);
                            if (isJsonArray2) {
                                List<String> biomes = new ArrayList<>();
                                for (JsonElement element : anyof.getAsJsonArray("any_of")) {
                                    // Entries that are not objects, or that have no "value", are
                                    // skipped; for example [{"value":"overworld"},{"test":"x"}]
                                    // yields ["overworld"].
                                    boolean isJsonObject = (element instanceof JsonObject);
                                    if (isJsonObject) {
                                        JsonObject biomeFilter = element.getAsJsonObject();
                                        if (biomeFilter.has("value")) {
                                            biomes.add(biomeFilter.getAsJsonPrimitive("value").getAsString());
                                        }
                                    }
                                }
                                // The list is set even when empty, which clears the picker.
                                setOre_biomes(biomes);
                            }
                        }
                    }
                }
            }
            if (record.distribution.has("iterations")) {
                setOre_iterations(record.distribution.getAsJsonPrimitive("iterations").getAsInt());
            }
            if (record.distribution.has("y")) {
                JsonObject y = record.distribution.getAsJsonObject("y");
                if (y.has("extent")) {
                    boolean isJsonArray = (y.get("extent") instanceof JsonArray);
                    if (isJsonArray) {
                        JsonArray extent = y.getAsJsonArray("extent");
                        // Only a two-element extent is used, for example [0, 16] gives min 0 and
                        // max 16. Any other size leaves the depth values as they were.
                        if (2 == extent.size()) {
                            setOre_deep_min(extent.get(0).getAsInt());
                            setOre_deep_max(extent.get(1).getAsInt());
                        }
                    }
                }
            }
        } else {
            removeSelf();
        }
    }

    public OreFeatureComponent(Context context) {
        // The views below are built here, so the picker and fields show whatever the fields hold
        // at this point in construction.
        super(context, 0);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeOre);

        this.biomePicker = new MultiPickerView(getContext(), false);
        this.biomePicker.setTipViewResId(R.string.biome);
        // The biome picker accepts several selections, unlike the single-value pickers in the
        // other components.
        this.biomePicker.allowMultiple = true;
        this.biomePicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeBiomes);
        this.biomePicker.label = context.getString(R.string.biome);
        this.biomePicker.setPickers(biomes);
        addView(biomePicker);

        this.countField = new NumberInputView(getContext());
        this.countField.setTipViewResId(R.string.ore_count);
        // Count and iterations are limited to 1 through 500.
        this.countField.minValue = 1.0F;
        this.countField.maxValue = 500.0F;
        this.countField.setValue(oreCount);
        addView(this.countField);

        this.iterationsField = new NumberInputView(getContext());
        this.iterationsField.setTipViewResId(R.string.iterations);
        this.iterationsField.minValue = 1.0F;
        this.iterationsField.maxValue = 500.0F;
        this.iterationsField.setValue(oreIterations);
        addView(this.iterationsField);

        // Text view with its edit box hidden, shown only as a heading above the two depth fields.
        TextInputView divider0 = new TextInputView(getContext());
        divider0.setTipViewResId(R.string.deep);
        divider0.setHideEditText(true);
        addView(divider0);

        this.deepMinField = new NumberInputView(getContext());
        this.deepMinField.setTipViewResId(R.string.min);
        // Both depth fields are limited to 1 through 128.
        this.deepMinField.minValue = 1.0F;
        this.deepMinField.maxValue = 128.0F;
        this.deepMinField.setValue(oreDeepMin);
        addView(this.deepMinField);

        this.deepMaxField = new NumberInputView(getContext());
        this.deepMaxField.setTipViewResId(R.string.max);
        this.deepMaxField.minValue = 1.0F;
        this.deepMaxField.maxValue = 128.0F;
        this.deepMaxField.setValue(oreDeepMax);
        addView(this.deepMaxField);

        addSpacer();
    }

    public void setOre_iterations(int iterations) {
        this.oreIterations = iterations;
        this.iterationsField.setValue(iterations);
    }

    public void setOre_count(int count) {
        this.oreCount = count;
        this.countField.setValue(count);
    }

    public void setOre_deep_min(int min) {
        this.oreDeepMin = min;
        this.deepMinField.setValue(min);
    }

    public void setOre_deep_max(int max) {
        this.oreDeepMax = max;
        this.deepMaxField.setValue(max);
    }

    /**
     * The field keeps the caller's list while the picker gets a new copy, so later changes made
     * through the picker do not alter the list passed in. A null argument gives the picker an
     * empty list.
     */
    public void setOre_biomes(List<String> biomes) {
        this.biomes = biomes;
        List<String> _biomes = new ArrayList<>();
        if (biomes != null)
            _biomes.addAll(biomes);
        this.biomePicker.setPickers(_biomes);
    }
}
