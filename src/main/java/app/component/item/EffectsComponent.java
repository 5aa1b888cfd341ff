/*
 * A card holding a multi-select effect picker, backed by a JSON array of objects with effect,
 * duration and amplifier. Confirming picks rebuilds that array in the picked order. Existing
 * objects are reused for names already present, so their duration and amplifier survive. Binding
 * fills the array by parsing the work's effect function file instead of behavior components.
 * setEffects stores the array and pushes its effect names back into the picker.
 */
package app.component.item;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils.CAAddonPickerSourceType;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;
import app.entity.definition.SkinscraftUtils;
import state.ArmorState;
import addon.paths.AddonPaths;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class EffectsComponent extends CardComponentView {

    /**
     * Non-object elements and objects without an effect key are skipped both when matching picks
     * and when listing names.
     */
    public JsonArray effects = new JsonArray();
    public final MultiPickerView effectPicker;

    public EffectsComponent(Context context) {
        super(context, 0);
        this.setComponentsType(CAComponentsType.CAComponentsTypeSpellEffects);
        this.effectPicker = new MultiPickerView(context, false);
        this.effectPicker.allowMultiple = true;
        this.effectPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAAddonPickerSourceType.CAAddonPickerSourceTypeEffect);
        this.effectPicker.label = context.getString(R.string.effects);
        this.effectPicker.setTipViewResId(R.string.effects);
        this.addView(this.effectPicker);
        // This listener is the only path from picker choices back into effects; onPickerOpened
        // does nothing.
        this.effectPicker.listener2 = new MultiPickerView.PickerListener() {
            @Override
            public final void onPickerOpened() {
            }

            @Override
            public final void onPickersConfirmed(List<String> list) {
                // The array is built fresh, so the result follows the confirmed order and drops
                // deselected effects. For example, picking speed and a new effect keeps the old
                // speed object and adds one default entry.
                JsonArray tempEffects = new JsonArray();
                for (String name : list) {
                    // Reuse the existing entry so its duration and amplifier are kept.
                    JsonObject found = null;
                    // A null name skips the search and always gets a new entry. For repeated
                    // names, the first matching object wins.
                    if (name != null) {
                        for (var obj : EffectsComponent.this.effects) {
                            if (!(obj instanceof JsonObject)) {
                                continue;
                            }
                            JsonObject ability = obj.getAsJsonObject();
                            if (ability.has("effect") && ability.get("effect").getAsString().equals(name)) {
                                found = ability;
                                break;
                            }
                        }
                    }
                    // New entries start with amplifier 1 and duration 600, added onto the object
                    // the helper returns.
                    if (found == null) {
                        found = androidx.activity.b_2.c("effect", name);
                        found.addProperty("amplifier", 1);
                        found.addProperty("duration", 600);
                    }
                    tempEffects.add(found);
                }
                EffectsComponent.this.setEffects(tempEffects);
            }
        };
        this.addSpacer();
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        ArmorState item = (ArmorState)record;
        JsonArray effects = new JsonArray();
        // Only the effect function file is read; the record's behavior components play no part
        // here.
        Path path = AddonPaths.getEffectFunctionPath((CAUserWork) item.work);
        if (AddonPaths.isRegularFile(path)) {
            String[] lines = AddonPaths.readLines(path);
            for (String lstr : lines) {
                // The filter matches any line containing the substring, so non-command lines that
                // mention it also reach the word-count check.
                if (lstr.contains("effect")) {
                    // Six words per command: effect id, duration and amplifier at indexes 2 to 4.
                    String[] larr = lstr.split(" ");
                    // Splitting is on single spaces, so a double space adds an empty word and the
                    // line is dropped. As an example, the words a b speed 30 1 c give effect
                    // speed, duration 30 and amplifier 1. A non-numeric duration or amplifier
                    // makes parseInt throw.
                    if (larr.length == 6) {
                        JsonObject lobj = new JsonObject();
                        lobj.addProperty("effect", larr[2]);
                        lobj.addProperty("duration", Integer.parseInt(larr[3]));
                        lobj.addProperty("amplifier", Integer.parseInt(larr[4]));
                        effects.add(lobj);
                    }
                }
            }
        }
        // When nothing was parsed, the card removes itself rather than showing an empty picker.
        if (effects.size() > 0) {
            this.setEffects(effects);
        } else {
            this.removeSelf();
        }
    }

    /**
     * The array reference is replaced, not copied. A null or empty array sends an empty name list,
     * which clears the picker.
     */
    public void setEffects(JsonArray effects) {
        this.effects = effects;
        ArrayList<String> names = new ArrayList<String>();
        if (effects != null && effects.size() > 0) {
            for (var obj : effects) {
                if (!(obj instanceof JsonObject)) {
                    continue;
                }
                JsonObject effect = obj.getAsJsonObject();
                if (effect.has("effect")) {
                    names.add(effect.get("effect").getAsString());
                }
            }
        }
        this.effectPicker.setPickers(names);
    }
}
