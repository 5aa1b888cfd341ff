/*
 * Binds a list of image paths to fixed-size preview tiles in a RecyclerView, building each tile in
 * code and wrapping it in a holder that only keeps the tile. On each bind the adapter copies its
 * local-or-remote flag into the tile, loads the path, highlights the tile whose position equals
 * selectedPosition and attaches a click handler that carries the position and path.
 */
package preview;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ui.imagepicker.ImageAdapterListener;
import app.adapter.ItemClickListener;

import java.util.ArrayList;

public final class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList imagePaths = new ArrayList();
    public ImageAdapterListener clickListener;
    public boolean useLocalImages;
    public int selectedPosition;

    @Override
    @SuppressLint({"RecyclerView"})
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        String str = (String) this.imagePaths.get(i);
        PreviewImageView previewImageView = ((PreviewViewHolder) holder).preview;
        // Must be set before setImagePath, which branches on this flag to choose file decoding or
        // the remote loader.
        previewImageView.useLocalImages = this.useLocalImages;
        previewImageView.setImagePath(str);
        // Sets the border in both cases, so a recycled tile that was selected earlier loses its
        // highlight.
        previewImageView.setImageSelected(this.selectedPosition == i);
        previewImageView.setOnClickListener(new ItemClickListener(this, i, str, 3));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PreviewViewHolder(new PreviewImageView(viewGroup.getContext()));
    }

    @Override 
    public final int getItemCount() {
        return this.imagePaths.size();
    }

    public static final class PreviewViewHolder extends RecyclerView.ViewHolder {
        public final PreviewImageView preview;

        public PreviewViewHolder(PreviewImageView previewImageView) {
            super(previewImageView);
            this.preview = previewImageView;
        }
    }
}
