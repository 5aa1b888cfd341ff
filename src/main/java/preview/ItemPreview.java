package preview;

import android.content.Context;
import android.widget.RelativeLayout;

public class ItemPreview extends RelativeLayout {
    public ItemPreview(Context context) {
        super(context);
    }
}
