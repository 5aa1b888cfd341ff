package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;

// Spacing of the suggested words grid: a left margin and a gap below each word
public final class SuggestDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(DisplayUtils.scaleSize(29), 0, 0, DisplayUtils.scaleSize(23));
    }
}
