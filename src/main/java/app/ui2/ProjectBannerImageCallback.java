/*
 * Takes the media picked for a project banner and prefers the first item's edited path over its
 * original path. It stores the chosen path as the activity's bannerUrl and loads it into the
 * activity's image view. An empty pick, or a first item with neither path, changes nothing.
 */
package app.ui2;

import com.lanratix.craftmods.activity.CAProjectBannerActivity;
import media.MediaItem;
import app.callback2.ListCallback;
import image.ImageLoader;

import java.util.ArrayList;

public final class ProjectBannerImageCallback implements ListCallback<MediaItem> {

    public final CAProjectBannerActivity activity;

    public ProjectBannerImageCallback(final CAProjectBannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onResult(final ArrayList<MediaItem> list) {
        final String s;
        // Only the first item is used; any further items are ignored.
        if (list.size() > 0 && list.get(0).editedPath != null) {
            s = list.get(0).editedPath;
        } else if (list.size() > 0 && list.get(0).path != null) {
            s = list.get(0).path;
        } else {
            s = null;
        }
        if (s != null) {
            final CAProjectBannerActivity that = this.activity;
            that.bannerUrl = s;
            ImageLoader.with(that).load(s).into(that.iv);
        }
    }
}
