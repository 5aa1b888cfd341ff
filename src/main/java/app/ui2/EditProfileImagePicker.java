/*
 * Receives the images chosen in the profile editor's picker and applies the first one as the new
 * avatar. It prefers the item's edited path over its original path, and it updates the avatar
 * view, the changed flag, the decoded bitmap and the URL together.
 */
package app.ui2;

import android.graphics.BitmapFactory;

import com.lanratix.craftmods.activity.CAEditProfileActivity;

import media.MediaItem;
import app.callback2.ListCallback;
import image.ImageLoader;

import java.util.ArrayList;

public final class EditProfileImagePicker implements ListCallback<MediaItem> {
    public final CAEditProfileActivity activity;

    public EditProfileImagePicker(CAEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImagesSelected(ArrayList<MediaItem> arrayList) {
        String file = null;

        // Only the first selected item is used; an empty list, or an item with neither path,
        // leaves file null and changes nothing.
        if (arrayList.size() > 0 && arrayList.get(0).editedPath != null) {
            file = arrayList.get(0).editedPath;
        } else if (arrayList.size() > 0 && arrayList.get(0).path != null) {
            file = arrayList.get(0).path;
        }

        if (file != null) {
            ImageLoader.from(this.activity).load(file).into(this.activity.avatarImageView);
            this.activity.avatarChanged = true;
            this.activity.avatarBitmap = BitmapFactory.decodeFile(file);
            // The URL is cleared because the avatar now comes from a local file.
            this.activity.avatarUrl = null;
        }
    }

    @Override
    public final void onSelectionCancelled() {
    }
}
