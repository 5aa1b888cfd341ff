package app.addon.view;

import android.content.Context;
import android.widget.LinearLayout;

public class BehaviorItemContainer extends LinearLayout {
    public BehaviorItemContainer(Context context) {
        super(context);
    }
}
