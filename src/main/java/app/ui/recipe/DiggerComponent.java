/*
 * A card that edits an item's digging settings: the blocks it breaks, its break speed and whether
 * efficiency applies. The constructor builds a multi-select block picker, a speed input capped at
 * 1024 in steps of 0.1, and a switch. onInit seeds default field values, and onBindRecord copies
 * the record's digger object into the fields and widgets through the setters. commit reads the
 * widgets back into the fields. When the record has no digger entry, the card removes itself.
 */
package app.ui.recipe;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.data.EntityBehaviorModel;

import app.entity.definition.SkinscraftUtils;

import app.ui.CardComponentView;
import app.ui.MultiPickerView;
import app.ui.NumberInputView;
import app.ui.SwitchView;

import java.util.ArrayList;
import java.util.List;

public final class DiggerComponent extends CardComponentView {

    /**
     * These fields mirror the three widgets below; the setters update a field and its widget
     * together, while commit refreshes the fields only from the widgets.
     */
    public List<String> destroyBlocks;
    public float destroySpeed;
    public boolean useEfficiency;

    public final MultiPickerView blockPicker;
    public final NumberInputView speedSlider;
    public final SwitchView efficiencyToggle;

    public DiggerComponent(Context context) {
        super(context, 0);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeDigger);

        blockPicker = new MultiPickerView(getContext(), false);
        blockPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeBlocks);
        blockPicker.allowMultiple = true;
        blockPicker.label = context.getString(R.string.destroy_blocks);
        blockPicker.setTipViewResId(R.string.destroy_blocks);
        blockPicker.setPickers(destroyBlocks);
        addView(blockPicker);

        speedSlider = new NumberInputView(getContext());
        speedSlider.setTipViewResId(R.string.fuel_duration);
        speedSlider.precision = 0.1f;
        speedSlider.maxValue = 1024.f;
        speedSlider.setValue(destroySpeed);
        addView(speedSlider);

        efficiencyToggle = new SwitchView(getContext(), false);
        efficiencyToggle.setTipViewResId(R.string.use_efficiency);
        efficiencyToggle.setSwitchOn(useEfficiency);
        addView(efficiencyToggle);

        addSpacer();
    }

    @Override
    public final void onInit() {
        // The defaults are a speed of 2, efficiency off, and a preset break list of ten ore block
        // names.
        destroySpeed = 2f;
        useEfficiency = false;
        destroyBlocks = new ArrayList<>();
        destroyBlocks.add("gold_ore");
        destroyBlocks.add("iron_ore");
        destroyBlocks.add("coal_ore");
        destroyBlocks.add("lapis_ore");
        destroyBlocks.add("diamond_ore");
        destroyBlocks.add("redstone_ore");
        destroyBlocks.add("lit_redstone_ore");
        destroyBlocks.add("emerald_ore");
        destroyBlocks.add("quartz_ore");
        destroyBlocks.add("nether_gold_ore");
    }

    @Override
    public final void commit() {
        destroySpeed = speedSlider.getValue();
        useEfficiency = efficiencyToggle.getSwitchOn();
        // The picker's current selection replaces the list reference outright.
        destroyBlocks = blockPicker.getPickers();
    }

    @Override
    public final void onBindRecord(AddonBase addonBase) {
        EntityBehaviorModel entityModel = (EntityBehaviorModel) addonBase;
        if (entityModel.itemComponents.has("minecraft:digger")) {
            JsonObject digger = entityModel.itemComponents.getAsJsonObject("minecraft:digger");
            if (digger.has("use_efficiency")) {
                setUse_efficiency(digger.getAsJsonPrimitive("use_efficiency").getAsBoolean());
            }
            if (digger.has("destroy_speeds")) {
                JsonElement destroySpeeds = digger.get("destroy_speeds");
                // Only the array form is read; any other shape of destroy_speeds leaves the blocks
                // and the speed as they were.
                if (destroySpeeds instanceof JsonArray) {
                    JsonArray speeds = digger.getAsJsonArray("destroy_speeds");
                    List<String> blocks = new ArrayList<>();
                    for (JsonElement speedM : speeds) {
                        // Entries that are not objects are skipped instead of failing the cast.
                        if (!(speedM instanceof JsonObject)) continue;
                        JsonObject speed = speedM.getAsJsonObject();
                        if (speed.has("block")) {
                            blocks.add(speed.getAsJsonPrimitive("block").getAsString());
                        }
                        if (speed.has("speed")) {
                            // The input holds a single speed, so each entry overwrites it and the
                            // last entry carrying a speed wins; for example, speeds 4 then 8 leave
                            // 8.
                            setDestroy_speed(speed.getAsJsonPrimitive("speed").getAsFloat());
                        }
                    }
                    // This runs even when the list is empty, which clears the picker when no entry
                    // names a block.
                    setDestroy_blocks(blocks);
                }
            }
        } else {
            removeSelf();
        }
    }

    /**
     * The field keeps the caller's list, but the picker is handed a separate copy; a null or empty
     * argument gives the picker an empty list.
     */
    public void setDestroy_blocks(List<String> destroy_blocks) {
        this.destroyBlocks = destroy_blocks;

        List<String> temp = new ArrayList<>();
        if (destroy_blocks != null && destroy_blocks.size() > 0) {
            temp.addAll(destroy_blocks);
        }

        blockPicker.setPickers(temp);
    }

    /**
     * This keeps the stored speed and the number input in step.
     */
    public void setDestroy_speed(float destroy_speed) {
        this.destroySpeed = destroy_speed;
        speedSlider.setValue(destroy_speed);
    }

    public void setUse_efficiency(boolean use_efficiency) {
        this.useEfficiency = use_efficiency;
        efficiencyToggle.setSwitchOn(use_efficiency);
    }
}
