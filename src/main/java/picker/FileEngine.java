package picker;

import android.net.Uri;

import java.util.ArrayList;

import media.MediaDownloader;

// Crops a picked image (source) into destination before the picker hands it back; the crop screen answers the
// picker fragment (request 69).
public interface FileEngine {
    void startCrop(MediaDownloader mediaDownloader, Uri source, Uri destination, ArrayList list);
}
