/*
 * Card for the effects a gun applies on hit. It shows picked effect names while keeping the full
 * effect entries in a JSON array. Binding wraps the record's single on-hit effect object into that
 * array, or removes the card when there is none. Confirming the picker rebuilds the array from the
 * chosen names, reusing matching entries so their amplifier and duration survive. setEffects then
 * refreshes the picker from the array.
 */
package app.behavior.component;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;
import java.util.List;

import app.entity.definition.SkinscraftUtils;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;
import app.entity2.GunDefinition;
import addon.AddonBase;

public final class SpellEffectsComponent extends CardComponentView {
    public final MultiPickerView effectPicker;
    /**
     * Holds the actual effect entries, while the picker only shows their effect names. setEffects
     * replaces this array rather than editing it.
     */
    public JsonArray effects = new JsonArray();

    public SpellEffectsComponent(Context context) {
        super(context, 0);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeSpellEffects);
        effectPicker = new MultiPickerView(context, false);
        // Multiple selection is turned off for this picker.
        effectPicker.allowMultiple = false;
        effectPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(
                CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeEffect
        );
        effectPicker.label = context.getString(R.string.effects);
        effectPicker.setTipViewResId(R.string.effects);
        addView(effectPicker);
        effectPicker.listener2 = new MultiPickerView.PickerListener() {
            @Override
            public final void onPickersConfirmed(List<String> pickerTypes) {
                // The array is built fresh, so entries dropped from the selection disappear. Say
                // effects holds poison with amplifier 2 and duration 100: confirming poison keeps
                // that object. Confirming a name not present creates a new entry with amplifier 1
                // and duration 600.
                JsonArray newEffects = new JsonArray();
                for (String pickerType : pickerTypes) {
                    JsonObject foundEffect = null;
                    if (pickerType != null) {
                        // Reuse an existing effect entry so its amplifier and duration are kept
                        for (JsonElement eff : effects) {
                            // Non-object entries, and entries without an effect key, are never
                            // matched.
                            if (!(eff instanceof JsonObject)) continue;
                            JsonObject obj = eff.getAsJsonObject();
                            if (obj.has("effect") && obj.get("effect").getAsString().equals(pickerType)) {
                                foundEffect = obj;
                                break;
                            }
                        }
                    }
                    if (foundEffect == null) {
                        foundEffect = androidx.activity.b_2.c("effect", pickerType);
                        foundEffect.addProperty("amplifier", 1);
                        foundEffect.addProperty("duration", 600);
                    }
                    newEffects.add(foundEffect);
                }
                // setEffects both stores the new array and reselects the picker, so the two stay
                // in sync.
                setEffects(newEffects);
            }

            @Override
            public final void onPickerOpened() {
            }
        };
        addSpacer();
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        GunDefinition gun = (GunDefinition) record;
        JsonArray effs = new JsonArray();
        // Only one mob_effect object is read. An array or a primitive under that key is ignored
        // and leads to removeSelf.
        if (gun.onHit.has("mob_effect")) {
            JsonElement element = gun.onHit.get("mob_effect");
            if (element instanceof JsonObject) {
                effs.add(gun.onHit.getAsJsonObject("mob_effect"));
            }
        }
        if (effs.size() > 0) {
            setEffects(effs);
        } else {
            removeSelf();
        }
    }

    /**
     * Stores the array and rebuilds the picker's selection from each object's effect name. A null
     * or empty array leaves the picker with no names, and non-object entries or entries without an
     * effect key are skipped.
     */
    public void setEffects(JsonArray effs) {
        effects = effs;
        ArrayList<String> pickerTypes = new ArrayList<>();
        if (effs != null && effs.size() > 0) {
            for (JsonElement eff : effs) {
                if (!(eff instanceof JsonObject)) continue;
                JsonObject obj = eff.getAsJsonObject();
                if (obj.has("effect")) {
                    pickerTypes.add(obj.get("effect").getAsString());
                }
            }
        }
        effectPicker.setPickers(pickerTypes);
    }

}
