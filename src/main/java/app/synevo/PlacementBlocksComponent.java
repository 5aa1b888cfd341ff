/*
 * Card holding a multi-select block picker that lists the blocks an ore may be placed on. onInit
 * supplies four default blocks, onBindRecord reads the first block filter of the record's
 * "minecraft:placement_filter" component, and commit copies the picker's selection back into
 * placementBlocks. Records without a placement filter remove the card.
 */
package app.synevo;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;
import java.util.List;

import addon.AddonBase;
import data.BlockDataWrapper;
import app.entity.definition.SkinscraftUtils;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;

public final class PlacementBlocksComponent extends CardComponentView {

    /**
     * Selected block names; after commit this is the picker's own list, or a new empty list when
     * nothing is picked.
     */
    public List<String> placementBlocks;

    public final MultiPickerView blockPicker;

    @Override
    public void commit() {
        if (blockPicker.getPickers().size() > 0) {
            placementBlocks = blockPicker.getPickers();
        } else {
            placementBlocks = new ArrayList<>();
        }
    }
    @Override
    public void onInit() {
        // Default surfaces: stone, grass, dirt and farmland.
        placementBlocks = new ArrayList<>();
        placementBlocks.add("stone");
        placementBlocks.add("grass");
        placementBlocks.add("dirt");
        placementBlocks.add("farmland");
    }

    @Override
    public void onBindRecord(AddonBase recordT) {
        BlockDataWrapper record = ((BlockDataWrapper) recordT);
        if (record.components.has("minecraft:placement_filter")) {
            JsonObject pluginObject = record.components.getAsJsonObject("minecraft:placement_filter");
            // Each step needs the expected shape; if "conditions" is missing or not an array, or
            // the array is empty, the picker keeps its current blocks.
            if (pluginObject.has("conditions")) {
                boolean isJsonArray = (pluginObject.get("conditions") instanceof JsonArray);
                if (isJsonArray) {
                    JsonArray conditionArray = pluginObject.getAsJsonArray("conditions");
                    if (conditionArray.size() > 0) {
                        // Only the first condition is read; any later ones are not looked at.
                        JsonObject conditionObject = conditionArray.get(0).getAsJsonObject();
                        if (conditionObject.has("block_filter")) {
                            boolean isJsonArray2 = (conditionObject.get("block_filter") instanceof JsonArray);
                            if (isJsonArray2) {
                                JsonArray blockFilterArray = conditionObject.getAsJsonArray("block_filter");
                                // An empty block_filter is skipped instead of clearing the picker.
                                if (blockFilterArray.size() > 0) {
                                    List<String> placementBlocks = new ArrayList<>();
                                    for (JsonElement element : blockFilterArray) {
                                        // Only plain values are kept, so ["stone", {"name":"x"},
                                        // "dirt"] yields ["stone", "dirt"].
                                        if (element instanceof JsonPrimitive) {
                                            placementBlocks.add(element.getAsJsonPrimitive().getAsString());
                                        }
                                    }
                                    setPlacement_blocks(placementBlocks);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Without a placement filter this card removes itself.
            removeSelf();
        }
    }

    public PlacementBlocksComponent(Context context) {
        super(context, 0);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypePlacementBlockFilter);

        blockPicker = new MultiPickerView(getContext(), false);
        blockPicker.setTipViewResId(R.string.placement_blocks);
        // Several blocks can be picked at once.
        blockPicker.allowMultiple = true;
        blockPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeBlocks);
        blockPicker.label = context.getString(R.string.placement_blocks);
        blockPicker.setPickers(placementBlocks);
        addView(blockPicker);

        addSpacer();
    }

    /**
     * The field keeps the caller's list, and the picker gets a new copy; null gives the picker an
     * empty list.
     */
    public void setPlacement_blocks(List<String> placementBlocks) {
        this.placementBlocks = placementBlocks;
        List<String> _placementBlocks = new ArrayList<>();
        if (placementBlocks != null)
            _placementBlocks.addAll(placementBlocks);
        blockPicker.setPickers(_placementBlocks);
    }
}
