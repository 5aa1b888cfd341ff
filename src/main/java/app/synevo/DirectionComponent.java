/*
 * Switch tied to a block's rotation updates. Binding keeps it only when the record's properties
 * contain update_rotation.
 */
package app.synevo;

import android.content.Context;

import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;
import data.BlockDataWrapper;
import app.entity.definition.ComponentTypeLists;
import app.ui.SwitchView;

public final class DirectionComponent extends SwitchView {

    public DirectionComponent(Context context) {
        super(context, true);
        setComponentsType(CAComponentsType.CAComponentsTypeDirection);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        BlockDataWrapper data = (BlockDataWrapper) record;
        // Only the key's presence matters. Its value is not read, and the switch state is left
        // unchanged.
        if (!data.properties.has("update_rotation")) removeSelf();
    }
}
