/*
 * Sets up a 48 dp square cell holding one icon inset by 4 dp on every side, so the drawn icon area
 * is 40 dp; the icon fills its parent and the margins alone shrink it.
 */
package app.ui3;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.serializable.CAAchievementModel;

import util.DisplayUtils;

/**
 * A medal in the row of collected achievements: its icon; a tap wears it (RewardClickHandler, kind 7).
 */
public final class AchievementView extends RelativeLayout {
    /**
     * Not set here; it stays null until a caller assigns the achievement this cell stands for.
     */
    public CAAchievementModel achievement;
    public final ImageView iconView;

    public AchievementView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(48.0f), DisplayUtils.dpToPx(48.0f)));
        iconView = new ImageView(context);
        iconView.setAdjustViewBounds(true);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        int margin = DisplayUtils.dpToPx(4.0f);
        params.setMargins(margin, margin, margin, margin);
        addView(iconView, params);
    }
}
