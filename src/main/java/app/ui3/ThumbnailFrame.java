/*
 * Builds a fixed-size thumbnail from an outer clipped frame, an inner clipped frame inset by 6
 * scaled pixels on each side, an image that fills the inner frame, and a hidden VIP badge in its
 * bottom-right corner. The image and badge fields are public, so the owner sets the picture and
 * shows the badge when needed. getInUseWidth reports the width given to the constructor.
 */
package app.ui3;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import util.DisplayUtils;
import ui.RoundOutlineProvider;

public final class ThumbnailFrame extends LinearLayout {
    public Context context;

    public int width;

    public ImageView image;

    public ImageView vipBadge;

    public ThumbnailFrame(Context context, int w, int h) {
        super(context);

        this.context = context;

        // Kept so getInUseWidth can return the requested width without waiting for layout to
        // measure the view.
        this.width = w;

        setLayoutParams(new LayoutParams(w, h));
        setBackgroundColor(context.getColor(R.color.mask_mid));
        setClipToOutline(true);
        // Clipping to the outline makes the frame's shape also trim any children that reach its
        // edges.
        setOutlineProvider(new RoundOutlineProvider());

        RelativeLayout whiteFrame = new RelativeLayout(context);
        whiteFrame.setBackgroundColor(context.getColor(R.color.mask_mid));
        whiteFrame.setClipToOutline(true);
        whiteFrame.setOutlineProvider(new InnerRoundOutlineProvider());
        ViewGroup.MarginLayoutParams rLayout = new RelativeLayout.LayoutParams(-1, -1);
        // The 6 scaled pixel margins leave a band of the outer frame's background around the inner
        // frame on each side.
        rLayout.setMargins(DisplayUtils.scaledPx(6), DisplayUtils.scaledPx(6), DisplayUtils.scaledPx(6), DisplayUtils.scaledPx(6));
        addView(whiteFrame, rLayout);

        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        // FIT_XY stretches the image to fill the frame exactly, ignoring its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setClipToOutline(true);
        LayoutParams imageLayout = new LayoutParams(-1, -1);
        whiteFrame.addView(image, imageLayout);

        vipBadge = new ImageView(context);
        vipBadge.setAdjustViewBounds(true);
        vipBadge.setScaleType(ImageView.ScaleType.FIT_XY);
        vipBadge.setClipToOutline(true);
        vipBadge.setImageResource(R.mipmap.system_icon_vip_16);
        // Hidden until the owner makes it visible. When shown, it sits 6 scaled pixels in from the
        // inner frame's bottom-right corner.
        vipBadge.setVisibility(GONE);
        RelativeLayout.LayoutParams vLayout = new RelativeLayout.LayoutParams(-2, -2);
        vLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        vLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        vLayout.rightMargin = DisplayUtils.scaledPx(6);
        vLayout.bottomMargin = DisplayUtils.scaledPx(6);
        whiteFrame.addView(vipBadge, vLayout);
    }

    public int getInUseWidth() {
        return this.width;
    }
}
