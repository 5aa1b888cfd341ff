/*
 * Serves as both the compress engine and the crop engine for a CoverThumbnailCard. The compress
 * step opens an image picker over the given items, with the download task wrapped as its callback.
 * The crop step configures a cropper bounded by the owner's screen size and launches it from the
 * downloader's activity.
 */
package app.ui3;

import android.content.Context;
import android.net.Uri;

import aws.smithy.kotlin.runtime.client.b_2;
import engine.CompressEngine;
import engine.CropEngine;
import media.MediaDownloader;
import transfer.DownloadTask;
import picker.ImagePicker;
import util.DisplayUtils;

import java.util.ArrayList;

public final class ImageSelector implements CompressEngine, CropEngine {

    public final CoverThumbnailCard owner;

    public ImageSelector(CoverThumbnailCard owner) {
        this.owner = owner;
    }

    @Override
    public final void startCompress(Context activity, ArrayList images, DownloadTask downloadTask) {
        ImagePicker.Builder picker = new ImagePicker.Builder(activity);
        picker.items(images);
        picker.limit = 100;
        picker.callback = new DownloadListenerAdapter(downloadTask);
        picker.show();
    }

    @Override
    public final void startCropActivity(MediaDownloader dl, Uri lastImage, Uri imagePath, ArrayList aspectList) {
        b_2 cropper = b_2.a(lastImage, imagePath, aspectList);
        int maxWidth = DisplayUtils.screenWidth(owner.context);
        int maxHeight = DisplayUtils.screenHeight(owner.context);
        cropper.d(maxWidth, maxHeight);
        cropper.b(new GlideImageLoader());
        // Without an activity nothing is launched, and the call ends silently.
        if (dl.getActivity() != null) {
            cropper.c(dl.getActivity(), dl, 69);
        }
    }
}
