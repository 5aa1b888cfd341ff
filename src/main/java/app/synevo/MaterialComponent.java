/*
 * Single-value picker for a block's material, with options loaded from the block-material picker
 * source. It starts on "transparent". Binding a record maps the render method of its wildcard
 * material instance onto one of three picks, or removes the view when the record has no material
 * instances.
 */
package app.synevo;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;
import java.util.List;

import addon.AddonBase;
import data.BlockDataWrapper;
import app.entity.definition.SkinscraftUtils;
import app.entity.definition.ComponentTypeLists;
import app.ui.MultiPickerView;

public final class MaterialComponent extends MultiPickerView {

    @Override
    public void commit() {
        if (getPickers().size() > 0) {
            String material = (String) getPickers().get(0);
        }
    }
    @Override
    public void onInit() {

    }
    public MaterialComponent(Context context) {
        super(context, false);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeMaterials);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
        pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeBlockMaterial);
        label = ComponentTypeLists.getDisplayName(componentsType);
        List<String> selected = new ArrayList<>();
        // Starting selection, kept when the record gives no render method.
        selected.add("transparent");
        setPickers(selected);
        addSpacer();
    }

    /**
     * A null material is ignored, so the current selection stays as it was.
     */
    public void setMaterial(String material) {
        if (material != null) {
            List<String> selected = new ArrayList<>();
            selected.add(material);
            setPickers(selected);
        }
    }

    @Override
    public void onBindRecord(AddonBase recordT) {
        BlockDataWrapper record = ((BlockDataWrapper) recordT);
        if (record.components.has("minecraft:material_instances")) {
            // Only the "*" entry of the material instances is read; any per-face entries are not
            // looked at.
            JsonObject instance = record.components.getAsJsonObject("minecraft:material_instances").getAsJsonObject("*");
            // Without "render_method", the selection is left unchanged.
            if (instance.has("render_method")) {
                String render = instance.getAsJsonPrimitive("render_method").getAsString();
                // opaque stays opaque, alpha_test shows as transparent, anything else as translucent
                String pick = "translucent";
                if (render.equals("opaque")) {
                    pick = "opaque";
                } else if (render.equals("alpha_test")) {
                    pick = "transparent";
                }
                List<String> selected = new ArrayList<>();
                selected.add(pick);
                setPickers(selected);
            }
        } else {
            // Records with no material instances drop this view.
            removeSelf();
        }
    }
}
