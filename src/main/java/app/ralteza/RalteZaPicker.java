/*
 * Configures a multi-select picker for family components, taking its tip text, label and options
 * from family-specific lookups. Binding a component loads the string entries of its family array
 * as the selected pickers. Committing does nothing here.
 */
package app.ralteza;

import android.content.Context;

import app.entity.definition.SkinscraftUtils;
import app.entity.definition.ComponentTypeLists;
import app.entity.definition.EntityComponents;
import app.ui.MultiPickerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;

public final class RalteZaPicker extends MultiPickerView {

    public RalteZaPicker(Context context) {
        super(context, false);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeFamily);
        // Reads the componentsType set by the previous call, so these two lines must stay in this
        // order.
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
        allowMultiple = true;
        pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeFamily);
        label = ComponentTypeLists.getDisplayName(componentsType);
    }

    @Override
    public void onBindItem(EntityComponents component) {
        // When no family array is found, the current pickers are left unchanged.
        if (EntityComponents.getArrayOrNull(component.typeFamily, "family") != null) {
            ArrayList<String> pickers = new ArrayList<>();
            for (JsonElement element : EntityComponents.getArrayOrNull(component.typeFamily, "family")) {
                // Entries that are not strings are skipped; for example, ["a", 3, "b"] yields a
                // and b.
                if (element instanceof JsonPrimitive && element.getAsJsonPrimitive().isString()) {
                    pickers.add(element.getAsString());
                }
            }
            setPickers(pickers);
        }
    }

    @Override
    public void commit() {

    }
}
