/*
 * Holds the settings activity so the adapter delegate can reach it.
 */
package com.lanratix.craftmods.misc.activity.settingactivity;

public final class SettingsItemListener {

    public final CASettingActivity activity;

    public SettingsItemListener(CASettingActivity activity){
        this.activity = activity;
    }

}
