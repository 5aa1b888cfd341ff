/*
 * Card that edits the height of a block's entity collision box, with precision 1, a maximum of 16
 * and 16 set by onInit. Binding reads the height from the record's size array. commit casts the
 * view's float back to an int.
 */
package app.synevo;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;
import data.BlockDataWrapper;
import app.ui.CardComponentView;
import app.ui.NumberInputView;

public final class EntityCollisionComponent extends CardComponentView {

    public final NumberInputView heightView;
    public int entityCollisionHeight;

    public EntityCollisionComponent(Context context) {
        super(context, true, false, false);
        setComponentsType(CAComponentsType.CAComponentsTypeEntityCollision);
        heightView = new NumberInputView(getContext());
        heightView.setTipViewResId(R.string.height);
        heightView.precision = 1.0F;
        heightView.maxValue = 16.0F;
        heightView.setValue(entityCollisionHeight);
        addView(heightView);
        addSpacer();
    }

    @Override
    public final void commit() {
        // The cast drops the fraction, so 12.6 commits as 12.
        entityCollisionHeight = (int) heightView.getValue();
    }

    @Override
    public final void onInit() {
        entityCollisionHeight = 16;
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        // the height is the middle value of a three-value size array
        BlockDataWrapper data = (BlockDataWrapper) record;
        // A missing collision entry leaves the card in place with its current height, unlike
        // FlammableComponent, which removes itself.
        if (data.components.has("minecraft:entity_collision")) {
            JsonObject entity_collision = data.components.getAsJsonObject("minecraft:entity_collision");
            if (entity_collision.has("size")) {
                JsonElement sizes = entity_collision.get("size");

                if (sizes.isJsonArray()) {
                    JsonArray arr = entity_collision.getAsJsonArray("size");
                    // Any array length other than three is ignored. For size [16, 8, 16] the
                    // height becomes 8.
                    if (arr.size() == 3) {
                        setEntity_collision_height(arr.get(1).getAsJsonPrimitive().getAsInt());
                    }
                }
            }

        }
    }

    /**
     * Updates the field and the view together, so commit and the display agree.
     */
    public void setEntity_collision_height(int entityCollisionHeight) {
        this.entityCollisionHeight = entityCollisionHeight;
        NumberInputView view = heightView;
        view.setValue(entityCollisionHeight);
    }
}
