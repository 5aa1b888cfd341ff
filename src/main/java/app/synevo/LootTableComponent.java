/*
 * Picker for a block's loot table, offering names from the loot table picker source. Binding shows
 * the name taken from the record's minecraft:loot path. It removes the picker when there is no
 * such path, or when the name matches one built from the record's object identifier.
 */
package app.synevo;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils.CAAddonPickerSourceType;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import java.util.ArrayList;

import addon.AddonBase;
import data.BlockDataWrapper;
import app.entity.definition.SkinscraftUtils;
import addon.paths.AddonPaths;
import app.ui.CompactPickerView;

public final class LootTableComponent extends CompactPickerView {

    public LootTableComponent(Context context) {
        super(context);
        setComponentsType(CAComponentsType.CAComponentsTypeLootTable);
        setTipViewResId(R.string.loot_table);
        pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAAddonPickerSourceType.CAAddonPickerSourceTypeLootTable);
        label = context.getString(R.string.loot_table);
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        BlockDataWrapper data = (BlockDataWrapper) record;
        String fileName = null;
        if (data.components.has("minecraft:loot")) {
            String lootPath = data.components.getAsJsonPrimitive("minecraft:loot").getAsString();
            if (lootPath != null) {
                // The path is reduced through AddonPaths to its last segment with the last
                // extension removed, and that name is what gets compared and shown.
                fileName = AddonPaths.stripLastExtension(AddonPaths.getLastPathSegment(lootPath));
            }
        }
        // With objectIdentifier ruby, a loot name of skinscraft_ruby is treated like a missing
        // entry and removes the picker. userWork must be a CAUserWork, or this cast throws.
        if (fileName != null && !fileName.equals(String.format("%s_%s", "skinscraft", ((CAUserWork) data.userWork).objectIdentifier))) {
            ArrayList<String> temp = new ArrayList<>();
            temp.add(fileName);
            setPickers(temp);
        } else {
            removeSelf();
        }
    }
}
