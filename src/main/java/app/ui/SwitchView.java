/*
 * Boolean option row with a right-aligned switch whose state is mirrored in switchOn.
 * SwitchCheckListener updates the field whenever the checked state changes, and setSwitchOn sets
 * both. The row always has a close icon and, in card style, sits in the content row.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.widget.s0_2;

import com.lanratix.craftmods.R;

import util.DisplayUtils;

@SuppressLint("ViewConstructor")
public class SwitchView extends CardComponentView {
    public Switch switchView;
    public boolean switchOn = true;

    public SwitchView(Context c, boolean cardStyle){
        // Both flags are true, so in card style the close icon exists and contentLayout is
        // non-null for the branch below.
        super(c,cardStyle,true,true);

        Context ctx = this.context;

        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        s0_2.o(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, relativeLayout);
        if(cardStyle){
            contentLayout.addView(relativeLayout);
        } else {
            this.addView(relativeLayout);
        }

        // 渲染card item
        // content输入框其他部分视图
        this.switchView = new Switch(ctx);
        this.switchView.setTrackResource(R.drawable.selector_track);
        this.switchView.setThumbResource(R.drawable.selector_thumb);
        RelativeLayout.LayoutParams rl88 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl88.rightMargin = DisplayUtils.dpToPx(10F);  // 与物体右边框的距离
        rl88.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl88.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(this.switchView,rl88);
        // The listener is attached after this call, so this initial setChecked does not go through
        // SwitchCheckListener.
        this.switchView.setChecked(this.switchOn);  // 默认开启Switch

        // 设置Switch状态变化的监听器
        this.switchView.setOnCheckedChangeListener(new SwitchCheckListener(this));
    }

    public boolean getSwitchOn(){
        return this.switchOn;
    }
    public void setSwitchOn(boolean b){
        this.switchOn = b;
        // setChecked notifies the listener only when the state actually changes; the listener then
        // sets switchOn again to the same value.
        this.switchView.setChecked(b);
    }
}
