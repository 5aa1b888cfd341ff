/*
 * A card with a picker for the armor's render material, starting on transparent. Binding reads
 * materials.default from the resource definition and maps one of four stored names to its picker
 * name. Any other value, or a missing key, removes the card. commit copies the picker's first
 * choice into material, or null when the picker is empty. onInit resets material to transparent
 * without touching the picker.
 */
package app.component.item;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils.CAAddonPickerSourceType;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;
import app.entity.definition.SkinscraftUtils;
import state.ArmorState;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;

import java.util.ArrayList;

public final class MaterialComponent extends CardComponentView {

    /**
     * Holds the picker name, such as glow, not the stored render material name. It is set by
     * onInit, setMaterial and commit.
     */
    public String material;
    public final MultiPickerView materialPicker;

    public MaterialComponent(Context context) {
        super(context, 0);
        this.setComponentsType(CAComponentsType.CAComponentsTypeMaterials);
        this.materialPicker = new MultiPickerView(context, false);
        this.materialPicker.setTipViewResId(R.string.ca_default);
        this.materialPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAAddonPickerSourceType.CAAddonPickerSourceTypeMaterial);
        this.materialPicker.label = context.getString(R.string.ca_default);
        // Seeding the picker makes it show transparent before any record is bound.
        ArrayList<String> list = new ArrayList<>();
        list.add("transparent");
        this.materialPicker.setPickers(list);
        this.addView(this.materialPicker);
        this.addSpacer();
    }

    @Override
    public final void commit() {
        String entityMaterial = null;
        MultiPickerView _picker = this.materialPicker;
        // Only the first picked entry counts; any others are ignored.
        if (_picker.getPickers().size() > 0) {
            entityMaterial = _picker.getPickers().get(0);
        }
        this.material = entityMaterial;
    }

    @Override
    public final void onInit() {
        this.material = "transparent";
    }

    @Override
    public final void onBindRecord(AddonBase addonBase) {
        String material = null;
        ArmorState materialInfo = (ArmorState)addonBase;
        if (materialInfo.resourceDefinition.has("materials")) {
            JsonObject components = materialInfo.resourceDefinition.getAsJsonObject("materials");
            if (components.has("default")) {
                // Maps the stored render material to its picker name.
                String defaultMaterial = components.getAsJsonPrimitive("default").getAsString();
                // For example, entity_alphablend becomes translucent. A value with no matching
                // case leaves material null, so the check below removes the card.
                switch (defaultMaterial) {
                    case "entity":
                        material = "opaque";
                        break;
                    case "entity_alphablend":
                        material = "translucent";
                        break;
                    case "entity_alphatest":
                        material = "transparent";
                        break;
                    case "entity_emissive_alpha":
                        material = "glow";
                        break;
                }
            }
        }
        // This check covers both an unmapped value and a missing materials or default key.
        if (material == null || material.length() <= 0) {
            this.removeSelf();
            return;
        }
        this.setMaterial(material);
    }

    /**
     * A null name clears the field but leaves the picker showing its previous choice.
     */
    public void setMaterial(String materialName) {
        this.material = materialName;
        if (materialName != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add(materialName);
            this.materialPicker.setPickers(list);
        }
    }
}
