/*
 * Feeds a RecyclerView from one mixed list, in which String items become section headers and
 * CASettingsCellType items become setting rows. getItemViewType tags each position,
 * onCreateViewHolder builds the matching view, and onBindViewHolder fills it and attaches new
 * click and switch listeners. The delegate field is what CellSwitchListener checks before it
 * writes a toggle.
 */
package settings.cells;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.misc.activity.settingactivity.CASettingActivity;
import com.lanratix.craftmods.misc.activity.settingactivity.SettingsItemListener;

import app.adapter.AlertItemClickListener;

import java.util.ArrayList;

public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final ArrayList items = new ArrayList();
    public SettingsItemListener delegate;

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen, then redraws every row.
     */
    public final void setItems(ArrayList list)
    {
        ArrayList items = this.items;

        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        final ArrayList items = this.items;
        
        if (viewHolder instanceof HeaderViewHolder)
        {
            final String title = (String) items.get(i);
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;

            headerViewHolder.headerView.setText(title);
        }
        else if (viewHolder instanceof CellViewHolder)
        {
            // Any item that is not a String is treated as a cell and cast to the cell type, so an
            // object of any other type throws ClassCastException here.
            final CASettingActivity.CASettingsCellType settingsCellType = (CASettingActivity.CASettingsCellType) items.get(i);
            final CellViewHolder cellViewHolder = (CellViewHolder) viewHolder;
            final SettingCellView cellView = cellViewHolder.cellView;
            cellView.setSettingType(settingsCellType);
            // New listeners are created on every bind, so a recycled row always carries the type
            // of its current item.
            cellView.setOnClickListener(new AlertItemClickListener(7, this, settingsCellType));
            cellView.setSwitchListener(new CellSwitchListener(this, settingsCellType));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Type 0 from getItemViewType gives a header; every other value gives a cell row.
        if (i == 0)
        {
            return new HeaderViewHolder(new SettingTitleView(viewGroup.getContext()));
        }

        return new CellViewHolder(new SettingCellView(viewGroup.getContext()));
    }

    // 0 = section title (String item), 1 = setting cell
    @Override
    public final int getItemViewType(int i)
    {
        if (items.get(i) instanceof String)
        {
            return 0;
        }

        return 1;
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        public final SettingTitleView headerView;

        public HeaderViewHolder(SettingTitleView headerView)
        {
            super(headerView);
            this.headerView = headerView;
        }
    }

    public static final class CellViewHolder extends RecyclerView.ViewHolder
    {
        public final SettingCellView cellView;

        public CellViewHolder(SettingCellView cellView)
        {
            super(cellView);
            this.cellView = cellView;
        }
    }
}
