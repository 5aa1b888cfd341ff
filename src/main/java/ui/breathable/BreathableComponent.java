/*
 * Card that edits an entity's breathing settings, with one input view per field. onInit sets
 * defaults, and onBindItem copies values from the entity's breathable JSON through the setters, or
 * removes the card when there is none. commit reads the views back into the fields. Between edits
 * the views hold the current state and the fields may lag behind.
 */
package ui.breathable;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.EntityComponents;

import app.ui.CardComponentView;
import app.ui.NumberInputView;
import app.ui.SwitchView;

import util.DisplayUtils;

public final class BreathableComponent extends app.ui.CardComponentView {
    public final app.ui.NumberInputView totalSupplyView;
    public final app.ui.SwitchView generatesBubblesView;
    public final app.ui.SwitchView breathesWaterView;

    /**
     * Fields match the views only after commit or a setter call; direct edits in the views leave
     * them stale.
     */
    public int totalSupply;
    public boolean generatesBubbles;
    public boolean breathesWater;

    public BreathableComponent(Context context) {
        super(context, true, true, false);
        super.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeWaterBreath);
        this.totalSupplyView = new NumberInputView(context);
        this.totalSupplyView.setTipViewResId(R.string.breathable_total_supply);
        this.totalSupplyView.precision = 1.0f;
        this.totalSupplyView.maxValue = 2048.0f;
        // totalSupply has no initializer, so the view shows whatever value it held when super
        // returned: one set during the superclass constructor survives, otherwise 0.
        this.totalSupplyView.setValue(this.totalSupply);
        addView(this.totalSupplyView);
        this.generatesBubblesView = new app.ui.SwitchView(context, false);
        this.generatesBubblesView.setTipViewResId(R.string.breathable_generates_bubbles);
        this.generatesBubblesView.setSwitchOn(this.generatesBubbles);
        addView(this.generatesBubblesView);
        this.breathesWaterView = new app.ui.SwitchView(context, false);
        this.breathesWaterView.setTipViewResId(R.string.breathable_breathes_water);
        // Only the last control gets the 10dp bottom margin, which spaces the end of the card.
        this.breathesWaterView.getViewLayout().bottomMargin = DisplayUtils.dpToPx(10.0f);
        this.breathesWaterView.setSwitchOn(this.breathesWater);
        addView(this.breathesWaterView);
    }

    @Override
    public void commit() {
        // The cast truncates toward zero, so an entered 15.9 is stored as 15.
        this.totalSupply = (int) this.totalSupplyView.getValue();
        this.generatesBubbles = this.generatesBubblesView.getSwitchOn();
        this.breathesWater = this.breathesWaterView.getSwitchOn();
    }

    @Override
    public void onInit() {
        this.totalSupply = 15;
        this.generatesBubbles = true;
        this.breathesWater = true;
    }

    @Override
    public void onBindItem(EntityComponents components) {
        // A missing breathable object means the entity has no such component, so the card removes
        // itself instead of showing defaults.
        if (components.breathable != null) {
            // Each value prefers the snake_case key and falls back to the camelCase key.
            // {"totalSupply": 20} binds 20, while total_supply wins whenever it is present, even
            // if both keys exist.
            boolean hasTotalSupply = components.breathable.has("total_supply");
            JsonObject breathable = components.breathable;
            setBreathable_total_supply(hasTotalSupply ? EntityComponents.getIntOrZero(breathable, "total_supply") : EntityComponents.getIntOrZero(breathable, "totalSupply"));
            setBreathable_generates_bubbles(components.breathable != null && components.breathable.has("generates_bubbles") ? EntityComponents.getBoolOrFalse(components.breathable, "generates_bubbles") : EntityComponents.getBoolOrFalse(components.breathable, "generatesBubbles"));
            setBreathable_breathes_water(components.breathable != null && components.breathable.has("breathes_water") ? EntityComponents.getBoolOrFalse(components.breathable, "breathes_water") : EntityComponents.getBoolOrFalse(components.breathable, "breathesWater"));
            return;
        }
        removeSelf();
    }

    /**
     * Setters update field and view together; assigning the field alone would leave the view
     * showing the old value.
     */
    public void setBreathable_total_supply(int v) {
        this.totalSupply = v;
        this.totalSupplyView.setValue(v);
    }

    public void setBreathable_generates_bubbles(boolean v) {
        this.generatesBubbles = v;
        this.generatesBubblesView.setSwitchOn(v);
    }

    public void setBreathable_breathes_water(boolean v) {
        this.breathesWater = v;
        this.breathesWaterView.setSwitchOn(v);
    }
}
