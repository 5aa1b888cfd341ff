/*
 * Card that edits a projectile's impact damage, either as one fixed amount or as a min–max range,
 * plus knockback and destroy-on-hit switches. onBindRecord inspects the damage entry of the
 * definition's impact damage object and picks the mode with setRangeDamage, which also decides
 * which views are shown and how the min field is labelled. In fixed mode the single amount lives
 * in minDamage and the min view. onInit sets the defaults (fixed mode, 1 to 5, both switches off),
 * and commit copies the views back into the fields.
 */
package addon.component;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.projectile.ProjectileDefinition;
import app.ui.CardComponentView;
import app.ui.NumberInputView;
import app.ui.SwitchView;
import app.ui.TextInputView;

public final class ImpactDamageComponent extends CardComponentView {

    /**
     * Upper bound of the range; its view is shown only while rangeDamage is true.
     */
    public int maxDamage;
    /**
     * Lower bound in range mode, or the whole damage amount in fixed mode.
     */
    public int minDamage;
    public boolean knockback;
    public boolean rangeDamage;
    public boolean destroyOnHit;

    public SwitchView knockbackView;
    public NumberInputView maxView;
    public NumberInputView minView;
    public SwitchView destroyOnHitView;
    /**
     * Title row above the min and max fields, visible only in range mode.
     */
    public TextInputView damageView;

    public ImpactDamageComponent(Context context) {
        super(context, 0);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeImpactDamage);
        TextInputView damageView = new TextInputView(getContext());
        damageView.setTipViewResId(R.string.damage);
        damageView.setHideEditText(true);
        addView((this.damageView = damageView));
        NumberInputView minView = new NumberInputView(getContext());
        minView.setTipViewResId(R.string.min);
        minView.precision = 1.0F;
        minView.maxValue = 1024.0F;
        minView.setValue(minDamage);
        addView((this.minView = minView));
        NumberInputView maxView = new NumberInputView(getContext());
        maxView.setTipViewResId(R.string.max);
        maxView.precision = 1.0F;
        maxView.maxValue = 1024.0F;
        maxView.setValue(maxDamage);
        addView((this.maxView = maxView));
        SwitchView knockbackView = new SwitchView(getContext(), false);
        knockbackView.setTipViewResId(R.string.knockback);
        addView((this.knockbackView = knockbackView));
        SwitchView destroyOnHitView = new SwitchView(getContext(), false);
        destroyOnHitView.setTipViewResId(R.string.destroy_on_hit);
        addView((this.destroyOnHitView = destroyOnHitView));
        addSpacer();
    }

    @Override
    public final void commit() {
        destroyOnHit = destroyOnHitView.getSwitchOn();
        knockback = knockbackView.getSwitchOn();
        // The casts drop any fraction, so 3.9 in a view is stored as 3.
        minDamage = (int) minView.getValue();
        maxDamage = (int) maxView.getValue();
    }

    @Override
    public final void onInit() {
        rangeDamage = false;
        destroyOnHit = false;
        knockback = false;
        minDamage = 1;
        maxDamage = 5;
    }

    @Override
    public final void onBindRecord(AddonBase addon) {
        ProjectileDefinition definition = (ProjectileDefinition) addon;
        // First pass: a numeric primitive such as {"damage": 3} selects fixed mode and puts 3 into
        // the min view, which is now labelled as damage.
        if (definition.impactDamage.has("damage")) {
            JsonElement damage = definition.impactDamage.get("damage");
            // A string primitive such as "3" fails isNumber, also fails the array check in the
            // second pass, and so ends in removeSelf.
            if (damage instanceof JsonPrimitive && definition.impactDamage.getAsJsonPrimitive("damage").isNumber()) {
                setRangeDamage(false);
                setImpact_min_damage(definition.impactDamage.get("damage").getAsInt());
                if (definition.impactDamage.has("knockback")) {
                    setImpact_knockback(definition.impactDamage.get("knockback").getAsBoolean());
                }
                // destroyonhit is checked before destroy_on_hit, so it wins when both are present.
                if (definition.impactDamage.has("destroyonhit")) {
                    setImpact_destory(definition.impactDamage.get("destroyonhit").getAsBoolean());
                } else if (definition.impactDamage.has("destroy_on_hit")) {
                    setImpact_destory(definition.impactDamage.get("destroy_on_hit").getAsBoolean());
                }
                return;
            }
        }
        // Second pass: an array such as [2, 6] selects range mode with min 2 and max 6.
        if (definition.impactDamage.has("damage")) {
            JsonElement damage = definition.impactDamage.get("damage");
            if (damage instanceof JsonArray) {
                setRangeDamage(true);
                JsonArray damageArray = definition.impactDamage.getAsJsonArray("damage");
                // An array of any other length still switches to range mode but keeps the existing
                // min and max values.
                if (damageArray.size() == 2) {
                    setImpact_min_damage(damageArray.get(0).getAsInt());
                    setImpact_max_damage(damageArray.get(1).getAsInt());
                }
                if (definition.impactDamage.has("knockback")) {
                    setImpact_knockback(definition.impactDamage.get("knockback").getAsBoolean());
                }
                if (definition.impactDamage.has("destroyonhit")) {
                    setImpact_destory(definition.impactDamage.get("destroyonhit").getAsBoolean());
                } else if (definition.impactDamage.has("destroy_on_hit")) {
                    setImpact_destory(definition.impactDamage.get("destroy_on_hit").getAsBoolean());
                }
                return;
            }
        }
        // Reached when damage is missing or is neither a number nor an array; the card resets to
        // the fixed-mode layout and removes itself.
        setRangeDamage(false);
        removeSelf();
    }

    /**
     * Each setter keeps its field and view in sync, so commit reads back what was bound.
     */
    public void setImpact_destory(boolean destroyOnHit) {
        this.destroyOnHit = destroyOnHit;
        destroyOnHitView.setSwitchOn(destroyOnHit);
    }

    public void setImpact_knockback(boolean knockback) {
        this.knockback = knockback;
        knockbackView.setSwitchOn(knockback);
    }

    public void setImpact_max_damage(int maxDamage) {
        this.maxDamage = maxDamage;
        maxView.setValue(maxDamage);
    }

    public void setImpact_min_damage(int minDamage) {
        this.minDamage = minDamage;
        minView.setValue(minDamage);
    }

    /**
     * Besides storing the flag, this swaps the layout. Range mode shows the header and max view
     * and labels the min view as min; fixed mode hides both and relabels the min view as damage.
     */
    public void setRangeDamage(boolean rangeDamage) {
        this.rangeDamage = rangeDamage;
        if (rangeDamage) {
            damageView.setVisibility(VISIBLE);
            maxView.setVisibility(VISIBLE);
            minView.setTipViewResId(R.string.min);
        } else {
            damageView.setVisibility(GONE);
            maxView.setVisibility(GONE);
            minView.setTipViewResId(R.string.damage);
        }
    }
}
