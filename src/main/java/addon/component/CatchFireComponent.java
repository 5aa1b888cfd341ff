/*
 * Switch that shows whether a projectile's catch_fire flag is on, labelled from its component
 * type. onBindRecord reads the flag from the projectile block of the bound ProjectileDefinition.
 * When the key is missing or is not a JSON primitive, the switch keeps its initial off state.
 */
package addon.component;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.entity.definition.ComponentTypeLists;
import app.projectile.ProjectileDefinition;
import app.ui.SwitchView;

public final class CatchFireComponent extends SwitchView {

    public CatchFireComponent(Context context) {
        super(context, false);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeCatchFire);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase addon) {
        ProjectileDefinition definition = (ProjectileDefinition) addon;
        if (definition.projectileBlock.has("catch_fire")) {
            JsonElement catchFire = definition.projectileBlock.get("catch_fire");
            if (catchFire instanceof JsonPrimitive) {
                setSwitchOn(definition.projectileBlock.getAsJsonPrimitive("catch_fire").getAsBoolean());
            }
        }
    }
}
