package media;

public final class MediaItem {
}
