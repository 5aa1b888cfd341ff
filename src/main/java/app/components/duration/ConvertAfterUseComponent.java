/*
 * Game-item row for the item a food turns into after use, read from foodComponents
 * using_converts_to. It shows glass_bottle until a record is bound. Binding then resolves the
 * stored id to a game item model by one of three routes and calls removeSelf when no model
 * results.
 */
package app.components.duration;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.SkinscraftUtils;
import addon.AddonBase;
import app.food2.FoodItem;
import app.ui.GameItemView;

public final class ConvertAfterUseComponent extends GameItemView {

    public ConvertAfterUseComponent(Context context) {
        super(context, true);
        // Default model, shown only until onBindRecord replaces it.
        setGameItemModel(SkinscraftUtils.findGameItemModel("glass_bottle", null));
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeConvertAfterUse);
        setTipViewResId(R.string.using_converts_to);
    }

    @Override
    public void onBindRecord(final AddonBase record) {
        final FoodItem foodItem1 = (FoodItem) record;
        CAGameItemModel gameItemModel = null;
        if (foodItem1.foodComponents.has("using_converts_to")) {
            final com.google.gson.JsonElement element = foodItem1.foodComponents.get("using_converts_to");
            element.getClass();
            if (element instanceof JsonPrimitive) {
                if (foodItem1.foodComponents.getAsJsonPrimitive("using_converts_to").isString()) {
                    final String itemId = foodItem1.foodComponents.getAsJsonPrimitive("using_converts_to").getAsString();
                    // Ids accepted by this first check are looked up whole, with no data part.
                    if (SkinscraftUtils.isSkinscraftId(itemId)) {
                        gameItemModel = SkinscraftUtils.findGameItemModel(itemId, null);
                    } else if (itemId != null && itemId.startsWith("minecraft:")) {
                        // "minecraft:<name>" or "minecraft:<name>:<data>"
                        final String[] split = itemId.split(":");
                        String itemName;
                        String itemData;
                        if (split.length == 2) {
                            itemName = split[1];
                            itemData = null;
                        } else if (split.length == 3) {
                            itemName = split[1];
                            itemData = split[2];
                        } else {
                            itemName = null;
                            itemData = null;
                        }
                        if (itemName != null) {
                            gameItemModel = SkinscraftUtils.findGameItemModel(itemName, itemData);
                        } else {
                            gameItemModel = null;
                        }
                    } else {
                        // Any other id, such as a bare name, is looked up whole with null data.
                        gameItemModel = SkinscraftUtils.findGameItemModel(itemId, null);
                    }
                }
            }
        }
        // The model is set before the null check. A missing key, a non-string value or a failed
        // lookup all leave it null and remove the row.
        setGameItemModel(gameItemModel);
        if (gameItemModel == null) {
            removeSelf();
        }
    }
}
