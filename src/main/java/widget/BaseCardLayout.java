package widget;

import android.content.Context;
import android.widget.RelativeLayout;

import ui.image.AvatarView;

public class BaseCardLayout extends RelativeLayout {
    // the user's picture; each card creates and places its own
    public AvatarView avatarView;

    public BaseCardLayout(Context context) {
        super(context);
    }
}
