/*
 * A switch card for the player_ride_tamed property, which carries no value of its own. A record
 * that has the property shows the switch on, and one without it removes the card.
 */
package app.addon.playerride;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.SwitchView;

import app.entity.definition.EntityComponents;

// 对应属性 player_ride_tamed
public final class PlayerRideTamedAnnotation extends SwitchView {
    public PlayerRideTamedAnnotation(Context context) {
        super(context, true);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypePlayerTame);

        setTipViewResId(R.string.behavior_player_ride_tamed);
    }

    @Override
    public final void onBindItem(EntityComponents item) {
        // Only presence is checked, and the property's contents are not read.
        if (null != item.playerRideTamed) {
            // 代表此空变量作用
            setSwitchOn(true);
        } else {
            // 属性无效
            removeSelf();
        }
    }

    /**
     * Nothing is written back, so the switch state is not stored by commit.
     */
    @Override
    public final void commit() {
        // do nothing
    }
}
