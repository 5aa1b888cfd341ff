/*
 * Edits the spawn_chance effect in a projectile's onHitBlock JSON through a mob type picker, a
 * count input and a baby switch. onBindRecord accepts a camelCase key and a snake_case key for
 * each value and reads only the camelCase one when both exist. It strips the Minecraft prefix from
 * the mob identifier before showing it. Each setter writes its field and its widget together, and
 * commit copies the widget state back to the fields. onInit provides the defaults: one baby bat.
 */
package addon.component;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils.CAAddonPickerSourceType;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;

import app.entity.definition.SkinscraftUtils;
import app.projectile.ProjectileDefinition;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;
import app.ui.NumberInputView;
import app.ui.SwitchView;

import java.util.ArrayList;

public final class SpawnMobComponent extends CardComponentView {
    /**
     * Holds the mob identifier as passed to setSpawn_mob_type, which after binding is the value
     * with its prefix stripped.
     */
    public String spawnMobType;

    public final NumberInputView countView;

    public final SwitchView babySwitch;

    public final MultiPickerView typePicker;

    public int spawnCount;

    public boolean spawnBaby;

    public SpawnMobComponent(Context context) {
        super(context, 0);

        setComponentsType(CAComponentsType.CAComponentsTypeSpawnMob);

        typePicker = new MultiPickerView(getContext(), false);
        // The options come from the addon mobs list, and the picker holds a one-element list with
        // the current type.
        typePicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAAddonPickerSourceType.CAAddonPickerSourceTypeMobs);
        typePicker.label = context.getString(R.string.type);
        typePicker.setTipViewResId(R.string.type);
        ArrayList<String> mobsList = new ArrayList<>();
        mobsList.add(spawnMobType);
        typePicker.setPickers(mobsList);
        addView(this.typePicker);

        countView = new NumberInputView(getContext());
        countView.setTipView("count");
        countView.precision = 1.0F;
        // Count input with a step of 1 and an upper limit of 500.
        countView.maxValue = 500.0F;
        countView.setValue(spawnCount);
        addView(countView);

        babySwitch = new SwitchView(getContext(), false);
        babySwitch.setTipViewResId(R.string.spawn_baby);
        babySwitch.setSwitchOn(spawnBaby);
        addView(babySwitch);

        addSpacer();
    }

    @Override
    public final void commit() {
        // The cast truncates the input value, so 2.7 is stored as 2.
        spawnCount = (int) countView.getValue();
        spawnBaby = babySwitch.getSwitchOn();
        // If the picker is empty, the previous mob type is kept.
        if (typePicker.getPickers().size() > 0) {
            spawnMobType = (String) typePicker.getPickers().get(0);
        }
    }

    @Override
    public final void onInit() {
        spawnBaby = true;
        spawnCount = 1;
        spawnMobType = "bat";
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        ProjectileDefinition projectileDefinition = (ProjectileDefinition) record;
        // Without a spawn_chance entry the card removes itself. If the entry is present but a key
        // is absent, that value stays as it was.
        if (projectileDefinition.onHitBlock.has("spawn_chance")) {
            JsonObject spawnChanceInfo = projectileDefinition.onHitBlock.getAsJsonObject("spawn_chance");
            // camelCase wins: if both spawnDefinition and spawn_definition are present, only
            // spawnDefinition is read.
            if (spawnChanceInfo.has("spawnDefinition")) {
                setSpawn_mob_type(SkinscraftUtils.stripMinecraftPrefix(spawnChanceInfo.get("spawnDefinition").getAsString()));
            } else if (spawnChanceInfo.has("spawn_definition")) {
                setSpawn_mob_type(SkinscraftUtils.stripMinecraftPrefix(spawnChanceInfo.get("spawn_definition").getAsString()));
            }
            // The same camelCase-first rule applies to the count, so firstSpawnCount hides
            // first_spawn_count.
            if (spawnChanceInfo.has("firstSpawnCount")) {
                setSpawn_mob_counnt(spawnChanceInfo.get("firstSpawnCount").getAsInt());
            } else if (spawnChanceInfo.has("first_spawn_count")) {
                setSpawn_mob_counnt(spawnChanceInfo.get("first_spawn_count").getAsInt());
            }
            // The baby flag follows the same order: spawnBaby is checked before spawn_baby.
            if (spawnChanceInfo.has("spawnBaby")) {
                setSpawn_mob_baby(spawnChanceInfo.get("spawnBaby").getAsBoolean());
            } else if (spawnChanceInfo.has("spawn_baby")) {
                setSpawn_mob_baby(spawnChanceInfo.get("spawn_baby").getAsBoolean());
            }
        } else {
            removeSelf();
        }
    }

    public void setSpawn_mob_baby(boolean baby) {
        spawnBaby = baby;
        babySwitch.setSwitchOn(spawnBaby);
    }

    public void setSpawn_mob_counnt(int spawnCount) {
        this.spawnCount = spawnCount;
        countView.setValue(spawnCount);
    }

    /**
     * A null type updates the field but leaves the picker's earlier selection on screen.
     */
    public void setSpawn_mob_type(String spawnMobType) {
        this.spawnMobType = spawnMobType;
        if (spawnMobType != null) {
            ArrayList<String> mobsList = new ArrayList<>();
            mobsList.add(spawnMobType);
            typePicker.setPickers(mobsList);
        }
    }
}
