/*
 * Handles clicks for three lists, with index choosing the branch: 0 updates the component picker's
 * selection and broadcasts the tapped string, 1 forwards a work-card tap, and any other value
 * removes a game item from a use-on-blocks list. Each branch casts the stored adapter and data to
 * its own types, so the index must match the adapter that created the listener.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.activity.CAComponentPickerActivity;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CAGameItemModel;

import app.ui.recipe.UseOnBlocksView;
import app.community.WorkConstants;

import java.io.Serializable;
import java.util.ArrayList;

public final class PickerClickListener implements View.OnClickListener
{
    public final int index;
    public final Serializable data;
    public final RecyclerView.Adapter adapter;

    public PickerClickListener(RecyclerView.Adapter adapter, int position, Serializable data, int index)
    {
        this.index = index;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view)
    {
        int index = this.index;
        RecyclerView.Adapter adapter = this.adapter;
        Serializable data = this.data;

        switch (index)
        {
            case 0:
            {
                StringListAdapter2.OnStringSelectedListener listener = ((StringListAdapter2) adapter).listener;
                String selectedItem = (String) data;

                if (listener != null)
                {
                    CAComponentPickerActivity activity = (CAComponentPickerActivity) ((com.applovin.exoplayer2.a.p_2) listener).b;

                    // A null or empty string leaves the selection unchanged, but the broadcast
                    // below is still sent.
                    if (selectedItem != null && selectedItem.length() > 0)
                    {
                        // When the attributes allow it, a tap toggles the item: [a] plus a tap on
                        // b gives [a, b], and a second tap on b gives [a] again. Otherwise the
                        // tapped item replaces the whole selection, so [a] becomes [b].
                        if (activity.pickerData.attributes.enabled)
                        {
                            if (activity.selectedItems.contains(selectedItem))
                            {
                                activity.selectedItems.remove(selectedItem);
                            }
                            else
                            {
                                activity.selectedItems.add(selectedItem);
                            }
                        }
                        else
                        {
                            activity.selectedItems.clear();
                            activity.selectedItems.add(selectedItem);
                        }
                    }

                    // The broadcast carries only the tapped string, not the full selection. The
                    // extra is omitted when the string is null.
                    Intent intent = new Intent();

                    if (selectedItem != null)
                    {
                        intent.putExtra("selectedPickerItemModel", selectedItem);
                    }
                    CABroadcast.sendBroadcast(CABroadcast.Action.ComponentPickerItemSelected, intent);
                }
                return;
            }
            case 1:
            {
                // The clicked view is cast to WorkCard2, so this listener must be attached to such
                // a card.
                if (((UserWorkAdapter) adapter).listener != null)
                {
                    int flag = WorkConstants.FLAG;
                    ((UserWorkAdapter) adapter).listener.onItemClick((app.ui3.WorkCard2) view);
                }
                return;
            }
            default:
            {
                GameItemAdapter2.GameItemClickListener listener = ((GameItemAdapter2) adapter).listener;
                CAGameItemModel gameItemModel = (CAGameItemModel) data;

                if (listener != null)
                {
                    UseOnBlocksView blocksView = (UseOnBlocksView) ((com.applovin.exoplayer2.a.w_2) listener).b;
                    ArrayList<CAGameItemModel> useonBlocks = blocksView.useonBlocks;

                    // Removal relies on CAGameItemModel equality with the bound item.
                    if (useonBlocks != null && gameItemModel != null)
                    {
                        useonBlocks.remove(gameItemModel);

                        RecyclerView recyclerView = blocksView.blockList;

                        if (recyclerView != null)
                        {
                            // Refreshes through whatever adapter the block list currently has.
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }

                        // Once the last block is removed, the whole list container is hidden.
                        if (blocksView.useonBlocks.size() == 0)
                        {
                            View container = blocksView.blockListLayout;

                            if (container != null)
                            {
                                container.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
