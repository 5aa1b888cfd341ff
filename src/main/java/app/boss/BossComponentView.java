/*
 * Card editor for an entity's boss settings: a number input for the HUD range (step 1, max 2048)
 * and a switch for darkening the sky. onBindItem reads the boss JSON and pushes it into the fields
 * and controls through the setters. commit copies the controls back into hudRange and darkenSky.
 * onInit resets them to 55 and true.
 */
package app.boss;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import app.ui.CardComponentView;
import app.ui.NumberInputView;
import app.ui.SwitchView;

import app.entity.definition.EntityComponents;

public final class BossComponentView extends CardComponentView {
    public final NumberInputView rangeView;
    public final SwitchView darkenSkyToggle;
    public String displayName;
    public int hudRange;
    public boolean darkenSky;

    {
        setComponentsType(CAComponentsType.CAComponentsTypeBoss);

        rangeView = new NumberInputView(getContext());
        rangeView.setTipViewResId(R.string.boss_hud_range);
        rangeView.precision = 1f;
        rangeView.maxValue = 2048;
        // This runs after the superclass constructor returns, so the controls start with whatever
        // hudRange and darkenSky hold then: 0 and false unless something set them earlier.
        rangeView.setValue(hudRange);
        addView(rangeView);

        darkenSkyToggle = new SwitchView(getContext(), false);
        darkenSkyToggle.setTipViewResId(R.string.boss_should_darken_sky);
        darkenSkyToggle.setSwitchOn(darkenSky);
        addView(darkenSkyToggle);

        addSpacer();
    }

    public BossComponentView(Context context) {
        super(context, 0);
    }

    @Override
    public final void commit() {
        // The cast truncates toward zero, so 12.9 is stored as 12.
        hudRange = (int) rangeView.getValue();
        darkenSky = darkenSkyToggle.getSwitchOn();
    }

    @Override
    public final void onInit() {
        hudRange = 55;
        darkenSky = true;
        displayName = null;
    }

    @Override
    public final void onBindItem(EntityComponents components) {
        var boss = components.boss;
        if (boss != null) {
            setBoss_should_darken_sky(EntityComponents.getBoolOrFalse(boss, "should_darken_sky"));
            setBoss_hud_range(EntityComponents.getIntOrZero(components.boss, "hud_range"));
        } else {
            // With no boss data the card removes itself instead of showing empty controls.
            removeSelf();
        }
    }

    public void setBoss_display_name(String displayName) {
        this.displayName = displayName;
    }

    public void setBoss_hud_range(int hudRange) {
        this.hudRange = hudRange;
        rangeView.setValue(hudRange);
    }

    public void setBoss_should_darken_sky(boolean darkenSky) {
        this.darkenSky = darkenSky;
        darkenSkyToggle.setSwitchOn(darkenSky);
    }
}
