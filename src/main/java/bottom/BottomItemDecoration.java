package bottom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;

// Keeps a 10 dp gap above each category page; pages stay edge to edge, as wide as the list.
public final class BottomItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, DisplayUtils.dpToPx(10.0f), 0, 0);
    }
}
