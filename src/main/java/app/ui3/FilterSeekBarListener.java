/*
 * Reacts to seek bar changes inside a SkinSettingView. It rewrites the host's value label on every
 * change. For setting types 10 to 16 it also sends FilterSliderUpdated broadcasts: message type 0
 * when a drag starts, 1 carrying the new value while the thumb moves, and 2 when the drag stops.
 * The host's sliderValue is the shared state that decides when a value message goes out.
 */
package app.ui3;

import android.content.Intent;
import android.widget.SeekBar;

import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.broadcast.CABroadcast;
import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

public final class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SkinSettingView host;
    
    public FilterSeekBarListener(SkinSettingView host) {
        this.host = host;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Type 0 shows the raw progress through d_2.F, and every other type shows it as a
        // percentage such as 35%.
        if (host.settingType == 0) {
            host.sliderValueText.setText(d_2.F(progress));
        } else {
            host.sliderValueText.setText(progress + "%");
        }
        // Filter sliders (types 10-16) broadcast only once the value moved by at least 10.
        if (host.settingType == 10 || host.settingType == 11
                || host.settingType == 12 || host.settingType == 13
                || host.settingType == 14 || host.settingType == 15 || host.settingType == 16) {
            if (Math.abs(host.sliderValue - progress) < 10) {
                return;
            }
            // sliderValue changes only when a message is sent, so the gap is measured from the
            // last broadcast value. Starting from 40, progress 47 is dropped, while progress 50 is
            // sent and becomes the new base.
            host.sliderValue = progress;
            Intent intent = new Intent();
            intent.putExtra("broadcast_filter_key_msg_type", 1);
            intent.putExtra("broadcast_filter_key_filter_type", host.settingType);
            intent.putExtra("broadcast_filter_key_filter_value", progress);
            SkinSettingView.sendUpdate(host, CABroadcast.Action.FilterSliderUpdated, intent);
            // Besides the broadcast, the current skin activity gets the same intent directly when
            // one is set. Start and stop messages skip this direct call.
            if (CAApplication.getInstance().currentSkinActivity != null) {
                CAApplication.getInstance().currentSkinActivity.onAction(CABroadcast.Action.FilterSliderUpdated, null, intent);
            }
        } else {
            // Non-filter types record every step, with no threshold.
            host.sliderValue = progress;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (host.settingType == 10 || host.settingType == 11
                || host.settingType == 12 || host.settingType == 13
                || host.settingType == 14 || host.settingType == 15 || host.settingType == 16) {
            Intent intent = new Intent();
            intent.putExtra("broadcast_filter_key_msg_type", 0);
            SkinSettingView.sendUpdate(host, CABroadcast.Action.FilterSliderUpdated, intent);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (host.settingType == 10 || host.settingType == 11
                || host.settingType == 12 || host.settingType == 13
                || host.settingType == 14 || host.settingType == 15 || host.settingType == 16) {
            Intent intent = new Intent();
            intent.putExtra("broadcast_filter_key_msg_type", 2);
            SkinSettingView.sendUpdate(host, CABroadcast.Action.FilterSliderUpdated, intent);
        }
    }
}
