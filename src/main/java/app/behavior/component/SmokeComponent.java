/*
 * On/off switch for smoke, tagged with the smoke component type and labelled from a string
 * resource.
 */
package app.behavior.component;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.ui.SwitchView;
import app.entity2.GunDefinition;

public final class SmokeComponent extends SwitchView {
	public SmokeComponent(final Context context) {
		super(context, true);
		this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeSmoke);
		this.setTipViewResId(R.string.smoke);
	}

	@Override
	public final void onBindRecord(AddonBase component) {
		final GunDefinition def = (GunDefinition) component;
		// A gun definition with gunNoSmoke set makes the switch call removeSelf, so it has no row
		// to edit.
		if (def.gunNoSmoke) {
			removeSelf();
		}
	}
}
