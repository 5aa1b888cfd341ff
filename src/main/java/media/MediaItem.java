package media;

/**
 * A picture or video picked from the device: the file picked and, once cropped or compressed,
 * the file made from it. Pickers' listeners read the two under several names.
 */
public final class MediaItem {
    // the picked file
    public String path;
    public String originalPath;
    public String fallbackPath;
    public String localPath;
    // the cropped or compressed copy, or null
    public String editedPath;
    public String processedPath;
    public String primaryPath;
    public String remoteUrl;
    public String mimeType;
    // milliseconds, for a video
    public long duration;
    // pixels, 0 when unknown
    public int width;
    public int height;

    public MediaItem(String path, String mimeType, long duration) {
        this.path = path;
        this.originalPath = path;
        this.fallbackPath = path;
        this.localPath = path;
        this.mimeType = mimeType;
        this.duration = duration;
    }

    public final void setEditedPath(String edited) {
        editedPath = edited;
        processedPath = edited;
        primaryPath = edited;
        remoteUrl = edited;
    }
}
