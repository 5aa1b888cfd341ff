/*
 * Edits the seat position of a rideable entity with three number fields for x, y and z.
 * seatPosition holds the value: setSeats_position fills the fields, onBindItem reads the first
 * seat from the rideable JSON, and commit rebuilds the vector from the fields.
 */
package app.ui.ride;

import android.content.Context;

import com.google.ar.sceneform.math.Vector3;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.EntityComponents;
import app.ui.CardComponentView;
import app.ui.NumberInputView;

// minecraft:rideable: the position of the seat
public final class RideComponentView extends CardComponentView {
    /**
     * Index 0, 1, 2 holds x, y, z.
     */
    public final NumberInputView[] fields = new NumberInputView[3];
    public Vector3 seatPosition;

    public RideComponentView(Context context) {
        super(context, 0);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeRide);
        int[] tips = {R.string.rideable_x, R.string.rideable_y, R.string.rideable_z};
        float[] values = {seatPosition.x, seatPosition.y, seatPosition.z};
        for (int i = 0; i < 3; i++) {
            NumberInputView field = new NumberInputView(context);
            field.setTipViewResId(tips[i]);
            // Steps of a tenth; negative offsets allowed.
            field.precision = 0.1f;
            field.allowNegative = true;
            field.setValue(values[i]);
            fields[i] = field;
            addView(field);
        }
        addSpacer();
    }

    @Override
    public final void onInit() {
        // Default seat is 0.6 up and 0.2 forward of the origin.
        seatPosition = new Vector3(0.0f, 0.6f, 0.2f);
    }

    @Override
    public final void commit() {
        seatPosition = new Vector3(fields[0].getValue(), fields[1].getValue(), fields[2].getValue());
    }

    @Override
    public final void onBindItem(EntityComponents components) {
        if (components.rideable == null) {
            removeSelf();
            return;
        }
        JsonElement seats = components.rideable.get("seats");
        // An array uses its first seat. An empty array stays an array and is skipped below.
        if (seats instanceof JsonArray && seats.getAsJsonArray().size() > 0) {
            seats = seats.getAsJsonArray().get(0);
        }
        if (seats instanceof JsonObject) {
            JsonArray position = EntityComponents.getArrayOrNull(seats.getAsJsonObject(), "position");
            // Needs exactly three numbers. "position":[0,1.1,-0.2] sets the fields to 0, 1.1 and
            // -0.2; any other size keeps the current values.
            if (position != null && position.size() == 3) {
                setSeats_position(new Vector3(position.get(0).getAsFloat(), position.get(1).getAsFloat(), position.get(2).getAsFloat()));
            }
        }
    }

    public void setSeats_position(Vector3 position) {
        seatPosition = position;
        fields[0].setValue(position.x);
        fields[1].setValue(position.y);
        fields[2].setValue(position.z);
    }
}
