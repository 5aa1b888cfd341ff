/*
 * Builds a fixed-size rounded card that holds a centered image: a 134 by 96 dp outer frame, an
 * inset panel clipped to its own outline, and an ImageView inside the panel. getCoverBitmap
 * decodes the file at coverPath on demand and does not read from the ImageView.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import util.DisplayUtils;
import app.ui2.CardOutlineProvider;

public final class CoverThumbnailCard extends LinearLayout {
    public static final int defaultIndex = 0;
    public Context context;
    public ImageView imageView;
    public String coverPath;

    public CoverThumbnailCard(Context context) {
        super(context);
        this.context = context;
        setLayoutParams(new LayoutParams(DisplayUtils.dpToPx(134.0F), DisplayUtils.dpToPx(96.0F)));
        setClipToOutline(true);
        setOutlineProvider(new CardOutlineProvider());
        setBackgroundColor(context.getColor(R.color.bg_card));
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundColor(context.getColor(R.color.bg_materialdeep));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(126.0F), DisplayUtils.dpToPx(88.0F));
        // Margins of 4 dp on each side let the 126 by 88 dp panel fill the 134 by 96 dp card
        // exactly (134 - 8 = 126, 96 - 8 = 88), leaving a 4 dp ring of bg_card around it.
        layoutParams.setMargins(DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(4.0F));
        relativeLayout.setClipToOutline(true);
        relativeLayout.setOutlineProvider(new InnerOutlineProvider());
        addView(relativeLayout, layoutParams);
        this.imageView = new ImageView(context);
        this.imageView.setAdjustViewBounds(true);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams cacardView = new RelativeLayout.LayoutParams(-2, -2);
        cacardView.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(this.imageView, cacardView);
    }

    /**
     * Decodes the file again on every call and returns null when the file at coverPath cannot be
     * decoded.
     */
    public Bitmap getCoverBitmap() {
        return BitmapFactory.decodeFile(coverPath);
    }
}
