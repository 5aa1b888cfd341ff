package loading;

/**
 * Told when a resource (an image of type T) that was asked for is ready or could not be loaded.
 */
public interface ResourceListener<T> {
    void onResourceReady(Object resource);

    void onLoadFailed();
}
