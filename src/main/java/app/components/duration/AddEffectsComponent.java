/*
 * Card that edits the status effects a food applies, kept as a JSON array of effect objects
 * carrying name, amplifier, duration and chance. Binding a record copies the food's effects array
 * into the card, or calls removeSelf when that array is absent, not an array, or empty. When the
 * user confirms a selection in the embedded multi-picker, a new array is built in pick order. Each
 * chosen id reuses its existing object from the current array when one matches by name, and
 * otherwise gets a default object. setEffects then stores that array and pushes its string names
 * back into the picker.
 */
package app.components.duration;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.entity.definition.SkinscraftUtils;
import app.food2.FoodItem;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AddEffectsComponent extends CardComponentView {
    /**
     * Current effect objects, null until bound or confirmed. The confirm callback reads this field
     * to keep earlier settings, and setEffects replaces it.
     */
    public com.google.gson.JsonArray effects;
    public final MultiPickerView picker;


    public AddEffectsComponent(final Context context) {
        super(context, 0);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeAddEffects);

        // The picker is a child view of this card rather than the card itself, so its listener and
        // options are set on the picker.
        MultiPickerView multiPickerView = new MultiPickerView(context, false);
        picker = multiPickerView;
        multiPickerView.allowMultiple = true;
        picker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeEffect);
        picker.label = context.getString(R.string.effects);
        picker.setTipViewResId(R.string.food_effects);
        addView(picker);
        // Turns the confirmed id list into effect objects; opening the picker triggers nothing.
        picker.listener2 = new MultiPickerView.PickerListener() {
            @Override
            public final void onPickersConfirmed(final List<String> pickers) {
                final com.google.gson.JsonArray selected = new com.google.gson.JsonArray();
                final Iterator<String> it = pickers.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        // After the last id, the built array replaces the effects field and
                        // refreshes the picker; confirming no ids yields an empty array.
                        setEffects(selected);
                        return;
                    }
                    final String id = it.next();
                    com.google.gson.JsonObject effect = null;
                    // The field is read again for each id, but it is not replaced until the loop
                    // ends, so each lookup compares against the array from before this
                    // confirmation.
                    final com.google.gson.JsonArray current = effects;
                    // Reuse the settings of an effect that was already chosen
                    if (current != null) {
                        final Iterator<com.google.gson.JsonElement> it2 = current.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            final com.google.gson.JsonElement element = it2.next();
                            // The result of getClass() is unused; the call throws
                            // NullPointerException if the element is null.
                            element.getClass();
                            // Only object entries whose name is a string can match, and the first
                            // match ends the scan. For example, with current [{name: speed,
                            // duration: 200}] and picks [speed, regeneration], speed keeps its
                            // duration of 200 and regeneration gets the defaults.
                            if (!(element instanceof com.google.gson.JsonObject)) {
                                continue;
                            }
                            final com.google.gson.JsonObject object = element.getAsJsonObject();
                            if (object.has("name")) {
                                final com.google.gson.JsonElement name = object.get("name");
                                name.getClass();
                                if (name instanceof JsonPrimitive) {
                                    if (object.get("name").getAsJsonPrimitive().isString()) {
                                        if (object.get("name").getAsString().equals(id)) {
                                            effect = object;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // An id with no earlier entry starts at amplifier 1, duration 600 and chance
                    // 1.
                    if (effect == null) {
                        effect = androidx.activity.b_2.c("name", id);
                        effect.addProperty("amplifier", 1);
                        effect.addProperty("duration", 600);
                        effect.addProperty("chance", 1);
                    }
                    // A reused entry is added as the same JsonObject, so the old and new arrays
                    // share it.
                    selected.add(effect);
                }
            }

            @Override
            public final void onPickerOpened() {
            }

        };
        addSpacer();
    }

    @Override
    public void onBindRecord(final AddonBase record) {
        com.google.gson.JsonArray effects = new com.google.gson.JsonArray();
        // The cast means binding any record that is not a FoodItem throws ClassCastException.
        final FoodItem foodItem1 = (FoodItem) record;
        if (foodItem1.foodComponents.has("effects")) {
            final com.google.gson.JsonElement element = foodItem1.foodComponents.get("effects");
            element.getClass();
            if (element instanceof com.google.gson.JsonArray) {
                effects = foodItem1.foodComponents.getAsJsonArray("effects");
            }
        }
        // The array starts empty, so a missing or non-array value falls through to removeSelf, the
        // same as an empty array.
        if (effects.size() > 0) {
            setEffects(effects);
        } else {
            removeSelf();
        }
    }


    @Override
    public void commit() {
    }


    /**
     * Stores the array, then rebuilds the picker's selection from it. Entries that are not
     * objects, or that lack a string name, are skipped, so the picker can show fewer names than
     * the array holds. A null array is stored but leaves the picker as it was.
     */
    public void setEffects(final com.google.gson.JsonArray effects) {
        this.effects = effects;
        final com.google.gson.JsonArray effects2 = this.effects;
        if (effects2 == null) {
            return;
        }
        final ArrayList<String> list = new ArrayList<String>();
        final Iterator<com.google.gson.JsonElement> it = effects2.iterator();
        while (it.hasNext()) {
            final com.google.gson.JsonElement element = it.next();
            element.getClass();
            if (!(element instanceof com.google.gson.JsonObject)) {
                continue;
            }
            final com.google.gson.JsonObject object = element.getAsJsonObject();
            if (!(object.has("name"))) {
                continue;
            }
            final com.google.gson.JsonElement name = object.get("name");
            name.getClass();
            if (!(name instanceof JsonPrimitive)) {
                continue;
            }
            if (!(object.get("name").getAsJsonPrimitive().isString())) {
                continue;
            }
            list.add(object.get("name").getAsString());
        }
        picker.setPickers(list);
    }
}
