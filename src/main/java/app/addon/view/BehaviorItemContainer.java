/*
 * LinearLayout for a group of behavior items. Each addSpacer call appends an empty child that
 * fills the width and carries the addon_behavior_space_view_id id.
 */
package app.addon.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.lanratix.craftmods.R;

import util.DisplayUtils;

public class BehaviorItemContainer extends LinearLayout {
    public BehaviorItemContainer(Context context) {
        super(context);
    }

    // Ends the group with a 10dp blank space.
    public final void addSpacer() {
        LinearLayout spacer = new LinearLayout(getContext());
        // Every spacer gets this same id, so repeated calls leave several views sharing it.
        spacer.setId(R.id.addon_behavior_space_view_id);
        addView(spacer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(10F)));
    }
}
