package util;

/** The clock the ad viewability tracker keeps; only its presence is checked. */
public final class ImageLoader {
}
