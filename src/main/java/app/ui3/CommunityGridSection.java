/*
 * Builds a fixed-size rounded card that holds a centered title above a grid RecyclerView. The
 * card's size and the grid's column count are worked out from the screen when the card is built.
 * Callers fill titleView and attach an adapter to gridView, and getInUseWidth reports the width
 * chosen here rather than a measured one.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.decoration.ColumnSpacingDecoration;
import util.DisplayUtils;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

public final class CommunityGridSection extends LinearLayout {
    public static final int DEFAULT_SIZE = 0;
    public Context context;
    public RecyclerView gridView;
    public int height;
    public TextView titleView;
    public int width;

    public CommunityGridSection(Context context) {
        super(context);
        // The card width leaves 60dp of the screen free. For example, on a 1080px-wide screen
        // where dpToPx(60) gives 180, the width is 900px. The height is a fixed 112dp.
        this.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(60.0f);
        this.height = DisplayUtils.dpToPx(112.0f);
        this.context = context;
        setBackgroundColor(context.getColor(R.color.bg_card));
        setOrientation(1);
        setClipToOutline(true);
        // The corner radius is read from resources on every outline request, and clipToOutline
        // makes the title and grid clip to the rounded shape too.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override // android.view.ViewOutlineProvider
            public final void getOutline(View view, Outline outline) {
                int dimensionPixelSize = view.getResources().getDimensionPixelSize(R.dimen.cv_corner_radius_4th);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dimensionPixelSize);
            }
        });
        // Because these are RelativeLayout parameters, the card expects a RelativeLayout parent.
        setLayoutParams(new RelativeLayout.LayoutParams(this.width, this.height));
        TextView textView = new TextView(context);
        this.titleView = textView;
        Typeface Baloo2SemiBold2 = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold);
        textView.setTypeface(Baloo2SemiBold2);
        this.titleView.setTextSize(2, 15.0f);
        this.titleView.setTextColor(context.getColor(R.color.text_b1));
        this.titleView.setGravity(17);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(24.0f));
        layoutParams.setMargins(DisplayUtils.dpToPx(10.0f), DisplayUtils.dpToPx(5.0f), DisplayUtils.dpToPx(10.0f), 0);
        addView(this.titleView, layoutParams);
        this.gridView = new RecyclerView(this.context, null);
        this.gridView.setOverScrollMode(2);
        // The grid is the screen width minus 148dp, centered horizontally, and it fills the card's
        // remaining height below the title.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(this.context) - DisplayUtils.dpToPx(148.0f), -1);
        layoutParams2.setMargins(0, DisplayUtils.dpToPx(5.0f), 0, 0);
        layoutParams2.gravity = 1;
        this.gridView.setLayoutParams(layoutParams2);
        // Tablets get 8 columns in landscape and 6 in portrait, and every other device gets 5. For
        // example, a tablet held upright gets 6. The same count feeds the spacing decoration, so
        // the 12dp gaps line up with the columns.
        int columnsCount = DisplayUtils.isTablet(this.context) ? DisplayUtils.isLandscape(this.context) ? 8 : 6 : 5;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnsCount);
        this.gridView.setLayoutManager(layoutManager);
        androidx.appcompat.widget.s0_2.q(this.gridView);
        this.gridView.addItemDecoration(new ColumnSpacingDecoration(columnsCount, DisplayUtils.dpToPx(12.0f)));
        addView(this.gridView);
    }

    public int getInUseWidth() {
        return this.width;
    }
}
