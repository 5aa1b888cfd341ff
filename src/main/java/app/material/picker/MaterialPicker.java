/*
 * A card section that lets the user choose one of four render material names for an entity and
 * turns that choice into a client-entity material identifier. The picker starts on "transparent".
 * setUserwork reads the work's existing client-entity JSON and preselects the material found
 * there, or calls removeSelf when none of the four names can be recognised. commit maps the first
 * picked option back to its identifier and stores it in material, so getMaterial only reflects the
 * most recent commit.
 */
package app.material.picker;

import android.content.Context;

import androidx.annotation.NonNull;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils.CAAddonPickerSourceType;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.entity.definition.SkinscraftUtils;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

public final class MaterialPicker extends CardComponentView {
    public String material;
    public final MultiPickerView picker;

    public MaterialPicker(@NonNull Context context) {
        super(context, 0);
        this.setComponentsType(CAComponentsType.CAComponentsTypeMaterials);

        this.picker = new MultiPickerView(context, false);
        this.picker.setTipViewResId(R.string.ca_default);
        // commit only maps the names opaque, translucent, transparent and glow, so any other
        // option loaded here commits as an empty string.
        this.picker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAAddonPickerSourceType.CAAddonPickerSourceTypeMaterial);
        this.picker.label = context.getString(R.string.ca_default);

        List<String> defMaterial = new ArrayList<>();
        defMaterial.add("transparent");
        this.picker.setPickers(defMaterial);

        this.addView(this.picker);
        this.addSpacer();
    }

    @Override
    public final void commit() {
        // Only the first pick counts. With no picker or no picks, material becomes null. A pick
        // outside the four names leaves gName empty, so material becomes "" rather than null.
        if (null != this.picker && this.picker.getPickers().size() > 0) {
            String pickedGTmpName = this.picker.getPickers().get(0);
            String gName = "";
            switch (pickedGTmpName) {
                case "opaque":
                    gName = "entity";
                    break;
                case "translucent":
                    gName = "entity_alphablend";
                    break;
                case "transparent":
                    gName = "entity_alphatest";
                    break;
                case "glow":
                    gName = "entity_emissive_alpha";
                    break;
            }
            this.material = gName;
        } else {
            this.material = null;
        }
    }

    public String getMaterial() {
        return this.material;
    }

    public void setUserwork(CAUserWork work) {
        Path clientEntityPath;
        // New works use the resource path from AddonPaths. Saved works build <addon
        // directory>/resources/entity/<entity type>.entity.json, where the entity type comes from
        // the skin model ID and gContainer's geometry identifier.
        if (work.isNewObject) {
            clientEntityPath = AddonPaths.getEntityResourcePath(work);
        } else {
            CAGeometryContainerModel gContainer = d_2.x(work.skinModelID, !work.isSupportAnimation);
            String eType = SkinscraftUtils.getEntityType(work.skinModelID, gContainer.getGeometryIdentifier());
            clientEntityPath = Paths.get(String.format("%s/%s/%s/%s.entity.json"
                    , StoragePaths.resolveAddonDirectory(work.addonDirectory).toString(), "resources", "entity", eType));
        }

        String pickedMaterial = null;
        if (AddonPaths.isRegularFile(clientEntityPath)) {
            JsonObject root = JsonFileWriter.readJson(clientEntityPath);
            // Each level is checked before the code descends into it, so a null root, or a file
            // missing minecraft:client_entity, description, materials or default, leaves
            // pickedMaterial null instead of throwing.
            if (null != root && root.has("minecraft:client_entity") &&
                    root.getAsJsonObject("minecraft:client_entity").has("description") &&
                    root.getAsJsonObject("minecraft:client_entity").getAsJsonObject("description").has("materials") &&
                    root.getAsJsonObject("minecraft:client_entity").getAsJsonObject("description").getAsJsonObject("materials").has("default")) {
                JsonObject gJson = root.getAsJsonObject("minecraft:client_entity").getAsJsonObject("description").getAsJsonObject("materials");

                String gName = gJson.get("default").getAsString();
                String materialTmpName;
                // This is the reverse of the mapping in commit. An unrecognised identifier maps to
                // "" and is treated as not found.
                switch (gName) {
                    case "entity":
                        materialTmpName = "opaque";
                        break;
                    case "entity_alphablend":
                        materialTmpName = "translucent";
                        break;
                    case "entity_alphatest":
                        materialTmpName = "transparent";
                        break;
                    case "entity_emissive_alpha":
                        materialTmpName = "glow";
                        break;
                    default:
                        materialTmpName = "";
                }
                if (!materialTmpName.isEmpty()) {
                    pickedMaterial = materialTmpName;
                }
            }
        }

        // A recognised name replaces the default "transparent" pick. Otherwise removeSelf is
        // called, including when the file does not exist.
        if (null != pickedMaterial && pickedMaterial.length() > 0) {
            List<String> defMaterial = new ArrayList<>();
            defMaterial.add(pickedMaterial);
            this.picker.setPickers(defMaterial);
        } else {
            this.removeSelf();
        }
    }
}
