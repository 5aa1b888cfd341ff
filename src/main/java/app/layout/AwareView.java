package app.layout;

import android.content.Context;
import android.widget.RelativeLayout;

// A view that waits for its first layout: LayoutRemover tells it once (onLayoutReady) and then stops listening.
public abstract class AwareView extends RelativeLayout {
    public AwareView(Context context) {
        super(context);
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutRemover(this));
    }

    public abstract void onLayoutReady();
}
