/*
 * Picker for a block's sound, with options loaded from the sound picker source and "stone"
 * selected to start. Binding a record replaces that with the block entry's "sound" string as the
 * single selection.
 */
package app.synevo;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;
import java.util.List;

import addon.AddonBase;
import data.BlockDataWrapper;
import app.entity.definition.SkinscraftUtils;
import app.entity.definition.ComponentTypeLists;
import app.ui.MultiPickerView;

public final class SoundComponent extends MultiPickerView {

    @Override
    public void onBindRecord(AddonBase recordT) {
        BlockDataWrapper record = ((BlockDataWrapper) recordT);
        // Unlike the other components, a missing "sound" does not remove the view; the current
        // selection, "stone" at first, stays.
        if (record.blockEntry.has("sound")) {
            String sound = record.blockEntry.getAsJsonPrimitive("sound").getAsString();
            // A new one-element list is built because setPickers takes a list even though only one
            // sound is used.
            List<String> pickedItems = new ArrayList<>();
            pickedItems.add(sound);
            setPickers(pickedItems);
        }
    }

    public SoundComponent(Context context) {
        super(context, false);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeSound);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
        pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeSound);
        label = ComponentTypeLists.getDisplayName(componentsType);
        List<String> selected = new ArrayList<>();
        selected.add("stone");
        setPickers(selected);
    }
}
