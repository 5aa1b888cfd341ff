/*
 * Builds a fixed-size card cell in code: a header row with a title flanked by two icons, above a
 * banner image. The root is a vertical LinearLayout, so the header is laid out first and the
 * banner is measured in whatever height the header and margins leave. The title and banner views
 * are left empty here and are exposed as public fields to be filled in. getInUseWidth reports the
 * width given to the constructor.
 */
package app.ui3;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACategoryModel;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;
import helpers.JsonBuilder;

public final class BillboardCellView extends LinearLayout {
    public CACategoryModel category;
    public ImageView banner;
    public TextView title;
    public int width;

    /**
     * w and h are pixel sizes used as they are for the cell's own layout params; only w is kept,
     * for getInUseWidth.
     */
    public BillboardCellView(Context context, int w, int h) {
        super(context);
        width = w;
        setLayoutParams(new LayoutParams(width, h));


        setBackgroundColor(context.getColor(R.color.bg_card));
        // Clipping to the outline keeps the card and its children inside the shape that
        // BillboardCellOutlineProvider supplies.
        setClipToOutline(true);
        setOutlineProvider( new BillboardCellOutlineProvider());
        setOrientation(VERTICAL);


        RelativeLayout headLayout = new RelativeLayout(getContext());
        // The header takes 31dp plus a 5dp top margin, so 36dp of the cell sits above the banner;
        // its 10dp side margins match the banner's.
        RelativeLayout.LayoutParams layoutParam0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(31 ));
        layoutParam0.topMargin = DisplayUtils.dpToPx(5);
        layoutParam0.leftMargin = DisplayUtils.dpToPx(10);
        layoutParam0.rightMargin = DisplayUtils.dpToPx(10);

        addView(headLayout, layoutParam0);

        title = new TextView(context);
        title.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        title.setTextColor(context.getColor(R.color.text_b1));
        // The two icons are placed with LEFT_OF and RIGHT_OF against this ID, so without it their
        // rules have no anchor and they would not sit beside the title.
        title.setId(R.id.home_explore_billboard_cell_title_id);
        RelativeLayout.LayoutParams titleLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(27 ));
        titleLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        headLayout.addView(title, titleLayoutParam);

        ImageView icon1 = new ImageView(context);
        icon1.setAdjustViewBounds(true);
        // createImageParams receives the icon, its scale type, its drawable and a wrap-content
        // size, and returns the RelativeLayout params that the rules below then adjust.
        RelativeLayout.LayoutParams icon1LayoutParam = JsonBuilder.createImageParams(icon1, ImageView.ScaleType.FIT_XY,
                R.mipmap.ranking_icon_wheat_l_24, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        icon1LayoutParam.addRule(RelativeLayout.LEFT_OF,
                R.id.home_explore_billboard_cell_title_id);
        icon1LayoutParam.rightMargin = DisplayUtils.dpToPx(4 );
        icon1LayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        headLayout.addView(icon1, icon1LayoutParam);

        ImageView icon2 = new ImageView(context);
        icon2.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams icon2LayoutParam = JsonBuilder.createImageParams(icon2, ImageView.ScaleType.FIT_XY,
                R.mipmap.ranking_icon_wheat_r_24, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        icon2LayoutParam.addRule(RelativeLayout.RIGHT_OF,
                R.id.home_explore_billboard_cell_title_id);
        icon2LayoutParam.leftMargin = DisplayUtils.dpToPx(4 );
        icon2LayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        headLayout.addView(icon2, icon2LayoutParam);




        banner = new ImageView(context);
        banner.setAdjustViewBounds(true);
        banner.setScaleType(ImageView.ScaleType.FIT_XY);
        banner.setClipToOutline(true);
        banner.setOutlineProvider(new BillboardBannerOutlineProvider());
        // A MATCH_PARENT height in a vertical LinearLayout gives the banner the height left after
        // the header; for a 200dp cell that is 200 − 36 − 15 = 149dp, where 15 is the banner's own
        // top and bottom margins.
        LinearLayout.LayoutParams bannerLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bannerLayoutParam.setMargins(DisplayUtils.dpToPx(10),
                DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(10));

        addView(banner, bannerLayoutParam);


    }

    public int getInUseWidth(){
        return width;
    }

}
