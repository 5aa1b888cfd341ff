/*
 * Editor card for healable items. onBindItem fetches the item array from the entity's healable
 * data and hands a non-empty one to setHealable_items, otherwise removing the card. commit writes
 * nothing back.
 */
package app.effect.healing;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.ui.CardComponentView;

import app.entity.definition.EntityComponents;

public final class HealingItemEffect extends CardComponentView {
    public JsonArray healableItems;

    @Override
    public final void commit() {
    }

    public void setHealable_items(JsonArray healableItems) {
        this.healableItems = healableItems;
        ArrayList items = new ArrayList();
        for (JsonElement next : this.healableItems) {
            // Entries that are not JSON objects are skipped, so only object entries contribute a
            // name taken from their item key.
            if (!(next instanceof JsonObject)) {
                continue;
            }
            items.add(next.getAsJsonObject().get("item").getAsString());
        }
        // Always throws; the collected item names are not used
        throw null;
    }

    @Override
    public final void onBindItem(EntityComponents components) {
        JsonArray healable = EntityComponents.getArrayOrNull(components.healable, "item");
        if (healable != null && healable.size() > 0) {
            setHealable_items(healable);
        } else {
            removeSelf();
        }
    }
}
