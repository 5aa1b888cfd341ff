/*
 * Lays out a fixed four-column grid of CameraCard or ImageCardView items and splits the width the
 * cards leave free into five equal gaps. Each item also gets the full gap on top.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui3.CameraCard;
import app.ui3.ImageCardView;
import util.DisplayUtils;

public final class CardSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        // Any view that is neither card type fails the ImageCardView cast with a
        // ClassCastException.
        int width = view instanceof CameraCard ? ((CameraCard) view).getInUseWidth() : ((ImageCardView) view).getInUseWidth();
        Context context = view.getContext();
        int screenWidth = DisplayUtils.getScreenWidth(context);

        int spacing = (screenWidth - 4 * width) / 5; // 总间隙平均分
        int halfSpacing = spacing / 2;

        outRect.top = spacing; // 统一上间距

        // With spacing 30, position 4 starts a row (left 30, right 15) and position 3 ends one
        // (left 15, right 30). Two neighbouring halves add up to one full 30 px gap.
        if (position % 4 == 0) {
            // 行首：全局间距 + 半宽
            outRect.left = spacing;
            outRect.right = halfSpacing;
        } else if ((position + 1) % 4 == 0) {
            // 行尾：半宽 + 全局间距
            outRect.left = halfSpacing;
            outRect.right = spacing;
        } else {
            // 中间项：均分半宽
            outRect.left = halfSpacing;
            outRect.right = halfSpacing;
        }
    }
}
