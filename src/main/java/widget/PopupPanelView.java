package widget;

import android.content.Context;
import android.widget.RelativeLayout;

// A panel that pops up over the editor's canvas to hold a tool's options.
public class PopupPanelView extends RelativeLayout {
    /**
     * This is the only constructor, so the view cannot be inflated from layout XML, which needs a
     * Context and AttributeSet constructor.
     */
    public PopupPanelView(Context context) {
        super(context);
    }
}
