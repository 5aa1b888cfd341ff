package layouts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class LayoutParamsHelper {

    /** Gives the view layout params of the given width and height. */
    public static void setSize(int width, int height, View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    /** Sets the image's scale type and picture; returns relative layout params of the given size for it. */
    public static RelativeLayout.LayoutParams imageParams(ImageView imageView, ImageView.ScaleType scaleType, int resId,
            int width, int height) {
        imageView.setScaleType(scaleType);
        imageView.setImageResource(resId);
        return new RelativeLayout.LayoutParams(width, height);
    }
}
