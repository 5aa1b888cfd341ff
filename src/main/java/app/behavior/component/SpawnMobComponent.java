/*
 * Card that edits a projectile's on-hit mob spawn through a mob-type picker, a count input and a
 * baby switch. Each view is mirrored by a public field. The setters update the field and its view
 * together. commit copies the views back into the fields. onInit supplies defaults, and binding
 * removes the card when no mob type is found.
 */
package app.behavior.component;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import java.util.ArrayList;

import app.ui.CardComponentView;
import app.ui.MultiPickerView;
import app.ui.NumberInputView;
import app.ui.SwitchView;
import app.entity.definition.SkinscraftUtils;
import app.entity2.GunDefinition;

public final class SpawnMobComponent extends CardComponentView {
	/**
	 * Only the first entry of the picker is kept here; see commit.
	 */
	public String spawnType;
	public boolean spawnBaby;
	public int spawnCount;
	public final MultiPickerView typePicker;
	public final NumberInputView countSlider;
	public final SwitchView babySwitch;
	public SpawnMobComponent(final Context context) {
		super(context, 0);

		this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeSpawnMob);

		// init views
		{
		{
			// The picker is seeded with whatever spawnType holds at this point in construction,
			// even null, because setPickers is called without the null check that
			// setSpawn_mob_type applies.
			this.typePicker = new MultiPickerView(this.getContext(), false);
			this.typePicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeMobs);
			this.typePicker.label = context.getString(R.string.type);
			this.typePicker.setTipViewResId(R.string.type);
			ArrayList<String> pickers = new ArrayList<>();
			pickers.add(this.spawnType);
			this.typePicker.setPickers(pickers);
			this.addView(this.typePicker);
		}

		{
			this.countSlider = new NumberInputView(this.getContext());
			this.countSlider.setTipView("count");
			// A precision of 1.0 with a maximum of 500 gives whole counts from the slider, which
			// commit later truncates to int.
			this.countSlider.precision = 1.0f;
			this.countSlider.maxValue = 500.0f;
			this.countSlider.setValue(this.spawnCount);
			this.addView(this.countSlider);
		}

		{
			this.babySwitch = new SwitchView(this.getContext(), false);
			this.babySwitch.setTipViewResId(R.string.spawn_baby);
			this.babySwitch.setSwitchOn(this.spawnBaby);
			this.addView(this.babySwitch);
		}

		this.addSpacer();
		}
	}

	/* setters and others */
	public void setSpawn_mob_type(String type) {
		this.spawnType = type;
		// A null type updates the field but leaves the picker's current selection untouched.
		if (type != null) {
			ArrayList<String> types = new ArrayList<>();
			types.add(type);
			this.typePicker.setPickers(types);
		}
	}
	public void setSpawn_mob_counnt(int value) {
		this.spawnCount = value;
		this.countSlider.setValue(value);
	}
	public void setSpawn_mob_baby(boolean value) {
		this.spawnBaby = value;
		this.babySwitch.setSwitchOn(value);
	}
	@Override
	public final void commit() {
		this.spawnCount = (int) this.countSlider.getValue();
		this.spawnBaby = this.babySwitch.getSwitchOn();
		// An empty picker keeps the previous spawnType instead of clearing it.
		if (this.typePicker.getPickers().size() > 0) {
			this.spawnType = this.typePicker.getPickers().get(0);
		}
	}

	@Override
	public final void onInit() {
		// Defaults are a single adult-capable spawn of "bat" with the baby flag on.
		this.spawnBaby = true;
		this.spawnCount = 1;
		this.spawnType = "bat";
	}

	@Override
	public final void onBindRecord(AddonBase component) {
		final GunDefinition def = (GunDefinition) component;
		String mobType = null;
		// For each setting the camelCase key is checked before the snake_case key, so when both
		// are present the camelCase one wins.
		if (def.onHit.has("spawn_chance")) {
			JsonObject spawnChance = def.onHit.getAsJsonObject("spawn_chance");
			if (spawnChance.has("spawnDefinition")) {
				// The stored definition carries a namespace prefix, which is stripped so the bare
				// name matches the picker options.
				mobType = SkinscraftUtils.stripMinecraftPrefix(spawnChance.get("spawnDefinition").getAsString());
				this.setSpawn_mob_type(mobType);
			} else if (spawnChance.has("spawn_definition")) {
				mobType = SkinscraftUtils.stripMinecraftPrefix(spawnChance.get("spawn_definition").getAsString());
				this.setSpawn_mob_type(mobType);
			}
			if (spawnChance.has("firstSpawnCount")) {
				this.setSpawn_mob_counnt(spawnChance.get("firstSpawnCount").getAsInt());
			} else if (spawnChance.has("first_spawn_count")) {
				this.setSpawn_mob_counnt(spawnChance.get("first_spawn_count").getAsInt());
			}
			if (spawnChance.has("spawnBaby")) {
				this.setSpawn_mob_baby(spawnChance.get("spawnBaby").getAsBoolean());
			} else if (spawnChance.has("spawn_baby")) {
				this.setSpawn_mob_baby(spawnChance.get("spawn_baby").getAsBoolean());
			}
		}
		// A spawn_chance block without a definition key, or with an empty one, also leads here,
		// because mobType stays null or empty even if the count or baby settings were applied.
		if (mobType == null || mobType.length()==0) {
			// no mob type set, remove this view
			removeSelf();
		}
	}
}
