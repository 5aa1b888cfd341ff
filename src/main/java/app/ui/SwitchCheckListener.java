/*
 * Keeps SwitchView.switchOn in step with the switch on each change, and jumps its drawables
 * straight to the new state so no toggle animation plays.
 */
package app.ui;

import android.widget.CompoundButton;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchView owner;
    public SwitchCheckListener(SwitchView w){
        this.owner = w;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 当Switch状态改变时调用，跳过自带的切换动画
        owner.switchView.jumpDrawablesToCurrentState();
        this.owner.switchOn = isChecked;
    }
}
