/*
 * Turns the entity's damage_sensor into a fall-damage switch. onBindItem looks for a trigger whose
 * cause is fall, sets the switch from it, and removes the view when none is found.
 */
package app.ui.falldamage;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.ComponentTypeLists;
import app.entity.definition.EntityComponents;
import app.ui.SwitchView;

public final class FallDamageComponentView extends SwitchView {
    public FallDamageComponentView(Context context) {
        super(context, true);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeFallDamage);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    // The entity takes fall damage unless a damage_sensor trigger for "fall" says deals_damage false.
    @Override
    public final void onBindItem(EntityComponents components) {
        JsonObject fallTrigger = null;
        if (components.damageSensor != null) {
            JsonElement triggers = components.damageSensor.get("triggers");
            // triggers may be one object or an array. In an array the first fall trigger wins; any
            // other shape yields no trigger.
            if (triggers instanceof JsonObject) {
                if ("fall".equals(EntityComponents.getStringOrNull(triggers.getAsJsonObject(), "cause"))) {
                    fallTrigger = triggers.getAsJsonObject();
                }
            } else if (triggers instanceof JsonArray) {
                for (JsonElement trigger : triggers.getAsJsonArray()) {
                    if (trigger instanceof JsonObject && "fall".equals(EntityComponents.getStringOrNull(trigger.getAsJsonObject(), "cause"))) {
                        fallTrigger = trigger.getAsJsonObject();
                        break;
                    }
                }
            }
        }
        if (fallTrigger != null) {
            // {"cause":"fall","deals_damage":false} switches off; {"cause":"fall"} or deals_damage
            // true switches on.
            setSwitchOn(!fallTrigger.has("deals_damage") || EntityComponents.getBoolOrFalse(fallTrigger, "deals_damage"));
        } else {
            // Removed even when damage_sensor exists but has no fall trigger.
            removeSelf();
        }
    }
}
