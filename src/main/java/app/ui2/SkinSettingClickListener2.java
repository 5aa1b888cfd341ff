/*
 * Click listener for the skin settings screen that calls applyAndFinish on the activity for every
 * index, so instances built with different indexes behave identically when tapped.
 */
package app.ui2;

import android.view.View;

import com.lanratix.craftmods.activity.CASkinSettingActivity;

public final class SkinSettingClickListener2 implements View.OnClickListener {
    public final int index;
    public final CASkinSettingActivity activity;

    public SkinSettingClickListener2(final CASkinSettingActivity skinSettingActivity, final int index) {
        this.index = index;
        this.activity = skinSettingActivity;
    }

    @Override
    public final void onClick(final View view) {
        // Each case runs the same call; to make one index behave differently, only its case needs
        // changing.
        switch (index) {
            case 0 -> {
                final int defaultType = CASkinSettingActivity.DEFAULT_TYPE;
                this.activity.applyAndFinish();
            }
            case 1 -> {
                final int defaultType2 = CASkinSettingActivity.DEFAULT_TYPE;
                this.activity.applyAndFinish();
            }
            case 2 -> {
                final int defaultType3 = CASkinSettingActivity.DEFAULT_TYPE;
                this.activity.applyAndFinish();
            }
            default -> {
                final int defaultType4 = CASkinSettingActivity.DEFAULT_TYPE;
                this.activity.applyAndFinish();
            }
        }
    }
}
