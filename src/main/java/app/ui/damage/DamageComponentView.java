/*
 * Edits the attack component with a damage number field and an effect picker. The values live in
 * the damage and effectName fields: the setters push them into the views, onBindItem fills them
 * from the entity's attack JSON, and commit reads them back from the views. An entity without an
 * attack component gets no card.
 */
package app.ui.damage;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;

import app.entity.definition.EntityComponents;
import app.entity.definition.SkinscraftUtils;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;
import app.ui.NumberInputView;

// minecraft:attack: damage and the effect the attack applies
public final class DamageComponentView extends CardComponentView {
    public final NumberInputView damageView;
    public final MultiPickerView effectPicker;
    public int damage;
    public String effectName;

    public DamageComponentView(Context context) {
        super(context, 0);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeDamage);
        damageView = new NumberInputView(context);
        damageView.setTipViewResId(R.string.damage);
        // Damage moves in whole steps up to 2048.
        damageView.precision = 1f;
        damageView.maxValue = 2048f;
        damageView.setValue(damage);
        addView(damageView);
        // Single-choice picker: commit uses only its first entry.
        effectPicker = new MultiPickerView(context, false);
        effectPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeEffect);
        effectPicker.label = context.getString(R.string.effects);
        effectPicker.setTipViewResId(R.string.effects);
        setAttack_effect_name(effectName);
        addView(effectPicker);
        addSpacer();
    }

    @Override
    public final void onInit() {
        // Defaults are 3 damage and no effect.
        damage = 3;
        effectName = null;
    }

    @Override
    public final void commit() {
        damage = (int) damageView.getValue();
        // An empty picker commits a null effect.
        effectName = effectPicker.getPickers().size() > 0 ? (String) effectPicker.getPickers().get(0) : null;
    }

    @Override
    public final void onBindItem(EntityComponents components) {
        if (components.attack != null) {
            setAttack_damage(EntityComponents.getIntOrZero(components.attack, "damage"));
            setAttack_effect_name(EntityComponents.getStringOrNull(components.attack, "effect_name"));
        } else {
            removeSelf();
        }
    }

    public void setAttack_damage(int damage) {
        this.damage = damage;
        damageView.setValue(damage);
    }

    public void setAttack_effect_name(String effectName) {
        this.effectName = effectName;
        ArrayList<String> pickers = new ArrayList<>();
        // A null or empty name gives an empty picker; "poison" gives a one-entry list.
        if (effectName != null && effectName.length() > 0) {
            pickers.add(effectName);
        }
        effectPicker.setPickers(pickers);
    }
}
