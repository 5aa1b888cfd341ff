package media;

// What was read from a picked image or video file: its size in pixels (0 when unknown)
public final class MediaInfo {
    public int width;
    public int height;
}
