/*
 * Shows a user's picture in an ImageView clipped to its outline, with a GradientDrawable
 * background drawing the border. A radius of -1 gives an oval outline and border, and setRadius
 * switches the border to a rounded rectangle. The border width is also applied as padding, so the
 * picture sits inside the stroke. setCommunityUser loads the user's thumbnail, or shows the
 * default picture when there is none.
 */
package ui.image;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACommunityUser;

import image.ImageLoader;
import util.DisplayUtils;

/** A user's picture in a circle (or a rounded square once a radius is set), with an optional border. */
public final class AvatarView extends RelativeLayout {
    public final ImageView imageView;
    private final GradientDrawable border = new GradientDrawable();
    private int borderWidth;
    private int borderColor;
    // corner radius in dp; a negative one makes a circle
    private int radius = -1;

    public AvatarView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setClipToOutline(true);
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The provider is read again after invalidateOutline, so a radius set later
                // changes the clip.
                if (radius < 0) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                } else {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dpToPx(radius));
                }
            }
        });
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        border.setShape(GradientDrawable.OVAL);
        setBackground(border);
        imageView.setImageResource(R.drawable.profilepicture);
    }

    public final void setBorderColor(int color) {
        borderColor = color;
        // The stroke takes width and color together, so each setter reapplies both from the
        // fields; a color set before any width gives a 0 dp stroke.
        border.setStroke(DisplayUtils.dpToPx(borderWidth), borderColor);
    }

    /** The border in dp; the picture sits inside it. */
    public final void setBorderWidth(int width) {
        borderWidth = width;
        int px = DisplayUtils.dpToPx(width);
        border.setStroke(px, borderColor);
        setPadding(px, px, px, px);
    }

    public final void setRadius(int radiusDp) {
        radius = radiusDp;
        // Any call, even with a negative radius, makes the border a rectangle, while the clip
        // stays oval for a negative radius.
        border.setShape(GradientDrawable.RECTANGLE);
        border.setCornerRadius(DisplayUtils.dpToPx(radiusDp));
        imageView.invalidateOutline();
    }

    public final void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public final void setCommunityUser(CACommunityUser user) {
        if (user == null || user.thumbnail == null || user.thumbnail.isEmpty()) {
            imageView.setImageResource(R.drawable.profilepicture);
        } else {
            ImageLoader.loadImage(user.thumbnail, getContext(), imageView);
        }
    }
}
