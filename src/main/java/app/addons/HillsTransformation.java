package app.addons;

import android.content.Context;

import addon.AddonBase;
import addon.biome.BiomeDefinition;
import app.entity.definition.SkinscraftUtils;
import app.ui.CardComponentView;
import app.ui.MultiPickerView;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;

public final class HillsTransformation extends CardComponentView {
	
    public String biome;
    public final MultiPickerView biomePicker;

    public HillsTransformation(Context context) {
        super(context, 0);
        this.setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeHillsTransformation);
        this.biomePicker = new MultiPickerView(getContext(), false);
        this.biomePicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(
            CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeBiomes);
        this.biomePicker.label = context.getString(R.string.type);
        this.biomePicker.setTipView("Type");
        
        // Seeds the picker with whatever biome holds at this point in construction. Binding or
        // setBiome replaces that choice later.
        ArrayList<String> pickers = new ArrayList<>();
        pickers.add(biome);
        this.biomePicker.setPickers(pickers);
        addView(this.biomePicker);
        addSpacer();
    }

    @Override
    public void commit() {
        // Only the first selection counts. An empty picker leaves biome at its last value instead
        // of clearing it.
        if (this.biomePicker.getPickers().size() > 0) {
            this.biome = (String) this.biomePicker.getPickers().get(0);
        }
    }

    @Override
    public void onInit() {
        this.biome = "cold_taiga_hills";
    }

    @Override
    public void onBindRecord(AddonBase record) {
        BiomeDefinition def = (BiomeDefinition) record;
        // The rule value is read as a plain string. A biome without this rule drops the card, so
        // it is not shown with the default.
        if (def.overworldRules.has("hills_transformation")) {
            setBiome(def.overworldRules.get("hills_transformation").getAsString());
        } else {
            removeSelf();
        }
    }

    public void setBiome(String biome) {
        this.biome = biome;
        // A null leaves the picker's previous selection in place, even though the field becomes
        // null. The next commit then copies that old selection back into biome.
        if (biome != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add(biome);
            this.biomePicker.setPickers(list);
        }
    }
}
