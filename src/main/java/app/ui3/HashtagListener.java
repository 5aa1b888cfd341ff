package app.ui3;

import app.listeners.ResultListener;
import tags.Tag;

public final class HashtagListener implements ResultListener {
    public final SkinSettingView target;
    public HashtagListener(SkinSettingView skinSettingView) {
        super();
        this.target = skinSettingView;
    }

    @Override
    public final void onTagSelected(Tag tag) {
        SkinSettingView display = this.target;
        display.title = "#" + tag.value;
    }
}
