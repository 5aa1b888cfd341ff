/*
 * Card that edits the maximum range of a teleport step, using a whole-number slider from 0 to 500.
 * onInit seeds the range with 9. Binding reads the first range value from the food's on_consume
 * event. commit copies the slider back into teleportRange, and getTeleport_range returns it.
 */
package app.components.duration;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.food2.FoodItem;
import app.ui.CardComponentView;
import app.ui.NumberInputView;

public final class TeleportComponent extends CardComponentView {
    /**
     * Range shared by the slider and the record: setTeleport_range and commit write it, and
     * getTeleport_range reads it.
     */
    public int teleportRange;
    public final NumberInputView rangeSlider;



    public TeleportComponent(Context context) {
        super(context, 0);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeTeleport);
        NumberInputView numberInputView = new NumberInputView(context);
        rangeSlider = numberInputView;
        numberInputView.setTipViewResId(R.string.max_range);
        rangeSlider.precision = 1.0F;
        rangeSlider.maxValue = 500.0F;
        // This passes whatever teleportRange holds at this point, which is 9 only if onInit has
        // already run.
        rangeSlider.setValue(teleportRange);
        addView(rangeSlider);
    }

    @Override
    public void onInit() {
        // Default range used before any record is bound.
        teleportRange = 9;
    }

    // Reads the range from the first teleport step of the on_consume event;
    // the component is removed only when that event object is missing.
    @Override
    public void onBindRecord(final AddonBase record) {
        // The event key is the namespaced name on_consume.
        final String format = String.format("%s:%s", "skinscraft", "on_consume");
        final FoodItem foodItem1 = (FoodItem) record;
        // An event value that is present but not an object also reaches removeSelf, not just a
        // missing key.
        if (foodItem1.events.has(format)) {
            final com.google.gson.JsonElement event = foodItem1.events.get(format);
            event.getClass();
            if (event instanceof com.google.gson.JsonObject) {
                final com.google.gson.JsonObject eventObject = foodItem1.events.getAsJsonObject(format);
                if (eventObject.has("sequence")) {
                    final com.google.gson.JsonElement sequence = eventObject.get("sequence");
                    sequence.getClass();
                    if (sequence instanceof com.google.gson.JsonArray) {
                        final com.google.gson.JsonArray steps = eventObject.getAsJsonArray("sequence");
                        if (steps.size() > 0) {
                            final com.google.gson.JsonElement firstStep = steps.get(0);
                            firstStep.getClass();
                            if (firstStep instanceof com.google.gson.JsonObject) {
                                final com.google.gson.JsonObject step = firstStep.getAsJsonObject();
                                if (step.has("teleport")) {
                                    final com.google.gson.JsonElement teleport = step.get("teleport");
                                    teleport.getClass();
                                    if (teleport instanceof com.google.gson.JsonObject) {
                                        final com.google.gson.JsonObject teleportObject = step.getAsJsonObject("teleport");
                                        if (teleportObject.has("max_range")) {
                                            final com.google.gson.JsonElement maxRange = teleportObject.get("max_range");
                                            maxRange.getClass();
                                            if (maxRange instanceof com.google.gson.JsonArray) {
                                                final com.google.gson.JsonArray ranges = teleportObject.getAsJsonArray("max_range");
                                                if (ranges.size() > 0) {
                                                    final com.google.gson.JsonElement firstRange = ranges.get(0);
                                                    firstRange.getClass();
                                                    if (firstRange instanceof JsonPrimitive) {
                                                        if (firstRange.getAsJsonPrimitive().isNumber()) {
                                                            // Only the first entry of max_range is used,
                                                            // truncated to int. For example, with sequence
                                                            // [{teleport: {max_range: [16, 8]}}], the range
                                                            // becomes 16.
                                                            setTeleport_range(firstRange.getAsJsonPrimitive().getAsInt());
                                                            return;
                                                        }
                                                    }
                                                }
                                                // Each early return below keeps the row with its
                                                // current range. This happens when max_range,
                                                // teleport or sequence is missing or of the wrong
                                                // type, or when an array is empty.
                                                return;
                                            }
                                        }
                                        return;
                                    }
                                }
                                return;
                            }
                        }
                        return;
                    }
                }
                return;
            }
        }
        removeSelf();
    }

    @Override
    public void commit() {
        // The cast truncates the slider's float, so 12.9 becomes 12.
        teleportRange = (int) rangeSlider.getValue();
    }



    public int getTeleport_range() {
        return teleportRange;
    }

    /**
     * Keeps the field and the slider in step. commit copies in the other direction, from the
     * slider to the field.
     */
    public void setTeleport_range(final int teleport_range) {
        this.teleportRange = teleport_range;
        rangeSlider.setValue(teleport_range);
    }
}
