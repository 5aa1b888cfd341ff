/*
 * Builds a small fixed-size tile with a thumbnail stacked above a centered title, clipped to the
 * shape from DecorOutlineProvider on the system_syan background colour. The thumbnail is loaded
 * asynchronously through the Glide request manager from ImageLoader, and only when a decoration id
 * is supplied; otherwise the image stays empty and the title still shows. Callers reach the child
 * views through the public fields once construction has finished.
 */
package app.ui3;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import addon.paths.StoragePaths;
import image.ImageLoader;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;

public final class CollectionDecorView extends LinearLayout {
    /**
     * All three fields are set in the constructor, so thumbnailView and titleView are non-null
     * once the constructor returns.
     */
    public Context context = null;
    public ImageView thumbnailView = null;
    public TextView titleView = null;

    public CollectionDecorView(final Context context_, String title, String decorateId) {
        super(context_);
        context = context_;
        thumbnailView = null;
        titleView = null;
        int inUseWidth = DisplayUtils.dp2px(56.0F);
        int inUseHeight = DisplayUtils.dp2px(58.0F);
        // These are LinearLayout params, so the tile expects a LinearLayout parent. The 56 by 58
        // dp box plus 7 dp top and bottom margins takes 72 dp of vertical space in that parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(inUseWidth, inUseHeight);
        layoutParams.leftMargin = DisplayUtils.dp2px(10.0F);
        layoutParams.topMargin = DisplayUtils.dp2px(7.0F);
        layoutParams.bottomMargin = DisplayUtils.dp2px(7.0F);
        this.setLayoutParams(layoutParams);
        this.setOrientation(LinearLayout.VERTICAL);
        // Clipping to the outline lets the outline provider's shape cut off both the background
        // colour and the children.
        this.setClipToOutline(true);
        this.setOutlineProvider(new DecorOutlineProvider());
        this.setBackgroundColor(context_.getColor(R.color.system_syan));
        // thumbnail image
        {
            thumbnailView = new ImageView(context);
            thumbnailView.setAdjustViewBounds(true);
            thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
            // With a null id nothing is requested and the image view stays blank. Otherwise the
            // path is the fixed prefix plus the id, so id "abc" requests
            // "collection/decorate/abc".
            if (decorateId != null) {
                com.bumptech.glide.RequestManager builder = ImageLoader.with(context);
                // the value is not used here
                int storageMode = StoragePaths.mode;
                builder.load("collection/decorate/" + decorateId).into(thumbnailView);
            }
            // The tile is 56 dp wide and the thumbnail has 14 dp side margins, which leaves 28 dp
            // for its width. adjustViewBounds with wrap-content lets its height follow the loaded
            // image.
            LinearLayout.LayoutParams thumbLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            thumbLayout.topMargin = DisplayUtils.dp2px(6.0F);
            thumbLayout.leftMargin = DisplayUtils.dp2px(14.0F);
            thumbLayout.rightMargin = DisplayUtils.dp2px(14.0F);
            this.addView(thumbnailView, thumbLayout);
        }
        // title
        {
            titleView = new TextView(context);
            titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            titleView.setTextColor(context.getColor(R.color.text_w1));
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title);
            LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLayout.bottomMargin = DisplayUtils.dp2px(6.0F);
            titleLayout.gravity = Gravity.CENTER_HORIZONTAL;
            this.addView(titleView, titleLayout);
        }
    }
}
