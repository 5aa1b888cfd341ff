/*
 * Builds the comment section header: a title that shows the comment count and a row of three sort
 * labels (newest, oldest, top) aligned to the right end. Label i corresponds to SORT_OPTIONS[i].
 * Each label's click goes to a UserActionClickListener that is given its index and this header.
 * The first label starts highlighted, matching the default sortOrder of Recent, and
 * seteCommentsNum updates the title text.
 */
package community.comment.view2;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.community.users2.UserActionClickListener;
import util.DisplayUtils;

import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.utils.CATypefaceUtils;

public final class CommentHeaderView extends RelativeLayout
{
    /**
     * The order Recent, Old, Hot fixes which label index maps to which sort. Both the
     * constructor's loop and the label texts depend on it.
     */
    public static final CACommunityServer.CACommunityCommentSort SORT_OPTIONS[];
    public CommentAdapterHolder adapterHolder;
    public LinearLayout sortLayout;
    public TextView sortViews[];
    /**
     * Starts as Recent, the option at index 0 that the constructor highlights.
     */
    public CACommunityServer.CACommunityCommentSort sortOrder = CACommunityServer.CACommunityCommentSort.CACommunityCommentSortRecent;
    public TextView titleView;

    static
    {
        SORT_OPTIONS = (new CACommunityServer.CACommunityCommentSort[] {
            CACommunityServer.CACommunityCommentSort.CACommunityCommentSortRecent, CACommunityServer.CACommunityCommentSort.CACommunityCommentSortOld, CACommunityServer.CACommunityCommentSort.CACommunityCommentSortHot
        });
    }

    public CommentHeaderView(Context context)
    {
        super(context);
        // The MaterialShapeDrawable set below replaces this plain color. It keeps the same fill
        // but rounds only the top two corners, by 10 dp.
        setBackgroundColor(getContext().getColor(R.color.bg_card_title));
        setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(40F)));
        ShapeAppearanceModel.Builder shapeappearancebuilder = new ShapeAppearanceModel.Builder();
        shapeappearancebuilder.setTopLeftCornerSize(DisplayUtils.dpToPx(10F));
        shapeappearancebuilder.setTopRightCornerSize(DisplayUtils.dpToPx(10F));
        MaterialShapeDrawable background = new MaterialShapeDrawable(shapeappearancebuilder.build());
        background.setFillColor(ColorStateList.valueOf(getContext().getColor(R.color.bg_card_title)));
        setBackground(background);
        RelativeLayout.LayoutParams titleParams = o0_2.a(-2, -2, 15);
        titleParams.leftMargin = DisplayUtils.dpToPx(10F);
        titleParams.rightMargin = DisplayUtils.dpToPx(20F);
        titleView = new TextView(getContext());
        titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(getContext().getColor(R.color.text_w1));
        titleView.setTextSize(2, 15F);
        titleView.setText(getContext().getString(R.string.comments));
        // The id lets the sort row be placed to the right of the title (rule 1). A title wider
        // than 200 dp is cut to one line with an ellipsis.
        titleView.setId(R.id.comment_header_title_id);
        titleView.setMaxWidth(DisplayUtils.dpToPx(200F));
        addView(titleView, titleParams);
        sortLayout = new LinearLayout(getContext());
        sortLayout.setOrientation(0);
        // Horizontal orientation with END gravity packs the labels against the right edge. The row
        // itself is aligned to the parent's end (rule 21) and kept right of the title.
        sortLayout.setGravity(0x800005);
        RelativeLayout.LayoutParams sortParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(40F));
        sortParams.rightMargin = DisplayUtils.dpToPx(2.0F);
        sortParams.addRule(1, R.id.comment_header_title_id);
        sortParams.addRule(21);
        addView(sortLayout, sortParams);
        sortViews = (new TextView[3]);
        // The count 3 must match both SORT_OPTIONS.length and the size of sortViews; adding an
        // option means changing all three.
        for(int i = 0; i < 3; i++)
        {
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-2, -2);
            itemParams.gravity = 16;
            itemParams.leftMargin = DisplayUtils.dpToPx(8F);
            itemParams.rightMargin = DisplayUtils.dpToPx(8F);
            sortViews[i] = new TextView(getContext());
            sortViews[i].setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            sortViews[i].setMaxLines(1);
            sortViews[i].setEllipsize(TextUtils.TruncateAt.END);
            sortViews[i].setTextSize(2, 15F);
            TextView sortView = sortViews[i];
            CACommunityServer.CACommunityCommentSort cacommunitycommentsort = SORT_OPTIONS[i];
            int j;
            // Label text comes from the option, not the index. Recent reads "newest", Old reads
            // "oldest", and anything else falls through to "top".
            if(CACommunityServer.CACommunityCommentSort.CACommunityCommentSortRecent == cacommunitycommentsort)
                j = R.string.comment_newest;
            else
            if(CACommunityServer.CACommunityCommentSort.CACommunityCommentSortOld == cacommunitycommentsort)
                j = R.string.comment_oldest;
            else
                j = R.string.comment_top;
            sortView.setText(getContext().getString(j));
            // Each label is capped at 60 dp wide and ellipsized.
            sortViews[i].setMaxWidth(DisplayUtils.dpToPx(60F));
            // Only index 0 starts in the bright text_w1 color; the other labels use text_w2.
            if(i == 0)
                sortViews[i].setTextColor(getContext().getColor(R.color.text_w1));
            else
                sortViews[i].setTextColor(getContext().getColor(R.color.text_w2));
            sortLayout.addView(sortViews[i], itemParams);
            sortViews[i].setOnClickListener(new UserActionClickListener(i, 1, this));
        }

    }

    /**
     * A positive count shows the comments_num string with the number filled in, for example 5.
     * Zero or a negative count falls back to the plain comments title.
     */
    public void seteCommentsNum(int i)
    {
        if(i > 0)
            titleView.setText(getContext().getString(R.string.comments_num, new Object[] {
                Integer.valueOf(i)
            }));
        else
            titleView.setText(getContext().getString(R.string.comments));
    }

}
