/*
 * Edits the items that tame the entity with a multi-choice picker. tameItems holds them:
 * setTame_items shows them, onBindItem fills them from the tameable JSON, and commit copies the
 * picker's list back. An entity without a tameable component gets no card.
 */
package app.ui.tameable;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;
import java.util.List;

import app.entity.definition.EntityComponents;
import app.entity.definition.EventsComponent;
import app.entity.definition.SkinscraftUtils;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;

// minecraft:tameable: the items that tame the entity; events is set by the editor when it saves
public final class TameableComponentView extends CardComponentView {
    public final MultiPickerView itemPicker;
    public List<String> tameItems;
    public EventsComponent events;

    public TameableComponentView(Context context) {
        super(context, 0);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeTameable);
        itemPicker = new MultiPickerView(context, false);
        // Several items may be chosen.
        itemPicker.allowMultiple = true;
        itemPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeFood);
        itemPicker.label = context.getString(R.string.tameable);
        itemPicker.setTipViewResId(R.string.tameable);
        itemPicker.setPickers(tameItems);
        addView(itemPicker);
        addSpacer();
    }

    @Override
    public final void onInit() {
        tameItems = new ArrayList<>();
        // Default taming item is bone.
        tameItems.add("bone");
    }

    @Override
    public final void commit() {
        // Copied, so later picker edits do not change the committed list.
        tameItems = new ArrayList<>(itemPicker.getPickers());
    }

    @Override
    public final void onBindItem(EntityComponents components) {
        if (components.tameable != null) {
            List<String> items = new ArrayList<>();
            // tame_items may be an array or a single string. "tame_items":"fish" gives ["fish"],
            // and non-string array entries are skipped.
            JsonArray array = EntityComponents.getArrayOrNull(components.tameable, "tame_items");
            if (array != null) {
                for (JsonElement element : array) {
                    if (element instanceof JsonPrimitive && element.getAsJsonPrimitive().isString()) {
                        items.add(SkinscraftUtils.stripMinecraftPrefix(element.getAsString()));
                    }
                }
            } else if (EntityComponents.getStringOrNull(components.tameable, "tame_items") != null) {
                items.add(SkinscraftUtils.stripMinecraftPrefix(EntityComponents.getStringOrNull(components.tameable, "tame_items")));
            }
            setTame_items(items);
        } else {
            removeSelf();
        }
    }

    public void setTame_items(List<String> items) {
        tameItems = items;
        // The picker gets its own copy, separate from tameItems.
        itemPicker.setPickers(new ArrayList<>(items));
    }
}
