/*
 * A card listing the effects an entity applies, holding the effect entries as a JSON array
 * alongside a multi-select picker of their names. Binding loads the add_effects array from the
 * record's currentGroup, and confirming the picker rebuilds the array. setEffects is the one path
 * that stores the array and refreshes the picker, and the card removes itself when the record has
 * no effects.
 */
package app.ui.recipe;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.data.EntityBehaviorModel;

import app.entity.definition.SkinscraftUtils;

import app.ui.CardComponentView;
import app.ui.MultiPickerView;

import java.util.ArrayList;
import java.util.List;

public final class SpellEffectsComponent extends CardComponentView {

    public final MultiPickerView effectPicker;

    /**
     * Each entry is an object keyed by effect; picker confirmations search this array for existing
     * entries.
     */
    public JsonArray effects;

    public SpellEffectsComponent(Context context) {
        super(context, 0);
        effects = new JsonArray();

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeSpellEffects);
        effectPicker = new MultiPickerView(context, false);
        effectPicker.allowMultiple = true;
        effectPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeEffect);
        effectPicker.label = context.getString(R.string.effects);
        effectPicker.setTipViewResId(R.string.effects);
        addView(effectPicker);
        effectPicker.listener2 = new MultiPickerView.PickerListener() {
            @Override
            public void onPickerOpened() { }

            @Override
            public void onPickersConfirmed(List<String> pickerOptions) {
                JsonArray newEffects = new JsonArray();
                // The output order follows the confirmed selection, and names dropped from the
                // selection lose their entries.
                for (String mod : pickerOptions) {
                    // reuse the existing entry for this effect, if any
                    JsonObject modO = null;
                    if (mod != null) {
                        // This is a linear search per name, so if an effect appears twice in the
                        // array, only its first entry is reused.
                        for (JsonElement e : effects) {
                            if (!(e instanceof JsonObject)) continue;
                            JsonObject candidate = e.getAsJsonObject();
                            if (candidate.has("effect") &&
                                    candidate.get("effect").getAsString().equals(mod)) {
                                modO = candidate;
                                break;
                            }
                        }
                    }
                    if (modO == null) {
                        // A name with no existing entry gets a fresh one with the default
                        // amplifier, duration and animation values, while names already present
                        // keep their stored settings across a re-pick.
                        modO = androidx.activity.b_2.c("effect", mod);
                        modO.addProperty("amplifier", 1);
                        modO.addProperty("duration", 600);
                        modO.addProperty("display_on_screen_animation", Boolean.FALSE);
                    }
                    newEffects.add(modO);
                }

                setEffects(newEffects);
            }
        };
        addSpacer();
    }

    @Override
    public final void onBindRecord(AddonBase rec) {
        EntityBehaviorModel entityModel = (EntityBehaviorModel) rec;
        // The array is reset first so that a record without add_effects carries nothing over from
        // an earlier binding.
        effects = new JsonArray();
        if (entityModel.currentGroup.has("minecraft:spell_effects")) {
            JsonObject comp = entityModel.currentGroup.getAsJsonObject("minecraft:spell_effects");
            if (comp.has("add_effects")) {
                JsonElement item = comp.get("add_effects");
                if (item instanceof JsonArray) {
                    // The record's array is assigned directly; a later picker confirmation builds
                    // a new array and replaces this reference rather than editing it.
                    effects = comp.getAsJsonArray("add_effects");
                }
            }
        }
        if (effects.size() > 0) {
            setEffects(effects);
        } else {
            removeSelf();
        }
    }

    /**
     * Names come from each object entry that has an effect field; non-objects and entries without
     * that field stay in the array but are not shown.
     */
    public void setEffects(JsonArray effects) {
        this.effects = effects;
        List<String> temp = new ArrayList<>();
        if (effects != null && effects.size() > 0) {
            for (JsonElement ef : effects) {
                if (!(ef instanceof JsonObject)) continue;
                JsonObject efO = ef.getAsJsonObject();
                if (efO.has("effect")) {
                    String efStr = efO.get("effect").getAsString();
                    temp.add(efStr);
                }
            }
        }

        effectPicker.setPickers(temp);
    }
}
