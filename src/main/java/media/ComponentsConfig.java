package media;

import android.app.Activity;

import androidx.appcompat.widget.l_2;
import androidx.fragment.app.FragmentActivity;

import app.callback2.ListCallback;
import engine.CompressEngine;
import engine.CropEngine;

/** How a media pick goes: pictures (1) or videos (2), one item, with the crop and compress steps to run after. */
public final class ComponentsConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public final l_2 selector;
    public final int mediaType;
    public int maxCount;
    public CropEngine cropEngine;
    public CompressEngine compressEngine;

    public ComponentsConfig(l_2 selector, int mediaType) {
        this.selector = selector;
        this.mediaType = mediaType;
    }

    /** One item at a time. */
    public final void applyDefaults() {
        maxCount = 1;
    }

    /** No crop or compress step unless one is set. */
    public final void applyOptions() {
        cropEngine = null;
        compressEngine = null;
    }

    public final void setCropEngine(CropEngine engine) {
        cropEngine = engine;
    }

    public final void setCompressEngine(CompressEngine engine) {
        compressEngine = engine;
    }

    /** Opens the system picker; {@code listener} gets the picked items, or is cleared when nothing is picked. */
    public final void launch(ListCallback<MediaItem> listener) {
        Activity activity = selector.getActivity();
        if (!(activity instanceof FragmentActivity)) {
            listener.clear();
            return;
        }
        MediaDownloader.start((FragmentActivity) activity, this, listener);
    }
}
