package picker;

import android.net.Uri;

import java.util.ArrayList;

import engine.CropEngine;
import media.MediaDownloader;

// Crops a picked image (source) into destination before the picker hands it back; the crop screen answers the
// picker fragment (request 69). The picker's crop step (CropEngine) under the name its implementers use.
public interface FileEngine extends CropEngine {
    void startCrop(MediaDownloader mediaDownloader, Uri source, Uri destination, ArrayList list);

    default void startCropActivity(MediaDownloader fragment, Uri source, Uri destination, ArrayList imagePaths) {
        startCrop(fragment, source, destination, imagePaths);
    }
}
