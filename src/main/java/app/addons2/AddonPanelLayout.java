/*
 * Builds a fixed, ordered stack of editor views inside a behavior container, ending with a
 * multi-select family picker. The order of the addView calls is the order shown on screen. Only
 * the last child gets extra spacing below it.
 */
package app.addons2;

import android.content.Context;

import app.addon.view.BehaviorItemContainer;
import app.components.health.HealthComponent;
import app.entity.ScaleComponent;
import app.experience.ExperienceComponent;
import app.ralteza.RalteZaPicker;
import item.speed.SpeedComponent;
import app.ui.CardComponentView;
import app.ui.id.IdView;
import app.ui.nameinput.NameInputView;
import util.DisplayUtils;

public final class AddonPanelLayout extends BehaviorItemContainer {
    /** @noinspection NewApi*/
    public AddonPanelLayout(Context context) {
        super(context);

        addView(new IdView(getContext()));
        addView(new NameInputView(getContext()));
        addView(new HealthComponent(getContext()));
        addView(new ScaleComponent(getContext()));
        addView(new SpeedComponent(getContext()));
        addView(new ExperienceComponent(getContext()));
        CardComponentView familyPicker = new RalteZaPicker(getContext());
        // Spacing under the final picker, converted from 10 dp to pixels so it scales with screen
        // density.
        familyPicker.getViewLayout().bottomMargin = DisplayUtils.dpToPx(10);
        addView(familyPicker);
    }
}
