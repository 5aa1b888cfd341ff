/*
 * A switch for the minecraft:foil behavior component. On bind it stays only when the armor record
 * has that key, and otherwise removes itself. Only the key's presence is checked, never its value.
 */
package app.component.item;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;
import state.ArmorState;
import app.ui.SwitchView;

public final class FoilComponent extends SwitchView {
	public FoilComponent(Context context) {
		super(context, true);
		this.setComponentsType(CAComponentsType.CAComponentsTypeFoil);
		this.setTipViewResId(R.string.foil);
	}

	@Override
	public final void onBindRecord(AddonBase addonBase) {
		ArmorState item = (ArmorState)addonBase;
		if (!item.behaviorComponents.has("minecraft:foil")) {
			this.removeSelf();
		}
	}
}
