/*
 * Color picker for a block's map color. It starts at magenta and takes the "minecraft:map_color"
 * string from a bound record's components, or removes itself when the record has no such entry.
 */
package app.synevo;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import data.BlockDataWrapper;
import app.entity.definition.ComponentTypeLists;
import app.ui.ColorPickerView2;

public final class MapColorComponent extends ColorPickerView2 {

    public MapColorComponent(Context context) {
        super(context);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeMapColor);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
        // Default shown until onBindRecord replaces it with the record's own value.
        setColorHexString("#FF00FF");
    }

    @Override
    public void onBindRecord(AddonBase recordT) {
        BlockDataWrapper record = ((BlockDataWrapper) recordT);
        if (record.components.has("minecraft:map_color")) {
            setColorHexString(record.components.getAsJsonPrimitive("minecraft:map_color").getAsString());
        } else {
            // A record without a map color drops this view rather than keeping the default.
            removeSelf();
        }
    }
}
