/*
 * Edits an entity's breedable component with a picker for the baby type produced by breeding and a
 * multi-select picker for the breeding items. onBindItem copies the stored "breedable" JSON into
 * the pickers through two setters, or removes the card when the entity has no breedable component.
 * commit reads the pickers back into babyType and breedItems, storing null for an empty picker.
 * onInit supplies "pig" and a single "apple" as defaults.
 */
package app.ui.breeding;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;
import java.util.List;

import app.entity.definition.SkinscraftUtils;
import app.entity.definition.EntityComponents;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;

public final class BreedableEditor extends CardComponentView {
    public final MultiPickerView babyPicker;
    public final MultiPickerView foodPicker;
    public String babyType;
    public List<String> breedItems;
    public String note;

    public BreedableEditor(Context context) {
        super(context, 0);
        this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeBreedable);
        this.babyPicker = new MultiPickerView(context, false);
        this.babyPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeBaby);
        this.babyPicker.label = context.getString(R.string.breedable_breeds_with_baby_type);
        // At construction the pickers get whatever babyType and breedItems hold then; bound values
        // arrive later through the setters.
        ArrayList list = new ArrayList();
        list.add(this.babyType);
        this.babyPicker.setPickers(list);
        this.babyPicker.setTipViewResId(R.string.breedable_breeds_with_baby_type);
        this.addView(this.babyPicker);
        this.foodPicker = new MultiPickerView(context, false);
        // allowMultiple is enabled only on the food picker, while babyType is always taken from
        // the first entry of its own picker.
        this.foodPicker.allowMultiple = true;
        this.foodPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeFood);
        this.foodPicker.label = context.getString(R.string.breedable_breed_items);
        this.foodPicker.setTipViewResId(R.string.breedable_breed_items);
        this.foodPicker.setPickers(this.breedItems);
        this.addView(this.foodPicker);
        this.addSpacer();
    }

    @Override
    public final void commit() {
        MultiPickerView picker = this.babyPicker;
        if (picker.getPickers().size() > 0)
            this.babyType = (String) picker.getPickers().get(0);
        else
            this.babyType = null;

        picker = this.foodPicker;
        if (picker.getPickers().size() > 0) {
            this.breedItems = (picker).getPickers();
        } else {
            this.breedItems = null;
        }

    }

    @Override
    public final void onInit() {
        this.babyType = "pig";
        this.breedItems = new ArrayList();
        this.breedItems.add("apple");
    }

    @Override
    public final void onBindItem(EntityComponents components) {
        JsonObject breedable = components.breedable;
        if (breedable != null) {
            // When "breed_items" is absent the current items stay. When it exists they are
            // replaced even if filtering leaves nothing: ["apple", {"item":"wheat"}] yields
            // ["apple"], and [{"item":"wheat"}] gives the picker an empty list.
            if (EntityComponents.getArrayOrNull(breedable, "breed_items") != null) {
                ArrayList<String> items = new ArrayList<>();
                for (JsonElement element : EntityComponents.getArrayOrNull(components.breedable, "breed_items")) {
                    // only plain string entries are item names
                    if (element instanceof JsonPrimitive && element.getAsJsonPrimitive().isString()) {
                        items.add(element.getAsString());
                    }
                }
                this.setBreedable_breed_items(items);
            }

            JsonObject breedableObject = components.breedable;
            // The baby type is read only from an object-valued "breeds_with" whose "baby_type" is
            // a string, and it passes through stripMinecraftPrefix before display. Any other shape
            // leaves babyType unchanged.
            if (breedableObject.has("breeds_with")) {
                JsonElement breedsWith = breedableObject.get("breeds_with");
                if (breedsWith instanceof JsonObject) {
                    JsonObject breedsWithObject = breedableObject.getAsJsonObject("breeds_with");
                    if (breedsWithObject.has("baby_type")) {
                        JsonElement babyTypeElement = breedsWithObject.get("baby_type");
                        if ((babyTypeElement instanceof JsonPrimitive) && breedsWithObject.get("baby_type").getAsJsonPrimitive().isString()) {
                            this.setBreedable_breeds_with_baby_type(SkinscraftUtils.stripMinecraftPrefix(breedsWithObject.get("baby_type").getAsString()));
                        }
                    }
                }
            }
        } else {
            this.removeSelf();
        }

    }

    /**
     * The picker receives a new list filled from items rather than the caller's list, and null
     * becomes an empty list.
     */
    public void setBreedable_breed_items(List<String> items) {
        this.breedItems = items;
        Object list = new ArrayList();
        if (items != null) {
            ((ArrayList) list).addAll(items);
        }

        this.foodPicker.setPickers((ArrayList) list);
    }

    /**
     * A null or empty baby type is still stored in the field, but the picker is given an empty
     * list.
     */
    public void setBreedable_breeds_with_baby_type(String babyType) {
        this.babyType = babyType;
        ArrayList list = new ArrayList();
        if (babyType != null) {
            if (babyType.length() > 0) {
                list.add(babyType);
            }
        }

        this.babyPicker.setPickers(list);
    }
}
