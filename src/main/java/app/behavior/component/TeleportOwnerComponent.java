/*
 * On/off switch for teleporting the owner on hit. It stays only when the bound gun definition's
 * onHit JSON contains a "teleport_owner" key and otherwise calls removeSelf. Its mere presence
 * marks the setting, since binding never changes the switch state.
 */
package app.behavior.component;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.ui.SwitchView;
import app.entity2.GunDefinition;

public final class TeleportOwnerComponent extends SwitchView {
	public TeleportOwnerComponent(final Context context) {
		super(context, true);
		this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeTeleportOwnerOnHit);
		this.setTipViewResId(R.string.teleport_owner_on_hit);
	}

	@Override
	public final void onBindRecord(AddonBase component) {
		final GunDefinition def = (GunDefinition) component;
		if (!def.onHit.has("teleport_owner")) {
			// not set, remove this view
			removeSelf();
		}
	}
}
