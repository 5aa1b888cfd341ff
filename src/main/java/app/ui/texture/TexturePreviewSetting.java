/*
 * Texture preview card: a 180dp box holding a background panel and the thumbnail bitmap, with a
 * grid of size presets below it. Callers push state in through the setters. setSizes copies the
 * preset values into the SizePresetAdapter and redraws it, setTextureSize hands the same Size
 * object to the adapter as its item size, and setSelectIndex marks a preset. The adapter reports
 * choices through a PreviewListenerAdapter that points back at this card.
 */
package app.ui.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.CardComponentView;
import app.decoration.GridSpacingDecoration;
import app.sizepicker.SizePresetAdapter;

import util.DisplayUtils;
import app.ui2.ThumbnailOutlineProvider;

public final class TexturePreviewSetting extends CardComponentView {
    public app.editor.EditorSelectListener textureHelper;
    public app.editor.EditorSizeListener listener;
    public View previewView;
    public ImageView thumbnailView;
    public RecyclerView recyclerView;
    public SizePresetAdapter previewAdapter;
    public Bitmap thumbnail;
    /**
     * Starts as 0 by 0 and is the same object the adapter uses as itemSize; setTextureSize
     * replaces both.
     */
    public Size textureSize;
    public List<Float> sizes;

    public Bitmap getThumbnailImage() {
        return thumbnail;
    }

    public void setSelectIndex(final int index) {
        // Only stores the index and notifies nothing, so the grid shows it once rows are rebound,
        // for example after setSizes.
        previewAdapter.selectedIndex = index;
    }

    public void setSizes(List<Float> sizes) {
        this.sizes = sizes;

        // Layout params exist only once the grid is attached. Then the bottom margin is 10dp for a
        // non-empty list and 0 for an empty one.
        if (recyclerView.getLayoutParams() != null) {
            ((LinearLayout.LayoutParams) recyclerView.getLayoutParams()).bottomMargin = DisplayUtils.dpToPx(sizes.size() == 0 ? 0 : 10);
        }

        // The adapter's list is cleared and refilled, so it holds its own copy of the element
        // references. Later changes to the caller's list don't reach it until setSizes runs again.
        ArrayList presetSizes = previewAdapter.sizes;
        presetSizes.clear();
        presetSizes.addAll(sizes);
        previewAdapter.notifyDataSetChanged();
    }

    public void setTextureSize(Size size) {
        textureSize = size;
        previewAdapter.itemSize = size;
    }

    public void setThumbnailImage(Bitmap bitmap) {
        thumbnail = bitmap;
        thumbnailView.setImageBitmap(bitmap);
    }

    public TexturePreviewSetting(Context context) {
        super(context, true, true, false);

        // Set before the adapter is created below, so the adapter starts with a non-null item
        // size.
        textureSize = new Size(0, 0);

        final Context context2 = this.context;

        setTitle(context2.getString(R.string.preview));
        setRightItemId(R.mipmap.system_icon_skin_edit_24);

        var relativeLayout = new RelativeLayout(context2);
        addView(relativeLayout, new RelativeLayout.LayoutParams(-1, -1));

        var alignView = new RelativeLayout(context2);
        int height = DisplayUtils.dpToPx(180);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, height);
        lp.leftMargin = DisplayUtils.dpToPx(10);
        lp.rightMargin = DisplayUtils.dpToPx(10);
        lp.topMargin = DisplayUtils.dpToPx(10);
        // The bottom margin mirrors the top, giving 10dp on every side.
        lp.bottomMargin = lp.topMargin;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(alignView, lp);

        previewView = new View(getContext());
        previewView.setBackgroundColor(context2.getColor(R.color.bg_materialdeep));
        previewView.setClipToOutline(true);
        previewView.setOutlineProvider(new PreviewBackgroundOutlineProvider());

        // The background fills the 180dp box; the thumbnail sits over it, inset 10dp on each side.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-1, -1);
        alignView.addView(previewView, lp2);

        //设置下面预览的Thumbnail（类型为ImageView）
        thumbnailView = new ImageView(getContext());
        //比例
        thumbnailView.setAdjustViewBounds(true);
        // FIT_CENTER scales the whole bitmap into the inset box without cropping.
        thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        thumbnailView.setClipToOutline(true);
        thumbnailView.setOutlineProvider(new ThumbnailOutlineProvider());

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(-1, -1);
        lp3.leftMargin = DisplayUtils.dpToPx(10);
        lp3.rightMargin = DisplayUtils.dpToPx(10);
        lp3.topMargin = DisplayUtils.dpToPx(10);
        lp3.bottomMargin = lp3.topMargin;
        // 13 is RelativeLayout.CENTER_IN_PARENT, the same rule the box uses.
        lp3.addRule(13);
        alignView.addView(thumbnailView, lp3);

        recyclerView = new RecyclerView(getContext(), null);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setBackgroundColor(context2.getColor(R.color.bg_card_item));
        recyclerView.setClipToOutline(true);
        recyclerView.setOutlineProvider(new SizeListOutlineProvider());

        // Full width and wrap-content height, so the grid grows with its rows.
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(-1, -2);
        lp4.topMargin = DisplayUtils.dpToPx(0);
        lp4.leftMargin = DisplayUtils.dpToPx(10);
        lp4.rightMargin = lp4.leftMargin;
        lp4.bottomMargin = DisplayUtils.dpToPx(0);

        int rowNumber;

        // On wide screens fit as many 79dp columns as the width allows
        if (DisplayUtils.isTablet(getContext())) {
            // Example: a 1600px screen at density 2 gives (1600 - 80) / 158 = 9.6, which floors to
            // 9 spans.
            rowNumber = (int) Math.floor((DisplayUtils.getScreenWidth(context2) - DisplayUtils.dpToPx(40)) / (DisplayUtils.dpToPx(79) * 1f));
        } else {
            // Phones always get 4 spans.
            rowNumber = 4;
        }

        var layoutManager = new GridLayoutManager(getContext(), rowNumber);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        previewAdapter = new SizePresetAdapter(getContext());
        previewAdapter.itemSize = textureSize;
        recyclerView.setAdapter(previewAdapter);

        // The decoration gets the same span count as the layout manager, so its 10dp spacing lines
        // up with the columns.
        recyclerView.addItemDecoration(new GridSpacingDecoration(rowNumber, DisplayUtils.dpToPx(10), true));

        previewAdapter.listener = new PreviewListenerAdapter(this);

        addView(recyclerView, lp4);

    }
}
