/*
 * Builds a fixed-size template card of the pixel width and height given: a thumbnail area at the
 * top with a pro badge pinned to its top-right corner, and a one-line title below.
 * setTemplateModel fills in the title and loads the thumbnail through ImageRequests. The image
 * comes from the model's thumbnail or, failing that, its preview path, turned into a URL by
 * StoragePaths.toUrl. The badge starts hidden and nothing shown here makes it visible.
 */
package app.ui3;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import imaging.ImageRequests;
import addon.paths.StoragePaths;
import util.DisplayUtils;

public final class TemplateCardView extends LinearLayout {
    /**
     * The context is kept for the image requests in setTemplateModel.
     */
    public Context context;
    
    public int cardWidth;
    public int cardHeight;

    public ImageView thumbnailView;
    public TextView titleView;
    public ImageView proBadge;
    
    public TemplateCardView(Context context, int cardWidth, int cardHeight) {
        super(context);

        this.context = context;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        
        this.setBackgroundColor(context.getColor(R.color.bg_card));
        this.setOrientation(1);
        this.setClipToOutline(true);
        this.setOutlineProvider(new TemplateCardOutline());
        // The size is fixed to the constructor's pixel values and does not wrap its content.
        this.setLayoutParams(
            new RelativeLayout.LayoutParams(
                this.cardWidth, 
                this.cardHeight
            )
        );
        
        RelativeLayout thumbnailLayout = new RelativeLayout(context);
        thumbnailLayout.setClipToOutline(true);
        thumbnailLayout.setOutlineProvider(new TemplateThumbnailOutline());
        thumbnailLayout.setBackgroundColor(context.getColor(R.color.bg_materialdeep));
        // The thumbnail height leaves 33dp for the rest: the 4dp top margin here, plus the title's
        // 4dp top margin, 21dp height and 4dp bottom margin. For example, a 300px card at density
        // 2 gives 33dp = 66px, so the thumbnail is 234px.
        MarginLayoutParams thumbnailLayoutParams = new RelativeLayout.LayoutParams(-1, this.cardHeight - DisplayUtils.dpToPx(12f + 16f + 5f));
        thumbnailLayoutParams.setMargins(DisplayUtils.dpToPx(4f), DisplayUtils.dpToPx(4f), DisplayUtils.dpToPx(4f), 0);
        this.addView(thumbnailLayout, thumbnailLayoutParams);
        
        this.thumbnailView = new ImageView(context);
        this.thumbnailView.setAdjustViewBounds(true);
        this.thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.thumbnailView.setClipToOutline(true);
        RelativeLayout.LayoutParams thumbnailViewParams = new RelativeLayout.LayoutParams(-2, -2);
        // 13 is CENTER_IN_PARENT, so the wrap-content image is centered in the dark thumbnail
        // area.
        thumbnailViewParams.addRule(13);
        thumbnailLayout.addView(this.thumbnailView, thumbnailViewParams);
        
        this.titleView = new TextView(context);
        this.titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        this.titleView.setTextSize(2, 13f);
        this.titleView.setTextColor(context.getColor(R.color.text_b1));
        this.titleView.setTextAlignment(4);
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(21f));
        titleViewParams.leftMargin = DisplayUtils.dpToPx(4f);
        titleViewParams.rightMargin = DisplayUtils.dpToPx(4f);
        titleViewParams.topMargin = DisplayUtils.dpToPx(4f);
        titleViewParams.bottomMargin = DisplayUtils.dpToPx(4f);
        this.addView(this.titleView, titleViewParams);
    
        this.proBadge = new ImageView(context);
        this.proBadge.setAdjustViewBounds(true);
        this.proBadge.setScaleType(ImageView.ScaleType.FIT_XY);
        this.proBadge.setClipToOutline(true);
        this.proBadge.setImageResource(R.mipmap.system_icon_sub_pro);
        // 8 is GONE; the badge takes no space until something sets it visible.
        this.proBadge.setVisibility(8);
        RelativeLayout.LayoutParams proBadgeParams = new RelativeLayout.LayoutParams(-2, -2);
        // 10 is ALIGN_PARENT_TOP and 11 is ALIGN_PARENT_RIGHT, pinning the badge over the
        // thumbnail's top-right corner.
        proBadgeParams.addRule(10);
        proBadgeParams.addRule(11);
        thumbnailLayout.addView(this.proBadge, proBadgeParams);
    }

    public int getInUseWidth() {
        return this.cardWidth;
    }

    public void setTemplateModel(CATemplateModel templateModel) {
        // A null model returns early, and the card keeps whatever title and image it showed
        // before.
        if (templateModel == null) {
            return;
        }
        
        templateModel.getTitle();
        this.titleView.setText(templateModel.getTitle());
        if (templateModel.thumbnail != null) {
            String thumbnailUrl = StoragePaths.toUrl(templateModel.thumbnail);
            ImageRequests.from(this.context).load(thumbnailUrl).into(this.thumbnailView);
        } else {
            String thumbnail = templateModel.getPreviewPath();
            if (thumbnail != null) {
                String thumbnailUrl = StoragePaths.toUrl(thumbnail);
                ImageRequests.from(this.context).load(thumbnailUrl).into(this.thumbnailView);
            }
        }
    }
}
