/*
 * Edits a render material through a single-choice picker that starts on "transparent". Binding
 * maps the record's materialName to a picker option, or removes the card when there is no match.
 * commit copies the picker's first selection into the public material field, so material reflects
 * the picker only after commit or setMaterial.
 */
package app.components.property;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import java.util.ArrayList;

import app.entity.definition.SkinscraftUtils;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;
import app.work.ItemAttachableInfo;

public final class MaterialComponent extends CardComponentView {

	/**
	 * Provides the options and the current selection, and setMaterial writes to it directly.
	 */
	public final MultiPickerView materialPicker;
	/**
	 * Holds the chosen option name. It is set by onInit, commit and setMaterial, and is null when
	 * commit finds an empty picker.
	 */
	public String material;

	public MaterialComponent(final Context context) {
		super(context, 0);
		setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeMaterials);
		materialPicker = new MultiPickerView(context, false);
		materialPicker.setTipViewResId(R.string.ca_default);
		materialPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeMaterial);
		materialPicker.label = context.getString(R.string.ca_default);

		var v = new ArrayList<String>();
		v.add("transparent");

		// The initial selection matches the value onInit stores in material, so the two agree
		// before any binding.
		materialPicker.setPickers(v);

		addView(materialPicker);

		addSpacer();
	}

	@Override
	public void commit() {
		// Only the first picker entry is kept. An empty list stores null.
		if (materialPicker.getPickers().size() > 0) {
			material = materialPicker.getPickers().get(0);
		} else {
			material = null;
		}
	}

	@Override
	public void onInit() {
		material = "transparent";
	}

	@Override
	public void onBindRecord(final AddonBase addon_base) {
		String v = null;
		var r = ((ItemAttachableInfo) addon_base).materialName;
		if (r != null) {
			// Translates material names, for example "entity_alphablend" to "translucent". Any
			// unlisted name, or a null one, leaves v null.
			switch (r) {
			case "entity" -> v = "opaque";
			case "entity_alphablend" -> v = "translucent";
			case "entity_alphatest" -> v = "transparent";
			case "entity_emissive_alpha" -> v = "glow";
			}
		}
		if (v != null) {
			setMaterial(v);
		} else {
			// Records whose material has no picker equivalent lose this card entirely rather than
			// showing the default.
			removeSelf();
		}

	}

	public void setMaterial(final String name) {
		material = name;
		// A null name clears the field but leaves the picker's previous selection in place.
		if (name != null) {
			var array = new ArrayList<String>();
			array.add(name);
			materialPicker.setPickers(array);
		}
	}

}
