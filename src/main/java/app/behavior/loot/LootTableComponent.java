/*
 * Picker row showing a projectile's loot table, with options loaded from the add-on loot-table
 * source. Binding takes the table path from the component group first and from the loot
 * component's "table" string second. It reduces that path to a bare name and selects it in the
 * picker, or calls removeSelf when neither source has a table.
 */
package app.behavior.loot;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;

import app.ui.CompactPickerView;

import addon.paths.AddonPaths;

import app.entity.definition.ComponentGroups;
import app.entity.definition.EntityComponents;
import app.entity.definition.SkinscraftUtils;

public final class LootTableComponent extends CompactPickerView {
	public LootTableComponent(Context context) {
		super(context);
		this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeLootTableTable);
		this.setTipViewResId(R.string.loot_table);
		this.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeLootTable);
		this.label = context.getString(R.string.loot_table);
	}

	/* commit */
	@Override
	public final void commit() {
	}

	@Override
	public final void onBindItemWith(EntityComponents components, ComponentGroups groups) {
		String lootTable = null;
		// The component group's table has priority; the loot component is consulted only when the
		// group is null or has no table.
		if (groups!=null && groups.getTable()!=null) {
			lootTable = groups.getTable();
		} else if (EntityComponents.getStringOrNull(components.loot, "table")!=null) {
			lootTable = EntityComponents.getStringOrNull(components.loot, "table");
		}

		// The picker holds names, not paths, so the last path segment is taken and its final
		// extension removed before selection.
		String tableName = lootTable==null ? null : AddonPaths.stripLastExtension(AddonPaths.getLastPathSegment(lootTable));

		if (tableName!=null) {
			ArrayList<String> pickers = new ArrayList<>();
			pickers.add(tableName);
			this.setPickers(pickers);
		} else {
			// no table set, remove this view
			removeSelf();
		}
	}
}
