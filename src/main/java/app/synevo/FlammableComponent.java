/*
 * Card with two number fields, flame odds and burn odds, each with precision 1 and a maximum of
 * 100. onInit sets them to 38 and 1. Binding overwrites each value only when the record's
 * minecraft:flammable object has that key. commit truncates both view values into the int fields.
 */
package app.synevo;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;
import data.BlockDataWrapper;
import app.ui.CardComponentView;
import app.ui.NumberInputView;

public final class FlammableComponent extends CardComponentView {

    public final NumberInputView flameOddsView;
    public final NumberInputView burnOddsView;
    public int burnOdds;
    public int flameOdds;

    public FlammableComponent(Context context) {
        super(context, 0);
        setComponentsType(CAComponentsType.CAComponentsTypeFlammable);
        flameOddsView = new NumberInputView(getContext());
        flameOddsView.setTipViewResId(R.string.flame_odds);
        flameOddsView.precision = 1.0F;
        flameOddsView.maxValue = 100.0F;
        flameOddsView.setValue(flameOdds);
        addView(flameOddsView);
        burnOddsView = new NumberInputView(getContext());
        burnOddsView.setTipViewResId(R.string.burn_odds);
        burnOddsView.precision = 1.0F;
        burnOddsView.maxValue = 100.0F;
        burnOddsView.setValue(burnOdds);
        addView(burnOddsView);
        addSpacer();
    }

    @Override
    public final void commit() {
        // The casts drop fractions; for example, 37.9 commits as 37.
        this.flameOdds = (int) flameOddsView.getValue();
        this.burnOdds = (int) burnOddsView.getValue();
    }

    @Override
    public final void onInit() {
        burnOdds = 1;
        flameOdds = 38;
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        BlockDataWrapper data = (BlockDataWrapper) record;
        // A record without minecraft:flammable removes the card. When the object is present, a
        // missing key keeps its current value, so {flame_odds: 5} gives flame odds of 5 and leaves
        // the earlier burn odds.
        if (data.components.has("minecraft:flammable")) {
            JsonObject flammable = data.components.getAsJsonObject("minecraft:flammable");
            if (flammable.has("flame_odds"))
                setFlammable_flame_odds(flammable.getAsJsonPrimitive("flame_odds").getAsInt());
            if (flammable.has("burn_odds"))
                setFlammable_burn_odds(flammable.getAsJsonPrimitive("burn_odds").getAsInt());
        } else removeSelf();
    }

    /**
     * Each setter updates its field and its view together, so commit reads back the same value.
     */
    public void setFlammable_burn_odds(int burnOdds) {
        this.burnOdds = burnOdds;
        NumberInputView view = burnOddsView;
        view.setValue(burnOdds);
    }

    public void setFlammable_flame_odds(int flameOdds) {
        this.flameOdds = flameOdds;
        NumberInputView view = flameOddsView;
        view.setValue(flameOdds);
    }
}
