/*
 * Picker for a block's breathability value, offering options from the breathability picker source
 * and starting at solid. Binding a record shows that record's minecraft:breathability string. If
 * the key is absent, the picker removes itself.
 */
package app.synevo;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils.CAAddonPickerSourceType;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import java.util.ArrayList;

import addon.AddonBase;
import data.BlockDataWrapper;
import app.entity.definition.ComponentTypeLists;
import app.entity.definition.SkinscraftUtils;
import app.ui.MultiPickerView;

public final class BreathabilityComponent extends MultiPickerView {

    public BreathabilityComponent(Context context) {
        super(context, false);
        setComponentsType(CAComponentsType.CAComponentsTypeBreathability);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
        pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAAddonPickerSourceType.CAAddonPickerSourceTypeBreathability);
        label = ComponentTypeLists.getDisplayName(componentsType);
        ArrayList<String> list = new ArrayList<>();
        list.add("solid");
        setPickers(list);
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        BlockDataWrapper data = (BlockDataWrapper) record;
        if (data.components.has("minecraft:breathability")) {
            ArrayList<String> list = new ArrayList<>();
            // The record's value is wrapped in a one-item list because setPickers takes a list. It
            // is not checked against the offered options.
            list.add(data.components.getAsJsonPrimitive("minecraft:breathability").getAsString());
            setPickers(list);
        } else {
            removeSelf();
        }
    }
}
