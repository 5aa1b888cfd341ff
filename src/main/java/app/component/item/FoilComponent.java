package app.component.item;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;
import entity.EntityRecord;
import app.ui.SwitchView;

public final class FoilComponent extends SwitchView {
	public FoilComponent(Context context) {
		super(context, true);
		this.setComponentsType(CAComponentsType.CAComponentsTypeFoil);
		this.setTipViewResId(R.string.foil);
	}

	@Override
	public final void onBindRecord(AddonBase addonBase) {
		EntityRecord item = (EntityRecord)addonBase;
		if (!item.components.has("minecraft:foil")) {
			this.removeSelf();
		}
	}
}
