/*
 * Numeric input for a projectile's power. The instance initializer runs after the parent
 * constructor and sets a step of 0.1, a maximum of 8, a starting value of 1.7 and the power
 * component type.
 */
package app.behavior.component;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.ui.NumberInputView;
import app.entity2.GunDefinition;
import app.entity.definition.ComponentTypeLists;

public final class PowerComponent extends NumberInputView {
	{
		this.precision = 0.1f;
		this.maxValue = 8;
		this.setValue(1.7f);
		this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypePower);
		this.setTipViewResId(ComponentTypeLists.getStringResId(this.componentsType));
	}

	public PowerComponent(Context context) {
		super(context);
	}

	@Override
	public final void onBindRecord(AddonBase component) {
		final GunDefinition def = (GunDefinition) component;
		// The value is overwritten only when the projectile JSON has a "power" key, so a record
		// without one keeps the 1.7 starting value.
		if (def.projectile.has("power")) {
			this.setValue(def.projectile.getAsJsonPrimitive("power").getAsFloat());
		}
	}
}
