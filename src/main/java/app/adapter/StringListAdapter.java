/*
 * Shows a list of strings as lowercase tag chips, one TagItemView per row. Each row gets a click
 * listener built from the adapter, the position, the string and kind 1.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui3.TagItemView;

public final class StringListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<String> items;
    public StringListListener listener;

    public interface StringListListener {
    }

    public StringListAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<String> list = this.items;
        String item = list.get(position);
        TagItemView tagItemView = ((StringItemHolder) holder).view;
        String content = list.get(position);
        int length = content.length();
        // An empty string leaves the label as the recycled view had it; otherwise the text is
        // shown lowercased, e.g. "Stone" as "stone".
        if (length != 0) {
            tagItemView.label.setText(content.toLowerCase());
        }
        // Attached for every row, including those whose label was skipped.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, item, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StringItemHolder(new TagItemView(parent.getContext()));
    }

    public static final class StringItemHolder extends RecyclerView.ViewHolder {
        public final TagItemView view;

        public StringItemHolder(TagItemView view) {
            super(view);
            this.view = view;
        }
    }
}
