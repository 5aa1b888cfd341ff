/*
 * A card with two pickers for spawn rules: one population-control choice and a biome list, each
 * filled with options from SkinscraftUtils. onInit sets the defaults "animal" and a one-entry
 * "forest" list. The setters push values into the pickers, and commit reads them back, falling
 * back to those same defaults when a picker is empty.
 */
package app.spawnrules;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils.CAAddonPickerSourceType;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import java.util.ArrayList;
import java.util.List;

import app.entity.definition.SkinscraftUtils;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;

public final class SpawnRulesComponent extends CardComponentView {

	public final MultiPickerView populationControlPicker;
	public final MultiPickerView biomesPicker;
	
	public String populationControl;
	public List<String> biomes;

	public SpawnRulesComponent(final Context context) {
		super(context, 0);
		
		setComponentsType(CAComponentsType.CAComponentsTypeSpawnRules);

		populationControlPicker = new MultiPickerView(context, false);
		populationControlPicker.setTipViewResId(R.string.population_control);
		populationControlPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAAddonPickerSourceType.CAAddonPickerSourceTypeSpawnRulesControl);
		// Seeds the picker with whatever the populationControl field holds at this point in
		// construction.
		List<String> sl = new ArrayList<String>();
		sl.add(populationControl);
		populationControlPicker.setPickers(sl);
		populationControlPicker.label = context.getString(R.string.population_control);
		addView(populationControlPicker);
		
		biomesPicker = new MultiPickerView(context, false);
		biomesPicker.setTipViewResId(R.string.biomes);
		biomesPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAAddonPickerSourceType.CAAddonPickerSourceTypeBiomes);
		biomesPicker.label = context.getString(R.string.biomes);
		// Only the biome picker allows several selections.
		biomesPicker.allowMultiple = true;
		biomesPicker.setPickers(biomes);
		addView(biomesPicker);
		
		addSpacer();
	}

	@Override
	public void commit() {
		
		// Only the first pick counts; an empty picker falls back to "animal", the onInit default.
		if(populationControlPicker.getPickers().size() > 0) {
			populationControl = populationControlPicker.getPickers().get(0);
		}else{
			populationControl = "animal";
		}
		
		// An empty biome selection is replaced by a new one-entry "forest" list rather than left
		// empty.
		if(biomesPicker.getPickers().size() > 0) {
			biomes = biomesPicker.getPickers();
		}else{
			biomes = new ArrayList<String>();
			biomes.add("forest");
		}
	}

	@Override
	public void onInit() {
		populationControl = "animal";
		biomes = new ArrayList<String>();
		biomes.add("forest");
	}

	public void setSpawn_rules_biomes(List<String> biomes){
		this.biomes = biomes;
		final List<String> biomesSl = new ArrayList<String>();
		// The picker receives a separate list, so a null argument clears the picker while the
		// field itself becomes null.
		if(null != biomes) {
			biomesSl.addAll(biomes);
		}
		biomesPicker.setPickers(biomesSl);
	}

	public void setSpawn_rules_population_control(String populationControl){
		this.populationControl = populationControl;
		final List<String> populationControlSl = new ArrayList<String>();
		// A null or empty string clears the picker, but the field still takes the given value.
		if(null != populationControl && 0 < populationControl.length()) {
			populationControlSl.add(populationControl);
		}
		populationControlPicker.setPickers(populationControlSl);
	}
}
