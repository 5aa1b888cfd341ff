/*
 * Edits the entity that lightning turns this one into, using a single-choice picker.
 * transformTarget holds the value: setTransformed_into shows it in the picker, onBindItem fills it
 * from the transformed component's into, and commit reads the picker back.
 */
package app.ui.lightning;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;

import app.entity.definition.EntityComponents;
import app.entity.definition.SkinscraftUtils;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;

// minecraft:transformed: the entity this one turns into when struck by lightning
public final class LightningTransformComponentView extends CardComponentView {
    public final MultiPickerView targetPicker;
    public String transformTarget;

    public LightningTransformComponentView(Context context) {
        super(context, 0);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeLightningTransfrom);
        targetPicker = new MultiPickerView(context, false);
        targetPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeTransfromLightning);
        targetPicker.label = context.getString(R.string.transformation);
        targetPicker.setTipViewResId(R.string.transformation);
        setTransformed_into(transformTarget);
        addView(targetPicker);
        addSpacer();
    }

    @Override
    public final void onInit() {
        // Default target is zombie.
        transformTarget = "zombie";
    }

    @Override
    public final void commit() {
        // An empty picker keeps the previous target instead of clearing it.
        if (targetPicker.getPickers().size() > 0) {
            transformTarget = (String) targetPicker.getPickers().get(0);
        }
    }

    @Override
    public final void onBindItem(EntityComponents components) {
        // Without an into value the card is removed.
        String into = EntityComponents.getStringOrNull(components.transformed, "into");
        if (into != null) {
            // The id goes through stripMinecraftPrefix before it is shown.
            setTransformed_into(SkinscraftUtils.stripMinecraftPrefix(into));
        } else {
            removeSelf();
        }
    }

    public void setTransformed_into(String target) {
        transformTarget = target;
        ArrayList<String> pickers = new ArrayList<>();
        // A null or empty target gives an empty picker.
        if (target != null && target.length() > 0) {
            pickers.add(target);
        }
        targetPicker.setPickers(pickers);
    }
}
