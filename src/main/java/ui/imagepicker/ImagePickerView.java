/*
 * Fixed-height image strip: a clipped container holds a recycler list, and setImagePaths fills the
 * list's adapter with paths. The editable flag is passed to the adapter on each path update. The
 * adapter's click listener keeps a back-reference to this view.
 */
package ui.imagepicker;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.misc.views.pagerecyclerview.CAPageCenterLayoutManager;

import util.DisplayUtils;

import java.util.List;

import preview.PreviewAdapter;
import preview.SpacingItemDecoration;

import listview.ImageRecyclerView;

public final class ImagePickerView extends RelativeLayout {

    public RelativeLayout container;
    public ImageRecyclerView imageList;
    public PreviewAdapter imageAdapter;
    /**
     * Read only in setImagePaths, so a change takes effect on the next path update.
     */
    public boolean editable;
    public PreImagesViewListener listener;

    public ImagePickerView(Context context) {
        super(context);
        this.container = new RelativeLayout(getContext());
        this.container.setBackgroundColor(getContext().getColor(R.color.bg_card_item));
        // Clipping to the outline cuts the children to the shape that the provider set below
        // defines.
        this.container.setClipToOutline(true);
        RelativeLayout containerView = this.container;
        ViewRoundRect outlineProvider = new ViewRoundRect();
        containerView.setOutlineProvider(outlineProvider);
        // -1 is MATCH_PARENT: full width and 90dp tall, and the list below fills this container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(90.0f));
        addView(this.container, layoutParams);
        this.imageList = new ImageRecyclerView(getContext());
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
        CAPageCenterLayoutManager cAPageCenterLayout = new CAPageCenterLayoutManager(getContext());
        this.imageList.setLayoutManager(cAPageCenterLayout);
        this.imageList.setItemAnimator(new DefaultItemAnimator());
        // 2 is OVER_SCROLL_NEVER, which turns off overscroll effects.
        this.imageList.setOverScrollMode(2);
        this.imageAdapter = new PreviewAdapter();
        this.imageList.setAdapter(this.imageAdapter);
        this.imageList.addItemDecoration(new SpacingItemDecoration());
        this.container.addView(this.imageList, layoutParams2);
        this.imageAdapter.clickListener = new ImageAdapterListener(this);
    }

    public void setImagePaths(List<String> list) {
        PreviewAdapter adapter = this.imageAdapter;
        // The flag is copied before the refill, so set editable before calling this.
        adapter.useLocalImages = this.editable;
        adapter.imagePaths.clear();
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // show only after another call.
        adapter.imagePaths.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setPreImagesViewListener(PreImagesViewListener listener) {
        this.listener = listener;
    }

    /**
     * 预览图片视图的监听接口
     */
    public interface PreImagesViewListener {

    }
}
