/*
 * Lists image file paths as CoverThumbnailCard cells. A null entry is an empty slot showing an add
 * icon, and any other entry shows the decoded file. Cells are recycled between the two modes, so
 * both branches set the icon, tint, layout params and click handler each time.
 */
package app.adapter;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.itemeditor.ChatItemClickListener;
import app.ui3.CoverThumbnailCard;
import com.lanratix.craftmods.R;

import java.util.ArrayList;

public final class ImagePickerAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<String> paths;

    @Override
    public final int getItemCount() {
        return this.paths.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CoverThumbnailCard coverThumbnailCard = ((ImagePickerViewHolder) viewHolder).cellView;
        String path = this.paths.get(position);
        // Null for an empty slot, so the card's coverPath always mirrors the bound entry.
        coverThumbnailCard.coverPath = path;
        if (path == null) {
            // Empty slot: show the "add" icon centered
            coverThumbnailCard.imageView.setImageResource(R.mipmap.edit_icon_add_24);
            coverThumbnailCard.imageView.setColorFilter(coverThumbnailCard.context.getColor(R.color.text_b3));
            // WRAP_CONTENT in both directions with rule 13, RelativeLayout.CENTER_IN_PARENT, keeps
            // the small icon centred instead of stretched.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(13);
            coverThumbnailCard.imageView.setLayoutParams(params);
            coverThumbnailCard.setOnClickListener(new ChatItemClickListener(coverThumbnailCard, 13));
        } else {
            // Decodes the whole file on the binding thread. If decoding fails, BitmapFactory
            // returns null and the cell shows no image.
            coverThumbnailCard.imageView.setImageBitmap(BitmapFactory.decodeFile(path));
            // Removes the tint an empty slot may have left on this recycled cell. MATCH_PARENT
            // with CENTER_CROP then fills the card with the picture.
            coverThumbnailCard.imageView.clearColorFilter();
            coverThumbnailCard.imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            coverThumbnailCard.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            coverThumbnailCard.setOnClickListener(new com.amplifyframework.devmenu.b_2(7, coverThumbnailCard, path));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CoverThumbnailCard coverThumbnailCard = new CoverThumbnailCard(viewGroup.getContext());
        return new ImagePickerViewHolder(coverThumbnailCard);
    }

    public ImagePickerAdapter(ArrayList<String> arrayList) {
        this.paths = arrayList;
    }

    public static final class ImagePickerViewHolder
    extends RecyclerView.ViewHolder {
        public final CoverThumbnailCard cellView;

        public ImagePickerViewHolder(CoverThumbnailCard coverThumbnailCard) {
            super(coverThumbnailCard);
            this.cellView = coverThumbnailCard;
        }
    }
}
