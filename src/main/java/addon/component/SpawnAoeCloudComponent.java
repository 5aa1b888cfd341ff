/*
 * Edits the spawn_aoe_cloud effect in a projectile's onHitBlock JSON as a card with a radius
 * input, a duration input and a single-choice particle picker. onInit supplies default values.
 * onBindRecord copies any values found in the bound ProjectileDefinition into the fields and
 * widgets through the setters. commit reads the widgets back into the fields. The fields and
 * widgets are kept in step only by the setters and by commit, so a value typed in the UI reaches
 * the fields only after commit runs.
 */
package addon.component;

import android.content.Context;

import com.google.gson.JsonArray;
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

import java.util.ArrayList;

public final class SpawnAoeCloudComponent extends CardComponentView {

    /**
     * Radius input with a step of 1 and an upper limit of 1024; commit truncates its float value
     * to an int.
     */
    public final NumberInputView radiusView;
    public final NumberInputView durationView;
    public final MultiPickerView particlePicker;

    public int aoeRadius;
    public int aoeDuration;
    public String particleName;
    public JsonArray presetData;

    public SpawnAoeCloudComponent(Context context) {
        super(context, 0);

        setComponentsType(CAComponentsType.CAComponentsTypeSpawnAoeCloud);

        radiusView = new NumberInputView(getContext());
        radiusView.setTipView("radius");
        radiusView.precision = 1.0F;
        radiusView.maxValue = 1024.0F;
        // Seeds the input from whatever aoeRadius holds when the constructor reaches this line;
        // the setters overwrite it later.
        radiusView.setValue(aoeRadius);
        addView(radiusView);

        durationView = new NumberInputView(getContext());
        durationView.setTipViewResId(R.string.duration);
        durationView.precision = 1.0F;
        durationView.setValue(aoeDuration);
        addView(durationView);

        particlePicker = new MultiPickerView(getContext(), false);
        // The picker offers the addon particle list and holds a one-element list containing the
        // current particle name.
        particlePicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAAddonPickerSourceType.CAAddonPickerSourceTypeParticle);
        particlePicker.label = context.getString(R.string.particle);
        particlePicker.setTipViewResId(R.string.particle);
        ArrayList<String> particlesList = new ArrayList<>();
        particlesList.add(particleName);
        particlePicker.setPickers(particlesList);
        addView(particlePicker);

        addSpacer();
    }

    @Override
    public final void commit() {
        // The cast truncates toward zero, so 6.9 in the input is stored as 6.
        aoeRadius = (int) radiusView.getValue();
        aoeDuration = (int) durationView.getValue();
        // An empty selection keeps the previous particleName instead of clearing it.
        if (particlePicker.getPickers().size() > 0) {
            particleName = (String) particlePicker.getPickers().get(0);
        }
    }

    @Override
    public final void onInit() {
        aoeRadius = 6;
        aoeDuration = 120;
        particleName = "dragonbreath";
        // Each call builds a fresh three-element array, replacing any earlier one.
        presetData = new JsonArray();
        presetData.add(220);
        presetData.add(0);
        presetData.add(239);
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        // The cast requires a ProjectileDefinition; any other AddonBase subtype throws
        // ClassCastException here.
        ProjectileDefinition projectileDefinition = (ProjectileDefinition) record;
        // Without a spawn_aoe_cloud entry the card removes itself. Keys missing inside the entry
        // keep the current values, so {"radius":3} sets the radius to 3 and leaves the duration
        // and particle as they were.
        if (projectileDefinition.onHitBlock.has("spawn_aoe_cloud")) {
            JsonObject aoeInfo = projectileDefinition.onHitBlock.getAsJsonObject("spawn_aoe_cloud");
            if (aoeInfo.has("radius")) setAoe_radius(aoeInfo.get("radius").getAsInt());
            if (aoeInfo.has("duration")) setAoe_duration(aoeInfo.get("duration").getAsInt());
            if (aoeInfo.has("particle")) setAoe_particle(aoeInfo.get("particle").getAsString());
        } else {
            removeSelf();
        }
    }

    public void setAoe_duration(int aoeDuration) {
        this.aoeDuration = aoeDuration;
        durationView.setValue(aoeDuration);
    }

    /**
     * A null name updates the field but leaves the picker showing its previous selection.
     */
    public void setAoe_particle(String particleName) {
        this.particleName = particleName;
        if (particleName != null) {
            ArrayList<String> particles = new ArrayList<>();
            particles.add(particleName);
            particlePicker.setPickers(particles);
        }
    }

    public void setAoe_radius(int aoeRadius) {
        this.aoeRadius = aoeRadius;
        radiusView.setValue(aoeRadius);
    }
}
