package widget;

import android.content.Context;
import android.widget.RelativeLayout;

public class BaseCardLayout extends RelativeLayout {
    public BaseCardLayout(Context context) {
        super(context);
    }
}
