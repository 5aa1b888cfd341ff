package engine;

import android.net.Uri;

import java.util.ArrayList;

import media.MediaDownloader;

// Crops a picked image: opens the crop screen for source, whose result is written to destination
public interface CropEngine {
    /**
     * The fragment only takes a result sent with request code MediaDownloader.CROP_REQUEST.
     */
    void startCropActivity(MediaDownloader fragment, Uri source, Uri destination, ArrayList imagePaths);
}
