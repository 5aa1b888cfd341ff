/*
 * A single-choice picker over magic effects that shows which effect an item triggers when it hurts
 * a mob. Binding reads an event name from the record's weapon component and maps it to an effect
 * name through mapEventToEffect, then selects that effect. If no known event is found, the view
 * removes itself.
 */
package app.ui.recipe;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.data.EntityBehaviorModel;

import app.entity.definition.SkinscraftUtils;

import app.ui.MultiPickerView;

import java.util.ArrayList;
import java.util.List;

public final class OnHurtMobComponent extends MultiPickerView {

    public OnHurtMobComponent(Context context) {
        super(context, true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeOnHurtMob);
        setTipViewResId(R.string.on_hurt_mob);
        pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeMagic);
        label = context.getString(R.string.on_hurt_mob);
    }

    /**
     * Translates an event name into a picker option; for example, "teleport" gives "flicker". Any
     * name not listed yields null, which leads binding to remove the view. The argument must be
     * non-null, since switching on a null string throws.
     */
    public static String mapEventToEffect(String event) {
        switch (event) {
            case "strike_lightning":
                return "lightning";
            case "teleport":
                return "flicker";
            case "ice_cage":
                return "ice";
            case "levitate_target":
                return "wind";
            case "set_on_fire":
                return "fire";
            default:
                return null;
        }
    }

    @Override
    public final void onBindRecord(AddonBase addonBase) {
        EntityBehaviorModel entityModel = (EntityBehaviorModel) addonBase;
        String eventType = null;
        if (entityModel.itemComponents.has("minecraft:weapon")) {
            JsonObject comp = entityModel.itemComponents.getAsJsonObject("minecraft:weapon");
            if (comp.has("on_hurt_entity")) {
                JsonObject pair = comp.getAsJsonObject("on_hurt_entity");
                if (pair.has("event")) {
                    eventType = mapEventToEffect(pair.getAsJsonPrimitive("event").getAsString());
                }
            } else if (entityModel.itemComponents.has("minecraft:on_use")) {
                JsonObject onUse = entityModel.itemComponents.getAsJsonObject("minecraft:on_use");
                if (onUse.has("on_use")) {
                    eventType = mapEventToEffect(onUse.getAsJsonObject("on_use").getAsJsonPrimitive("event").getAsString());
                }
            }
        }
        if (eventType != null && eventType.length() > 0) {
            List<String> temp = new ArrayList<>();
            temp.add(eventType);
            setPickers(temp);
        } else {
            removeSelf();
        }
    }
}
