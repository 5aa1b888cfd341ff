/*
 * Builds a square rounded card with an ImageView inset by 12 scaled units on every side. Callers
 * load content into imageView, and getInUseWidth returns the width fixed at construction.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;

import util.DisplayUtils;
import com.lanratix.craftmods.R;

public final class ImageCardView extends LinearLayout {
    public Context context;
    public int width = 0;
    public ImageView imageView = null;

    public ImageCardView(Context context) {
        super(context);
        // Both sides use scaleDp(236), so the card is square when it is created.
        int defaultWidth = DisplayUtils.scaleDp(236);
        int defaultHeight = DisplayUtils.scaleDp(236);
        this.context = context;
        this.width = defaultWidth;
        setLayoutParams(new LinearLayout.LayoutParams(this.width, defaultHeight));
        setBackgroundColor(context.getColor(R.color.bg_card));
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override // android.view.ViewOutlineProvider
            public final void getOutline(View view, Outline outline) {
                // The 28-unit radius is recomputed through scaleDp on each outline request, unlike
                // the other cards, which read a dimension resource.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.scaleDp(28));
            }
        });
        ImageView imageView = new ImageView(context);
        this.imageView = imageView;
        imageView.setAdjustViewBounds(true);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageView.setClipToOutline(true);
        // The image fills the card minus the 12-unit margins, and FIT_XY stretches it to that box
        // without keeping its aspect ratio.
        LinearLayout.LayoutParams innerLayout = new LinearLayout.LayoutParams(-1, -1);
        innerLayout.setMargins(DisplayUtils.scaleDp(12), DisplayUtils.scaleDp(12), DisplayUtils.scaleDp(12), DisplayUtils.scaleDp(12));
        addView(this.imageView, innerLayout);
    }

    public int getInUseWidth() {
        return this.width;
    }
}
