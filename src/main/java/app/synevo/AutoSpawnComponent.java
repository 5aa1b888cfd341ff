/*
 * Card that edits a block's automatic spawning: an iteration count and a multi-select list of
 * biomes. onInit supplies the defaults. onBindRecord loads both values from a record's autoSpawn
 * and spawnConditions JSON, or removes the card when no iteration count exists. commit copies the
 * views' current values back into the iterations and biomes fields.
 */
package app.synevo;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils.CAAddonPickerSourceType;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import addon.AddonBase;
import data.BlockDataWrapper;
import app.entity.definition.SkinscraftUtils;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;
import app.ui.NumberInputView;

public final class AutoSpawnComponent extends CardComponentView {

    public final NumberInputView iterationsView;
    public final MultiPickerView biomeView;
    public int iterations;
    public List<String> biomes;

    public AutoSpawnComponent(Context context) {
        super(context, 0);
        setComponentsType(CAComponentsType.CAComponentsTypeAutoSpawn);
        iterationsView = new NumberInputView(getContext());
        iterationsView.setTipViewResId(R.string.iterations);
        iterationsView.precision = 1.0F;
        // The count field is configured with precision 1 and a maximum of 500.
        iterationsView.maxValue = 500.0F;
        iterationsView.setValue(iterations);
        addView(iterationsView);
        biomeView = new MultiPickerView(getContext(), false);
        biomeView.setTipViewResId(R.string.biome);
        biomeView.allowMultiple = true;
        biomeView.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAAddonPickerSourceType.CAAddonPickerSourceTypeBiomes);
        biomeView.label = context.getString(R.string.biome);
        biomeView.setPickers(biomes);
        addView(biomeView);
        addSpacer();
    }

    @Override
    public final void commit() {
        // The view's float is cast to int, so any fraction is dropped; for example, 7.9 commits as
        // 7.
        iterations = (int) iterationsView.getValue();
        MultiPickerView view = biomeView;
        // With nothing picked, biomes gets a new empty list; otherwise it holds the list the view
        // returns.
        if (view.getPickers().size() > 0) {
            biomes = view.getPickers();
        } else {
            biomes = new ArrayList<>();
        }
    }

    @Override
    public final void onInit() {
        // Defaults are five iterations and the nine biomes listed below.
        iterations = 5;
        biomes = new ArrayList<>();
        biomes.add("beach");
        biomes.add("birch_forest");
        biomes.add("desert");
        biomes.add("extreme_hills");
        biomes.add("forest");
        biomes.add("mesa");
        biomes.add("plains");
        biomes.add("savanna");
        biomes.add("taiga");
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        BlockDataWrapper data = (BlockDataWrapper) record;
        // Without an iterations entry the whole card is removed. The biome filter is read only
        // when the count exists.
        if (data.autoSpawn.has("iterations")) {
            setAuto_spawn_iterations(data.autoSpawn.getAsJsonPrimitive("iterations").getAsInt());
            // manage biome data
            if (data.spawnConditions.has("minecraft:biome_filter")) {
                JsonElement filters = data.spawnConditions.get("minecraft:biome_filter");
                if (filters.isJsonArray()) {
                    JsonArray list = data.spawnConditions.getAsJsonArray("minecraft:biome_filter");
                    if (list.size() > 0) {
                        // Only the first filter in the array is read; any further filters are
                        // ignored.
                        JsonObject biomeFilter = list.get(0).getAsJsonObject();
                        if (biomeFilter.has("any_of")) {
                            JsonElement anyOfs = biomeFilter.get("any_of");
                            if (anyOfs.isJsonArray()) {
                                ArrayList<String> biomes = new ArrayList<>();
                                Iterator<JsonElement> anyOfItems = biomeFilter.getAsJsonArray("any_of").iterator();
                                while (anyOfItems.hasNext()) {
                                    JsonElement anyOfItem = anyOfItems.next();
                                    // Entries that are not objects, or that lack a value key, are
                                    // skipped. For example, any_of [{value: desert}, 5, {}] yields
                                    // just [desert].
                                    if (anyOfItem.isJsonObject()) {
                                        JsonObject anyOfObj = anyOfItem.getAsJsonObject();
                                        if (anyOfObj.has("value")) {
                                            biomes.add(anyOfObj.getAsJsonPrimitive("value").getAsString());
                                        }
                                    }
                                }
                                // An empty any_of array still sets an empty list. If any step of
                                // this path is missing, the biomes keep whatever they held before
                                // binding.
                                setAuto_spawn_biomes(biomes);
                            }
                        }
                    }
                }
            }
        } else {
            removeSelf();
        }
    }

    /**
     * Stores the given list in the field but hands the picker a separate copy, so later changes to
     * one list do not reach the other. A null list throws at size().
     */
    public void setAuto_spawn_biomes(List<String> biomes) {
        this.biomes = biomes;
        List<String> biomes2 = new ArrayList<>();
        if (biomes.size() > 0) {
            biomes2.addAll(biomes);
        }
        MultiPickerView view = biomeView;
        view.setPickers(biomes2);
    }

    /**
     * Updates the field and the number view together, so the display matches what commit would
     * read.
     */
    public void setAuto_spawn_iterations(int iterations) {
        this.iterations = iterations;
        NumberInputView view = iterationsView;
        view.setValue(iterations);
    }
}
