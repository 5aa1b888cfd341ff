/*
 * Receives picked media, appends the first item's path to the hosting CAPostActivity's picture
 * list, and then refreshes that list's display.
 */
package app.ui3;

import app.callback2.ListCallback;
import media.MediaItem;
import util.DisplayUtils;
import com.lanratix.craftmods.activity.CAPostActivity;

import java.util.ArrayList;

public final class PostImageCallback implements ListCallback<MediaItem> {
    public final CoverThumbnailCard host;

    public PostImageCallback(CoverThumbnailCard coverThumbnailCard) {
        this.host = coverThumbnailCard;
    }

    @Override // app.callback.ListCallback
    public final void onLoaded(ArrayList<MediaItem> mediaList) {
        String coverPath = null;
        // The remote URL takes priority over the local path. With an empty list, or when both
        // fields are null, coverPath stays null and null is still appended.
        if (mediaList.size() > 0 && mediaList.get(0).remoteUrl != null) {
            coverPath = mediaList.get(0).remoteUrl;
        } else if (mediaList.size() > 0 && mediaList.get(0).localPath != null) {
            coverPath = mediaList.get(0).localPath;
        }
        // host.context must be a CAPostActivity, or the casts below throw ClassCastException.
        CoverThumbnailCard coverThumbnailCard = this.host;
        ((CAPostActivity) coverThumbnailCard.context).pictures.add(coverPath);
        DisplayUtils.refreshList(((CAPostActivity) coverThumbnailCard.context).pictureList);
    }

    @Override // app.callback.ListCallback
    public final void onFailed() {
    }
}
