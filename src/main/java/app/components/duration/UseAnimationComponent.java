/*
 * Picker for a food's use animation, with options from the food animation source.
 */
package app.components.duration;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.entity.definition.SkinscraftUtils;
import app.food2.FoodItem;
import app.ui.MultiPickerView;

import java.util.ArrayList;

public final class UseAnimationComponent extends MultiPickerView {
    public UseAnimationComponent(Context context) {
        super(context, false);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeUseAnimation);
        setTipViewResId(R.string.use_animation);
        pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeFoodAnimation);
        this.label = context.getString(R.string.use_animation);
    }

    @Override
    public void onBindRecord(final AddonBase record) {
        final FoodItem foodItem;
        // This reads the FoodItem's own useAnimation field, not a JSON map. A null value leaves
        // the current selection, and the row is never removed.
        if ((foodItem = (FoodItem) record).useAnimation != null) {
            final ArrayList<String> list = new ArrayList<String>();
            list.add(foodItem.useAnimation);
            setPickers(list);
        }
    }
}
