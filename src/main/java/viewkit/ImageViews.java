package viewkit;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class ImageViews {
    private ImageViews() {
    }

    // Shows the image with the given scale type and returns layout params of the given size for it.
    public static RelativeLayout.LayoutParams withImage(ImageView view, ImageView.ScaleType scaleType, int resId, int width, int height) {
        view.setScaleType(scaleType);
        view.setImageResource(resId);
        return new RelativeLayout.LayoutParams(width, height);
    }
}
