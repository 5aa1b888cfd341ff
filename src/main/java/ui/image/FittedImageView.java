/*
 * Wraps a single ImageView in a RelativeLayout, sized and inset in dp, and stretches the image
 * with FIT_XY to fill that box. The setters forward the image resource and a tint to it.
 */
package ui.image;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Size;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import util.DisplayUtils;

public final class FittedImageView extends RelativeLayout {
    public ImageView imageView;

    public FittedImageView(Context context, Size size, int margin) {
        // Uses the same margin on all four sides.
        this(context, size, margin, margin, margin, margin);
    }

    public FittedImageView(Context context, Size size, int marginTop, int marginLeft, int marginBottom, int marginRight) {
        super(context);
        // All inputs are in dp and are converted to px here. A size of 0 by 0 means the image
        // matches the parent in both directions (-1, -1). Any other size is used as an exact px
        // box.
        size = new Size(DisplayUtils.dpIntToPx(size.getWidth()), DisplayUtils.dpIntToPx(size.getHeight()));
        marginTop = DisplayUtils.dpIntToPx(marginTop);
        marginLeft = DisplayUtils.dpIntToPx(marginLeft);
        marginBottom = DisplayUtils.dpIntToPx(marginBottom);
        marginRight = DisplayUtils.dpIntToPx(marginRight);

        RelativeLayout.LayoutParams imageLayoutParams;
        if (size.getWidth() == 0 && size.getHeight() == 0)
            imageLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        else
            imageLayoutParams = new RelativeLayout.LayoutParams(size.getWidth(), size.getHeight());
        // setMargins takes left, top, right, bottom, which differs from the constructor's
        // parameter order.
        imageLayoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, imageLayoutParams);
    }

    public void setImageResource(int res) {
        imageView.setImageResource(res);
    }

    public void setTintColor(int color) {
        // SRC_ATOP paints the colour only over the image's drawn pixels, so transparent areas stay
        // transparent.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
