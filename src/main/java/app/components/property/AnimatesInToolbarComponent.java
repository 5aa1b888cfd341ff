/*
 * Shows a switch for "minecraft:animates_in_toolbar" that stays in the layout only when the
 * record's components hold that key as a primitive reading true. In every other case, binding
 * removes the view.
 */
package app.components.property;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.ui.SwitchView;
import app.work.ItemAttachableInfo;

public final class AnimatesInToolbarComponent extends SwitchView {

	public AnimatesInToolbarComponent(final Context context) {
		super(context, true);
		setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeAnimatesInToolBar);
		setTipViewResId(R.string.animates_in_toolbar);
	}

	@Override
	public void onBindRecord(final AddonBase addon_base) {
		// The record must be an ItemAttachableInfo, because the cast fails on any other AddonBase.
		if (!((ItemAttachableInfo) addon_base).components.has("minecraft:animates_in_toolbar")) removeSelf();
		else {
			var e = ((ItemAttachableInfo) addon_base).components.get("minecraft:animates_in_toolbar");
			if (e instanceof JsonPrimitive) {
				if (
					((ItemAttachableInfo) addon_base).components
						.getAsJsonPrimitive("minecraft:animates_in_toolbar")
						.getAsBoolean()) return;
			}
			// Reached for non-primitive values and for primitives reading false, such as a JSON
			// false or the string "no".
			removeSelf();
		}
	}

}
