/*
 * Editor row built on RecipeGridView, whose constructor passes two true flags to its parent and
 * whose record binding only casts the record to a GunDefinition.
 */
package app.behavior.component;

import android.content.Context;

import addon.AddonBase;

import app.ui.RecipeGridView;
import app.entity2.GunDefinition;

public final class DefaultComponent extends RecipeGridView {
	public DefaultComponent(Context context) {
		super(context, true, true);
	}

	@Override
	public final void onBindRecord(AddonBase component) {
		final GunDefinition def = (GunDefinition) component;
	}
}
