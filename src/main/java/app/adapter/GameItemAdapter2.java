/*
 * Lists game items as image tiles, one DeletableImageView per row. Each bind loads the item's
 * thumbnail from storage into the tile and attaches a click action carrying the adapter, position,
 * model and the code 2.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import addon.paths.StoragePaths;
import app.ui3.DeletableImageView;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import image.ImageLoader;

import java.util.List;

public final class GameItemAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<CAGameItemModel> models;
    public GameItemClickListener listener;

    public interface GameItemClickListener {
    }

    /**
     * The list is kept by reference and read on every count and bind.
     */
    public GameItemAdapter2(List<CAGameItemModel> works) {
        this.models = works;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CAGameItemModel model = models.get(position);
        DeletableImageView view = ((GameItemViewHolder) holder).view;
        // A null entry loads nothing, but the row still gets its click action below, with a null
        // model.
        if (model == null) {
            d_2.e();
        } else if (model.thumbnail != null) {
            ImageLoader.with(view.getContext()).load(StoragePaths.gameItemThumbnail(model.thumbnail)).into(view.image);
        }

        // Replaced on every bind so it carries the row's current position and model.
        holder.itemView.setOnClickListener(new PickerClickListener(this, position, model, 2));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DeletableImageView view = new DeletableImageView(parent.getContext());
        return new GameItemViewHolder(view);
    }

    public static final class GameItemViewHolder extends RecyclerView.ViewHolder {
        public final DeletableImageView view;

        public GameItemViewHolder(DeletableImageView view) {
            super(view);
            this.view = view;
        }
    }
}
