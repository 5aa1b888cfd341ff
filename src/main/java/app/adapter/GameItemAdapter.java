/*
 * Shows a list of game items, each as a GameItemView with its display name and an optional
 * thumbnail loaded by Glide. A click on a row goes through BannerClickAction with actionType 2,
 * which reads the listener field and casts it to a concrete type. The list passed to the
 * constructor is stored as given and read on every bind.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import addon.paths.StoragePaths;
import androidx.recyclerview.widget.RecyclerView;
import app.ui3.GameItemView;
import com.lanratix.craftmods.serializable.CAGameItemModel;

import java.util.ArrayList;
import java.util.List;

public final class GameItemAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<CAGameItemModel> items;
    /**
     * While null, row clicks do nothing. It is read at click time, not at bind time.
     */
    public GameItemClickListener listener;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GameItemView gameItemView = ((GameItemViewHolder) viewHolder).gameItemView;
        List<CAGameItemModel> items = this.items;
        CAGameItemModel itemModel = items.get(position);
        if (itemModel != null) {
            itemModel.getDisplayName();
            gameItemView.title.setText(itemModel.getDisplayName());
            if (itemModel.thumbnail != null) {
                // Made visible again because a recycled view may have been hidden by an earlier
                // row that had no thumbnail.
                gameItemView.image.setVisibility(View.VISIBLE);
                Glide.with(gameItemView.getContext())
                        .load(StoragePaths.resolveThumbnail(itemModel.thumbnail))
                        .into(gameItemView.image);
            } else {
                // Clearing the Glide request stops a pending load for an earlier item from landing
                // in this recycled view.
                Glide.with(gameItemView.getContext()).clear(gameItemView.image);
                gameItemView.image.setImageDrawable(null);
                gameItemView.image.setVisibility(View.GONE);
            }
        }
        CAGameItemModel clickedModel = items.get(position);
        // A new listener is attached on every bind, capturing this row's position and model.
        viewHolder.itemView.setOnClickListener(new BannerClickAction(this, position, clickedModel, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        GameItemView gameItemView = new GameItemView(viewGroup.getContext());
        return new GameItemViewHolder(gameItemView);
    }

    public GameItemAdapter(ArrayList<CAGameItemModel> arrayList) {
        this.items = arrayList;
    }

    public static final class GameItemViewHolder
    extends RecyclerView.ViewHolder {
        public final GameItemView gameItemView;

        public GameItemViewHolder(GameItemView gameItemView) {
            super(gameItemView);
            this.gameItemView = gameItemView;
        }
    }

    /**
     * Declares no methods; BannerClickAction casts an instance to a concrete type instead of
     * calling through it.
     */
    public static interface GameItemClickListener {
    }
}
