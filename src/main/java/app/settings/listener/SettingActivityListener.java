/*
 * Forwards navigation callbacks to a settings activity: closing finishes that activity, and a
 * reset request does nothing.
 */
package app.settings.listener;

import navigation.Callbacks;

import com.lanratix.craftmods.misc.activity.settingactivity.CASettingActivity;

public final class SettingActivityListener implements Callbacks.ActivityActions
{
    public final CASettingActivity activity;
    public SettingActivityListener(CASettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        this.activity.finish();
    }

    @Override
    public final void onReset() {

    }
}
