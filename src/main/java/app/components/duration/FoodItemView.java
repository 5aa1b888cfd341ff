/*
 * Container of the basic food item fields in a fixed order: id, name, nutrition, use duration, max
 * stack size, use animation and saturation modifier, followed by a spacer.
 */
package app.components.duration;

import android.content.Context;
import android.view.View;

import app.addon.view.BehaviorItemContainer;

public final class FoodItemView extends BehaviorItemContainer {
    /**
     * Kept as a field so that setNewFood can toggle it later.
     */
    public UseAnimationComponent useAnimation;

    public FoodItemView(Context context) {
        super(context);
        addView(new IdComponent(getContext()));
        addView(new NameComponent(getContext()));
        addView(new NutritionComponent(getContext()));
        addView(new UseDurationComponent(getContext()));
        addView(new MaxStackSizeComponent(getContext()));
        useAnimation = new UseAnimationComponent(getContext());
        addView(useAnimation);
        addView(new SaturationModifierComponent(getContext()));
        addSpacer();
    }

    /**
     * true shows the use animation row; false hides it with GONE so it takes no space. Either way,
     * addSpacer is called again afterwards.
     */
    public void setNewFood(final boolean b) {
        if (b) {
            useAnimation.setVisibility(View.VISIBLE);
        } else {
            useAnimation.setVisibility(View.GONE);
        }
        addSpacer();
    }
}
