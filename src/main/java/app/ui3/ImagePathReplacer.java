/*
 * Handles a media-pick result for a cover card by swapping one picture path for another. It takes
 * the first picked item's processed path, or its raw path if there is none. When the card's
 * context is a CAPostActivity, it replaces every entry of that activity's pictures list equal to
 * originalPath with the new path, then refreshes pictureList.
 */
package app.ui3;

import com.lanratix.craftmods.activity.CAPostActivity;

import java.io.File;
import java.util.ArrayList;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import app.callback2.ListCallback;
import media.MediaItem;
import util.DisplayUtils;

public final class ImagePathReplacer implements ListCallback<MediaItem> {
    public final CoverThumbnailCard cell;
    public final String originalPath;

    public ImagePathReplacer(CoverThumbnailCard cell, String str) {
        this.cell = cell;
        this.originalPath = str;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onSuccess(ArrayList<MediaItem> listModels) {
        String str = null;
        // Only the first item counts, and processedPath wins over path. With an empty list, or
        // with both paths null, str stays null.
        if (listModels.size() > 0 && listModels.get(0).processedPath != null) {
            str = listModels.get(0).processedPath;
        } else if (listModels.size() > 0 && listModels.get(0).path != null) {
            str = listModels.get(0).path;
        }
        // With no usable path, the code calls d_2.e() and returns, and the pictures list is left
        // as it was.
        if (str == null) {
            d_2.e();
            return;
        }
        File pickedFile = new File(str);
        CoverThumbnailCard cell = this.cell;
        // Any other context type makes this a no-op after the path is chosen.
        if (cell.context instanceof CAPostActivity) {
            // Replace every occurrence of the old picture path with the picked one
            for (int i = 0; i < ((CAPostActivity) cell.context).pictures.size(); i++) {
                if (((CAPostActivity) cell.context).pictures.get(i).equals(this.originalPath)) {
                    ((CAPostActivity) cell.context).pictures.set(i, pickedFile.getPath());
                }
            }
            // The notify runs once after the loop, so the list refreshes a single time even when
            // several entries matched.
            DisplayUtils.notifyChanged(((CAPostActivity) cell.context).pictureList);
        }
    }
}
