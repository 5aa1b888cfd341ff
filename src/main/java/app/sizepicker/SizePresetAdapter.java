/*
 * Shows a grid of scale presets, each labeled with the pixel size it would give from itemSize.
 * Cell width is computed from the screen width so that a fixed number of cells fill a row: four on
 * phones, and on tablets as many 79 dp items as fit. selectedIndex decides which cell is
 * highlighted. Taps go through SizeClickListener, which rescales through listener and then updates
 * selectedIndex.
 */
package app.sizepicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Size;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;

import util.DisplayUtils;

import java.util.ArrayList;

public final class SizePresetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * The base size the scale factors apply to. It starts at 0x0, so every label reads "0x0" until
     * a real size is set.
     */
    public Size itemSize;
    /**
     * Position of the highlighted preset, the first one by default; it is not checked against the
     * list size.
     */
    public int selectedIndex = 0;
    /**
     * Raw list of scale factors; each element is cast to float on bind.
     */
    public final ArrayList sizes;
    public SizePresetAdapter.OnSizeSelectedListener listener;


    public SizePresetAdapter (Context context) {
        this.context = context;
        itemSize = new Size(0, 0);
        sizes = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return sizes == null ? 0 : sizes.size();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, @android.annotation.SuppressLint("RecyclerView") int position) {
        float scale = (float) sizes.get(position);
        // Each side is the product truncated to int, so itemSize 64x32 at scale 0.5 gives "32x16".
        String label = String.format("%sx%s", (int) (itemSize.getWidth() * scale), (int) (itemSize.getHeight() * scale));

        SizeViewHolder holder = (SizeViewHolder) holder_;
        holder.sizeView.label.setText(label);
        boolean isSelected = selectedIndex == position;
        SizeItemView sizeView = holder.sizeView;
        if (isSelected) {
            sizeView.label.setTextColor(sizeView.getContext().getColor(R.color.text_w1));
            sizeView.setBackgroundColor(sizeView.getContext().getColor(R.color.system_primary));
        } else {
            sizeView.label.setTextColor(sizeView.getContext().getColor(R.color.text_b1));
            sizeView.setBackgroundColor(sizeView.getContext().getColor(R.color.bg_card));
        }

        // The listener captures this row's scale and position at bind time, so it is replaced on
        // every bind.
        holder_.itemView.setOnClickListener(new SizeClickListener(this, scale, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int    SIDE_MARGIN = 20;
        final int    ITEM_MARGIN = 10;
        final int    ITEM_WIDTH  = 79;
        final int    ITEM_HEIGHT = 32;

        int numberPerRow = 4;
        if (DisplayUtils.isTablet(context)) {
            // Tablets fit as many 79 dp items as the width allows after 20 dp side margins,
            // rounded down. For example, 800 dp gives (800 - 40) / 79 = 9.6, so 9 per row.
            numberPerRow = (int) Math.floor((DisplayUtils.screenWidth(context) - DisplayUtils.dp(SIDE_MARGIN * 2)) / (DisplayUtils.dp(ITEM_WIDTH) * 1.0f));
        }
        // Shares out what remains after both side margins and one 10 dp gap per cell plus one
        // more. On a 360 dp phone: (360 - 40 - 5 * 10) / 4 is about 67 dp per cell.
        final int ITEM_CELL_WIDTH = (DisplayUtils.screenWidth(context) - DisplayUtils.dp(SIDE_MARGIN * 2) - (numberPerRow + 1) * DisplayUtils.dp(ITEM_MARGIN)) / numberPerRow;
        final int ITEM_CELL_HEIGHT = DisplayUtils.dp(ITEM_HEIGHT);

        SizeItemView view = new SizeItemView(context, new Size(ITEM_CELL_WIDTH, ITEM_CELL_HEIGHT));
        return new SizeViewHolder(view);
    }

    public static final class SizeViewHolder extends RecyclerView.ViewHolder {
        public final SizeItemView sizeView;
        public SizeViewHolder(SizeItemView itemView) {
            super(itemView);
            sizeView = itemView;
        }
    }

    /**
     * Declares no methods; SizeClickListener casts it to PreviewListenerAdapter to reach the
     * preview.
     */
    public interface OnSizeSelectedListener {
    }

}
