/*
 * Handles a tap on a color tile. It records the tile's current adapter position as the selection
 * and moves the check mark to that tile. It then reports the color string to the adapter's
 * listener if one is set.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import app.ui3.SelectableTileView;

public final class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final String color;

    public ColorClickListener(ColorAdapter adapter, RecyclerView.ViewHolder holder, int position, String color) {
        this.adapter = adapter;
        this.holder = holder;
        this.color = color;
    }

    @Override
    public final void onClick(View view) {
        ColorAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        // Takes the live binding position rather than the one given at construction, so the
        // selection follows items that moved; RecyclerView gives -1 if the holder is no longer
        // bound.
        adapter.selectedPosition = holder.getBindingAdapterPosition();
        Iterator it = adapter.selectedViews.iterator();
        while (it.hasNext()) {
            ((SelectableTileView) it.next()).doneIcon.setVisibility(8);
        }
        ((ColorAdapter.ColorHolder) holder).view.doneIcon.setVisibility(0);
        // Runs after the check marks are updated, so the listener sees the new selection already
        // drawn.
        ColorAdapter.ColorSelectionListener colorSelectionListener = adapter.listener;
        if (colorSelectionListener != null) {
            colorSelectionListener.onColorSelected(this.color);
        }
    }
}
