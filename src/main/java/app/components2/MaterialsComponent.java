/*
 * A card with one picker for an attachable's default material. Binding reads the record's
 * "materials"."default" value, maps a recognised engine material name to a picker label, and
 * either shows that label or removes the card. Commit copies the picker's first choice back into
 * the material field. Both the constructor and onInit start from "transparent".
 */
package app.components2;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils.CAAddonPickerSourceType;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;

import java.util.ArrayList;
import java.util.List;

import app.addon.AddonEntityData;
import app.entity.definition.SkinscraftUtils;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;

public final class MaterialsComponent extends CardComponentView {
    public final MultiPickerView materialPicker;

    /**
     * Holds the last bound or committed material label, and becomes null after a commit with
     * nothing picked.
     */
    public String material;

    public MaterialsComponent(final Context context) {
        super(context, 0);
        setComponentsType(CAComponentsType.CAComponentsTypeMaterials);

        materialPicker = new MultiPickerView(context, false);
        materialPicker.setTipViewResId(R.string.ca_default);
        materialPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAAddonPickerSourceType.CAAddonPickerSourceTypeMaterial);
        materialPicker.label = context.getString(R.string.ca_default);
        // Preselects "transparent", the same value onInit assigns to the field.
        List<String> sl = new ArrayList<String>();
        sl.add("transparent");
        materialPicker.setPickers(sl);
        addView(materialPicker);

        addSpacer();
    }

    @Override
    public void commit() {
        // Only the first picked entry is used, and an empty picker yields null.
        if(materialPicker.getPickers().size() > 0) {
            material = materialPicker.getPickers().get(0);
        }else{
            material = null;
        }
    }

    @Override
    public void onInit() {
        material = "transparent";
    }

    @Override
    public void onBindRecord(AddonBase baseRecord) {

        String matval = null;
        AddonEntityData data = (AddonEntityData)baseRecord;
        if(data.attachableDescription.has("materials")){
            JsonObject materials = data.attachableDescription.getAsJsonObject("materials");
            if(materials.has("default")){
                String val = materials.get("default").getAsString();
                // Maps each of the four recognised values to a label; for example,
                // "entity_alphablend" becomes "translucent". Any other string leaves matval null.
                switch (val) {
                    case "entity":
                        matval = "opaque";
                        break;
                    case "entity_alphatest":
                        matval = "transparent";
                        break;
                    case "entity_alphablend":
                        matval = "translucent";
                        break;
                    case "entity_emissive_alpha":
                        matval = "glow";
                        break;
                }
            }
        }

        // When there is no materials object, no default entry or an unrecognised value, the card
        // removes itself instead of showing a fallback.
        if(matval != null){
            setMaterial(matval);
        }else{
            removeSelf();
        }
    }

    public void setMaterial(String material){
        this.material = material;
        // A null material updates the field but leaves the picker's current selection as it was.
        if(null != material) {
            List<String> materialsSl = new ArrayList<String>();
            materialsSl.add(material);
            materialPicker.setPickers(materialsSl);
        }
    }
}
