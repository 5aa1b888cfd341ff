/*
 * Edits the teleport component's two integer settings through a card holding two numeric fields.
 * Values come in from an entity through onBindItem, which uses the setters to write both the int
 * properties and the fields. They go back out only when commit copies the fields into the
 * properties. Until commit runs, the properties can lag behind what the user typed.
 */
package app.craft.teleport;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.NumberInputView;
import app.ui.CardComponentView;

import app.entity.definition.EntityComponents;

public final class TeleportComponent extends CardComponentView {

    public TeleportComponent(Context context) {
        super(context, 0);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeTeleport);

        maxRandomTeleportTimeField = new NumberInputView(context);
        maxRandomTeleportTimeField.setTipViewResId(R.string.teleport_max_random_teleport_time);
        maxRandomTeleportTimeField.precision = 1.0f;
        maxRandomTeleportTimeField.maxValue = 2048.0f;
        // Each field is seeded from its property as it stands at this point; onInit is where the
        // defaults of 30 and 16 are set.
        maxRandomTeleportTimeField.setValue(maxRandomTeleportTime);
        addView(maxRandomTeleportTimeField);

        targetDistanceField = new NumberInputView(context);
        targetDistanceField.setTipViewResId(R.string.teleport_target_distance);
        targetDistanceField.precision = 1.0f;
        targetDistanceField.maxValue = 2048.0f;
        targetDistanceField.setValue(targetDistance);
        addView(targetDistanceField);

        addSpacer();
    }

    @Override
    public void onInit() {
        maxRandomTeleportTime = 30;
        targetDistance = 16;
    }

    @Override
    public void onBindItem(EntityComponents entityComponents) {
        // A missing teleport entry removes the whole card rather than showing two empty fields.
        if (entityComponents.teleport != null) {
            setTeleport_max_random_teleport_time(EntityComponents.getIntOrZero(entityComponents.teleport, "max_random_teleport_time"));
            setTeleport_target_distance(EntityComponents.getIntOrZero(entityComponents.teleport, "target_distance"));
        } else removeSelf();
    }

    @Override
    public void commit() {
        // The float field value is truncated toward zero, so 12.7 becomes 12.
        maxRandomTeleportTime = (int) maxRandomTeleportTimeField.getValue();
        targetDistance = (int) targetDistanceField.getValue();
    }

    /* Properties */

    public int maxRandomTeleportTime;
    public int targetDistance;

    /**
     * Keeps the property and the field in step; setting only the property would let the next
     * commit overwrite it with the stale field value.
     */
    public void setTeleport_max_random_teleport_time(int max_random_teleport_time) {
        maxRandomTeleportTime = max_random_teleport_time;
        maxRandomTeleportTimeField.setValue(max_random_teleport_time);
    }

    public void setTeleport_target_distance(int target_distance) {
        targetDistance = target_distance;
        targetDistanceField.setValue(target_distance);
    }

    /* Widgets */

    public final NumberInputView maxRandomTeleportTimeField;
    public final NumberInputView targetDistanceField;
}
