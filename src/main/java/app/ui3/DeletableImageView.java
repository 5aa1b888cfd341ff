/*
 * Builds a 50dp square tile that shows an image with a small delete icon in its corner. An outer
 * card-colored layer, clipped to one outline, holds a 42dp inner layer clipped to another, and
 * both the image and the icon sit inside that inner layer. The icon is only drawn here; this class
 * attaches no click handling to it.
 */
package app.ui3;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import util.DisplayUtils;
import helpers.JsonBuilder;

public final class DeletableImageView extends RelativeLayout {
    public ImageView image;
    public int size;

    public DeletableImageView(Context context) {
        super(context);
        // size is both the width set below and the value that getInUseWidth returns.
        size = DisplayUtils.dpToPx(50);
        int height = DisplayUtils.dpToPx(50);
        setLayoutParams(new LayoutParams(size, height));

        setBackgroundColor(context.getColor(R.color.bg_card));

        setClipToOutline(true);
        setOutlineProvider(new DeletableImageOutlineProvider());

        RelativeLayout imageLayout = new RelativeLayout(getContext());
        imageLayout.setBackgroundColor(getContext().getColor(R.color.bg_materiallight));

        imageLayout.setClipToOutline(true);
        imageLayout.setOutlineProvider(new DeletableImageInnerOutlineProvider());

        // The 4dp margins on each side plus 42dp add up to the outer 50dp, so the inner layer
        // leaves an even 4dp border of card color.
        LayoutParams imageLayoutParam = new LayoutParams(DisplayUtils.dpToPx(42), DisplayUtils.dpToPx(42));
        imageLayoutParam.setMargins(DisplayUtils.dpToPx(4), DisplayUtils.dpToPx(4),
                DisplayUtils.dpToPx(4), DisplayUtils.dpToPx(4));
        imageLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(imageLayout, imageLayoutParam);

        image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams paramImage = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramImage.addRule(CENTER_IN_PARENT);
        imageLayout.addView(image, paramImage);


        ImageView icon = new ImageView(getContext());
        icon.setAdjustViewBounds(true);
        LayoutParams paramIcon = JsonBuilder.createImageParams(icon, ImageView.ScaleType.FIT_XY,
                R.mipmap.edit_icon_recipe_delete_16, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        paramIcon.addRule(ALIGN_PARENT_RIGHT);
        paramIcon.topMargin = DisplayUtils.dpToPx(2);
        paramIcon.rightMargin = DisplayUtils.dpToPx(2);

        // Because it is added after the image, the icon is drawn on top of it, 2dp in from the
        // inner layer's top right corner.
        imageLayout.addView(icon, paramIcon);

    }

    public int getInUseWidth() {
        return size;
    }
}
