package app.behavior.component;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils$CAComponentsType;

import addon.AddonBase;

import app.ui.NumberInputView;
import gun.GunDefinition;
import app.entity.definition.ComponentTypeLists;

public final class PowerComponent extends NumberInputView {
	{
		this.precision = 0.1f;
		this.maxValue = 8;
		this.setValue(1.7f);
		this.setComponentsType(CAConstUtils$CAComponentsType.CAComponentsTypePower);
		this.setTipViewResId(ComponentTypeLists.getStringResId(this.componentsType));
	}

	public PowerComponent(Context context) {
		super(context);
	}

	@Override
	public final void onBindRecord(AddonBase component) {
		final GunDefinition def = (GunDefinition) component;
		if (def.components.u("power")) {
			this.setValue(def.components.t("power").d());
		}
	}
}
