/*
 * Builds one selectable card for a model type: a white, outline-clipped vertical column holding a
 * thumbnail box with a centered preview image and a one-line title below it. The int passed in is
 * a string resource ID with two jobs: it supplies the title text through getString and chooses the
 * preview drawable in getThumbnailResId. Sizes are computed once in the constructor, and
 * getInUseWidth reports the stored width.
 */
package app.ui3;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;
import androidx.lifecycle.p_2;

public final class ModelTypeCellView extends LinearLayout {

    public int itemWidth;
    public int itemHeight;
    public int modelType;
    public Context context;

    public ModelTypeCellView(Context context, int modelType) {
        super(context);
        this.context = context;
        this.modelType = modelType;
        // getString resolves modelType directly, so the value must be an existing string resource
        // ID or the lookup throws Resources.NotFoundException.
        String typeTitle = context.getString(modelType);
        // Two cells share a row after removing five scaledPx(29) gaps. With a 1080-pixel screen
        // and scaledPx(29) returning 29, the width is (1080 - 145) / 2 = 467, because integer
        // division drops the half.
        this.itemWidth = (DisplayUtils.screenWidth(this.context) - DisplayUtils.scaledPx(29) * 5) / 2;
        this.itemHeight = DisplayUtils.dpToPx(141);
        setBackgroundColor(context.getColor(R.color.system_white));
        setOrientation(LinearLayout.VERTICAL);
        setClipToOutline(true);
        setOutlineProvider(new CellOutlineProvider());
        setLayoutParams(new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight));
        var centerContainerView = new RelativeLayout(context);
        centerContainerView.setClipToOutline(true);
        // The thumbnail box is clipped to the outline its own provider supplies, separately from
        // the cell's outline.
        centerContainerView.setOutlineProvider(new ThumbnailContainerOutlineProvider());
        centerContainerView.setBackgroundColor(context.getColor(R.color.bg_materialdeep));
        var params = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(112f));
        // The box spans the cell's width minus 4dp on each side, with a 4dp top inset and no
        // bottom margin. That leaves the label's own 4dp top margin as the gap between them.
        params.setMargins(DisplayUtils.dpToPx(4f), DisplayUtils.dpToPx(4f), DisplayUtils.dpToPx(4f), 0);
        addView(centerContainerView, params);
        var thumbnailIv = new ImageView(context);
        thumbnailIv.setAdjustViewBounds(true);
        thumbnailIv.setScaleType(ImageView.ScaleType.FIT_XY);
        thumbnailIv.setClipToOutline(true);
        thumbnailIv.setImageResource(getThumbnailResId());
        var params1 = new RelativeLayout.LayoutParams(-2, -2);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerContainerView.addView(thumbnailIv, params1);
        var typeTitleLabel = new TextView(context);
        typeTitleLabel.setText(typeTitle);
        p_2.j(CATypefaceUtils.Font.Baloo2SemiBold, typeTitleLabel, TypedValue.COMPLEX_UNIT_SP, 13f, context, R.color.text_b1);
        typeTitleLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        var params2 = new LayoutParams(-1, DisplayUtils.dpToPx(21f));
        params2.leftMargin = DisplayUtils.dpToPx(4f);
        params2.rightMargin = DisplayUtils.dpToPx(4f);
        params2.topMargin = DisplayUtils.dpToPx(4f);
        params2.bottomMargin = DisplayUtils.dpToPx(4f);
        addView(typeTitleLabel, params2);
    }

    // Picks the preview drawable from the model type's title string resource.
    private int getThumbnailResId() {
        int i = this.modelType;
        if (R.string.slim == i) {
            return R.drawable.model_1;
        }
        if (R.string.classic_hd == i) {
            return R.drawable.model_2;
        }
        if (R.string.slim_hd == i) {
            return R.drawable.model_3;
        }
        // Any other ID falls back to model_0.
        return R.drawable.model_0;
    }

    public int getInUseWidth() {
        return this.itemWidth;
    }

}
