/*
 * Builds a 32dp square rounded tile whose inner container is inset by 2dp, so the tile's own
 * background shows as a thin rounded border. A centered check icon starts hidden inside the
 * container. Clicks go to a MenuClickListener built with this tile and the context. getInUseWidth
 * returns the 32dp width set here.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.adapter.MenuClickListener;
import util.DisplayUtils;
import com.lanratix.craftmods.R;

public final class SelectableTileView extends LinearLayout {
    public static final int DEFAULT_SIZE = 0;
    public ImageView doneIcon;
    public RelativeLayout imageContainer;
    public int width = 0;
    public int height = 0;
    public String label;

    public SelectableTileView(Context context) {
        super(context);
        this.width = DisplayUtils.dpToPx(32.0f);
        this.height = DisplayUtils.dpToPx(32.0f);
        // This text_w3 color is visible only in the gap left by the container's margins.
        setBackgroundColor(context.getColor(R.color.text_w3));
        setOrientation(1);
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override // android.view.ViewOutlineProvider
            public final void getOutline(View view, Outline outline) {
                int dimensionPixelSize = view.getResources().getDimensionPixelSize(R.dimen.cv_corner_radius_3rd);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dimensionPixelSize);
            }
        });
        setOnClickListener(new MenuClickListener(this, context));
        setLayoutParams(new RelativeLayout.LayoutParams(this.width, this.height));
        RelativeLayout relativeLayout = new RelativeLayout(context);
        this.imageContainer = relativeLayout;
        relativeLayout.setClipToOutline(true);
        // The container uses the same 3rd corner radius as the tile, so its corners follow the
        // curve of the border.
        this.imageContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override // android.view.ViewOutlineProvider
            public final void getOutline(View view, Outline outline) {
                int dimensionPixelSize = view.getResources().getDimensionPixelSize(R.dimen.cv_corner_radius_3rd);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dimensionPixelSize);
            }
        });
        RelativeLayout.LayoutParams containerLayout = new RelativeLayout.LayoutParams(-1, -1);
        // In the 32dp tile, the 2dp margins on each side leave a 28dp container, and that gap is
        // what shows the tile background as a border.
        containerLayout.setMargins(DisplayUtils.dpToPx(2.0f), DisplayUtils.dpToPx(2.0f), DisplayUtils.dpToPx(2.0f), DisplayUtils.dpToPx(2.0f));
        addView(this.imageContainer, containerLayout);
        this.doneIcon = new ImageView(context);
        this.doneIcon.setAdjustViewBounds(true);
        this.doneIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        this.doneIcon.setClipToOutline(true);
        this.doneIcon.setImageResource(R.mipmap.system_icon_done_20);
        // The icon starts GONE, so it takes no space until something shows it. addRule(13) centers
        // it in the container.
        this.doneIcon.setVisibility(8);
        RelativeLayout.LayoutParams iconSize = new RelativeLayout.LayoutParams(-2, -2);
        iconSize.addRule(13);
        this.imageContainer.addView(this.doneIcon, iconSize);
    }

    public int getInUseWidth() {
        return this.width;
    }
}
