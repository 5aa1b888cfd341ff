/*
 * Shows color strings as selectable tiles, with a check mark on the chosen one. Binding paints
 * each tile. Outside the skin color category screen it also records the tile and attaches a
 * ColorClickListener. That listener updates selectedPosition, hides the check mark on every
 * recorded tile and notifies the ColorSelectionListener.
 */
package app.adapter;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.activity.CASkinColorCategoryActivity;

import java.util.ArrayList;

import app.ui3.SelectableTileView;

public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<String> colors;
    public ColorSelectionListener listener;
    /**
     * Every tile bound with selection enabled is added here, so a click can clear the check mark
     * from all of them.
     */
    public final ArrayList selectedViews;
    /**
     * Index of the checked tile, or -1 when nothing has been picked yet.
     */
    public int selectedPosition;

    public interface ColorSelectionListener {
        void onColorSelected(String str);
    }

    public ColorAdapter(ArrayList colors) {
        this.selectedViews = new ArrayList();
        this.selectedPosition = -1;
        this.colors = colors;
    }

    @Override
    public final int getItemCount() {
        return this.colors.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArrayList<String> arrayList = this.colors;
        String item = arrayList.get(position);
        ColorHolder colorHolder = (ColorHolder) holder;
        SelectableTileView tileView = colorHolder.view;
        String color = arrayList.get(position);
        // Null or empty strings skip painting; any other value must be accepted by
        // Color.parseColor, or it throws IllegalArgumentException.
        if (color != null && color.length() != 0) {
            tileView.label = color;
            tileView.imageContainer.setBackgroundColor(Color.parseColor(color));
        }
        SelectableTileView selectableTileView = colorHolder.view;
        // Inside CASkinColorCategoryActivity tiles are display-only, with no check mark handling
        // and no click listener.
        if (!(selectableTileView.getContext() instanceof CASkinColorCategoryActivity)) {
            this.selectedViews.add(selectableTileView);
            // The check mark shows only on the row equal to selectedPosition, e.g. position 3 when
            // selectedPosition is 3, and is GONE (8) everywhere else.
            if (position != this.selectedPosition) {
                selectableTileView.doneIcon.setVisibility(8);
            } else {
                selectableTileView.doneIcon.setVisibility(0);
            }
            selectableTileView.setOnClickListener(new ColorClickListener(this, holder, position, item));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorHolder(new SelectableTileView(parent.getContext()));
    }

    public static final class ColorHolder extends RecyclerView.ViewHolder {
        public final SelectableTileView view;

        public ColorHolder(SelectableTileView view) {
            super(view);
            this.view = view;
        }
    }
}
