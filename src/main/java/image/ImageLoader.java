/*
 * Loads images into ImageViews through Glide, turning a storage key into a full URL with
 * StoragePaths.fullUrl. The Context overloads first check that the context can still host a load,
 * then take Glide's request manager for it. The RequestManager overloads load directly with no
 * check. Most methods are aliases of with, isContextValid, load and loadImage, and avatars are
 * looked up under a fixed folder prefix.
 */
package image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import addon.paths.StoragePaths;

/** Loads stored images (by their storage key) into views through Glide. */
public final class ImageLoader {
    /**
     * The thumbnail "x.png" becomes the key "collection/avatar/x.png".
     */
    private static final String AVATAR_FOLDER = "collection/avatar/";

    private ImageLoader() {}

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager glideWith(Context context) { return with(context); }
    public static RequestManager from(Context context) { return with(context); }

    /** False for an activity that is finishing or gone, where Glide must not start. */
    public static boolean isContextValid(Context context) {
        // Glide refuses to start a load for a destroyed activity, so such loads, and those for a
        // finishing activity, are skipped.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Any non-activity context, such as the application context, counts as valid; only null
        // fails.
        return context != null;
    }

    public static boolean canLoad(Context context) { return isContextValid(context); }

    public static void load(String key, RequestManager requests, ImageView imageView) {
        // Makes no context check, so the caller must hold a request manager for a live context.
        requests.load(StoragePaths.fullUrl(key)).into(imageView);
    }

    public static void loadInto(String key, RequestManager requests, ImageView imageView) { load(key, requests, imageView); }
    public static void loadImage(String key, RequestManager requests, ImageView imageView) { load(key, requests, imageView); }

    public static void loadImage(String key, Context context, ImageView imageView) {
        // When the check fails nothing happens, and the view keeps whatever it already showed.
        if (isContextValid(context)) {
            load(key, with(context), imageView);
        }
    }

    public static void loadInto(String key, Context context, ImageView imageView) { loadImage(key, context, imageView); }

    public static void loadImage(Context context, ImageView imageView, String key) { loadImage(key, context, imageView); }
    public static void load(Context context, ImageView imageView, String key) { loadImage(key, context, imageView); }
    public static void loadThumbnail(Context context, ImageView imageView, String key) { loadImage(key, context, imageView); }
    public static void loadBanner(Context context, ImageView imageView, String key) { loadImage(key, context, imageView); }
    public static void loadMaterialImage(Context context, ImageView imageView, String key) { loadImage(key, context, imageView); }

    public static void loadAvatar(Context context, ImageView imageView, String thumbnail) {
        loadImage(AVATAR_FOLDER + thumbnail, context, imageView);
    }
}
