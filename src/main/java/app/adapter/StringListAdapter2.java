/*
 * Lists picker strings, one PickerItemView per row. Binding sets the label, matches the row's
 * selected look to selectedItems, and attaches a PickerClickListener with index 0. selectedItems
 * has no default and is read on every bind, so it must be assigned before the list is shown.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;

import java.util.ArrayList;
import java.util.List;

import app.ui3.PickerItemView;

public final class StringListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final List<String> items;
    public OnStringSelectedListener listener;
    public List<String> selectedItems;

    public StringListAdapter2(ArrayList<String> items)
    {
        this.items = items;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        PickerItemView pickerItem = new PickerItemView(parent.getContext());
        return new StringViewHolder(pickerItem);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        StringViewHolder strHolder = (StringViewHolder) holder;

        PickerItemView view = strHolder.view;
        List<String> items = this.items;

        String title = items.get(position);
        // A null or empty title leaves whatever label the recycled row already had.
        if (title != null && title.length() != 0)
        {
            view.labelView.setText(title);
        }

        String item = items.get(position);
        if (this.selectedItems.contains(item))
        {
            // toggleSelected is called only when the row is not already selected, so rebinding
            // never flips a selected row back.
            if (!view.selected)
            {
                view.toggleSelected();
            }
        }
        else
        {
            // Unselected rows are reset explicitly, because a recycled row may still carry a
            // previous selected look.
            view.setBackgroundColor(view.context.getColor(R.color.bg_card_item_content));
            view.selected = false;
        }

        // The click is routed by index 0 to the branch that updates the picker selection.
        holder.itemView.setOnClickListener(new PickerClickListener(this, position, item, 0));
    }

    @Override
    public final int getItemCount()
    {
        return this.items.size();
    }

    public static interface OnStringSelectedListener
    {
    }

    public static final class StringViewHolder extends RecyclerView.ViewHolder
    {
        public final PickerItemView view;

        public StringViewHolder(PickerItemView view)
        {
            super(view);
            this.view = view;
        }
    }
}
