/*
 * Builds a fixed 236dp square card whose background frames an inner panel inset by 12dp on every
 * side, with a camera icon centred in that panel. Both the card and the panel clip their children
 * to the shape supplied by their own outline providers. getInUseWidth reports the pixel width
 * chosen at construction.
 */
package app.ui3;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import util.DisplayUtils;

public final class CameraCard extends LinearLayout {

    public int width;

    public CameraCard(Context context) {
        super(context);
        int w = DisplayUtils.dpInt(236);
        int h = DisplayUtils.dpInt(236);
        // Stored so that getInUseWidth returns the same pixel value used for the layout params,
        // not a measured width, which is still zero before layout.
        width = w;
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(w, h);
        this.setLayoutParams(p);
        this.setBackgroundColor(context.getColor(R.color.bg_card));
        this.setClipToOutline(true);
        this.setOutlineProvider(new CameraCardOutlineProvider());
        RelativeLayout innerContainer = new RelativeLayout(context);
        innerContainer.setClipToOutline(true);
        innerContainer.setOutlineProvider(new CameraInnerOutlineProvider());
        innerContainer.setBackgroundColor(context.getColor(R.color.bg_materialdeep));
        RelativeLayout.LayoutParams innerParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        innerParams.setMargins(DisplayUtils.dpInt(12), DisplayUtils.dpInt(12), DisplayUtils.dpInt(12), DisplayUtils.dpInt(12));
        addView(innerContainer , innerParams);
        ImageView cameraIcon = new ImageView(context);
        cameraIcon.setAdjustViewBounds(true);
        cameraIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        cameraIcon.setClipToOutline(true);
        cameraIcon.setImageResource(R.mipmap.system_icon_camera_32);
        RelativeLayout.LayoutParams lp2 =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT places the icon in the middle of the inset panel, and both wrap-content
        // dimensions leave it at its natural size.
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        innerContainer.addView(cameraIcon, lp2);
    }

    public int getInUseWidth() {
        return width;
    }
}
