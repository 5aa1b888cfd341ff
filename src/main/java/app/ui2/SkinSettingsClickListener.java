/*
 * Click handler on the skin settings screen that calls applyAndFinish on its activity for any
 * action code.
 */
package app.ui2;

import android.view.View;

import com.lanratix.craftmods.activity.CASkinSettingActivity;

public final class SkinSettingsClickListener implements View.OnClickListener {
    /**
     * Picks a branch of the switch, but branches 0, 1 and the default all run applyAndFinish, so
     * the stored value never changes the result of a click.
     */
    public final int action;
    public final CASkinSettingActivity activity;

    public SkinSettingsClickListener(CASkinSettingActivity settingActivity, int i) {
        this.action = i;
        this.activity = settingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        CASkinSettingActivity settingActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = CASkinSettingActivity.DEFAULT_TYPE;
                settingActivity.applyAndFinish();
                return;
            case 1:
                int i3 = CASkinSettingActivity.DEFAULT_TYPE;
                settingActivity.applyAndFinish();
                return;
            default:
                int i4 = CASkinSettingActivity.DEFAULT_TYPE;
                settingActivity.applyAndFinish();
                return;
        }
    }
}
