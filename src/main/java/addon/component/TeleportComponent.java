/*
 * Shows one switch for the teleport_owner on-hit effect of a projectile. Binding a record turns
 * the switch on exactly when the record's onHitBlock JSON contains that key.
 */
package addon.component;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;

import app.entity.definition.ComponentTypeLists;
import app.projectile.ProjectileDefinition;
import app.ui.SwitchView;

public final class TeleportComponent extends SwitchView {

    public TeleportComponent(Context context) {
        super(context, false);
        setComponentsType(CAComponentsType.CAComponentsTypeTeleport);
        // componentsType is read only after setComponentsType has run, so the label lookup depends
        // on this order.
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        setSwitchOn(((ProjectileDefinition) record).onHitBlock.has("teleport_owner"));
    }
}
