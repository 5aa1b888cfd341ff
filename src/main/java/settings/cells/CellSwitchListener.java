/*
 * Bridges a settings cell's switch to the stored preferences. The adapter builds one listener per
 * bound cell, keeping the cell type, and onToggle writes the new switch state into the user-works
 * holder returned by getInstance. Only the haptics and audio types change anything; every other
 * type is ignored.
 */
package settings.cells;

import app.toggle.ToggleSwitch;

import com.lanratix.craftmods.misc.activity.settingactivity.CASettingActivity;
import com.lanratix.craftmods.misc.activity.settingactivity.SettingsItemListener;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

public final class CellSwitchListener implements ToggleSwitch.ToggleListener
{
    public final SettingsAdapter adapter;
    public final CASettingActivity.CASettingsCellType cellType;

    public CellSwitchListener(SettingsAdapter adapter, CASettingActivity.CASettingsCellType type)
    {
        this.adapter = adapter;
        cellType = type;
    }

    @Override
    public final void onToggle(ToggleSwitch toggle)
    {
        SettingsItemListener delegate = adapter.delegate;

        // The delegate is read when the toggle happens, so while the adapter has none the switch
        // moves but no flag is written.
        if (delegate != null)
        {
            // The stored flags mean "off", so they take the inverse of the switch state
            if (CASettingActivity.CASettingsCellType.CASettingsCellTypeHaptics == cellType)
            {
                CAUserWorksHolder.getInstance().hapticsOff = !toggle.on;
            }
            else if (CASettingActivity.CASettingsCellType.CASettingsCellTypeAudio == cellType)
            {
                CAUserWorksHolder.getInstance().crystalAudioOff = !toggle.on;
            }
        }
    }
}
