/*
 * Edits which entity families are attacked and how far away, using a multi-choice picker and a
 * radius field. targetFamilies and withinRadius hold the values: the setters show them, onBindItem
 * fills them from the nearest_attackable_target JSON, and commit reads them back from the views.
 * An entity without that behaviour gets no card.
 */
package app.ui.nearestattack;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;
import java.util.List;

import app.entity.definition.EntityComponents;
import app.entity.definition.SkinscraftUtils;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;
import app.ui.NumberInputView;

// minecraft:behavior.nearest_attackable_target: the families attacked and the search radius
public final class NearestAttackComponentView extends CardComponentView {
    public final MultiPickerView familyPicker;
    public final NumberInputView radiusView;
    public List<String> targetFamilies;
    public float withinRadius;

    public NearestAttackComponentView(Context context) {
        super(context, 0);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeNearestAttack);
        familyPicker = new MultiPickerView(context, false);
        // Several families may be chosen at once.
        familyPicker.allowMultiple = true;
        familyPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeFamily);
        familyPicker.label = context.getString(R.string.type_family);
        familyPicker.setTipViewResId(R.string.type_family);
        familyPicker.setPickers(targetFamilies);
        addView(familyPicker);
        radiusView = new NumberInputView(context);
        radiusView.setTipViewResId(R.string.max_radius);
        radiusView.precision = 1f;
        // Radius moves in whole steps up to 2048.
        radiusView.maxValue = 2048f;
        radiusView.setValue(withinRadius);
        addView(radiusView);
        addSpacer();
    }

    @Override
    public final void onInit() {
        // Defaults are the player family within 16 blocks.
        targetFamilies = new ArrayList<>();
        targetFamilies.add("player");
        withinRadius = 16f;
    }

    @Override
    public final void commit() {
        // Copied, so later picker edits do not change the committed list.
        targetFamilies = new ArrayList<>(familyPicker.getPickers());
        withinRadius = radiusView.getValue();
    }

    @Override
    public final void onBindItem(EntityComponents components) {
        if (components.nearestAttackableTarget != null) {
            List<String> families = new ArrayList<>();
            for (JsonElement element : EntityComponents.collectEntityTypes(components.nearestAttackableTarget)) {
                // Only string entries are kept; ["player", 5] yields ["player"].
                if (element instanceof JsonPrimitive && element.getAsJsonPrimitive().isString()) {
                    families.add(element.getAsString());
                }
            }
            setTarget_families(families);
            // Read as a double and narrowed to float.
            setWithin_radius((float) EntityComponents.getDoubleOrZero(components.nearestAttackableTarget, "within_radius"));
        } else {
            removeSelf();
        }
    }

    public void setTarget_families(List<String> families) {
        targetFamilies = families;
        // The picker gets its own copy, separate from targetFamilies.
        familyPicker.setPickers(new ArrayList<>(families));
    }

    public void setWithin_radius(float radius) {
        withinRadius = radius;
        radiusView.setValue(radius);
    }
}
