/*
 * Shows user works as a grid of WorkCard2 tiles sized from the screen width. Each bind stores the
 * work on the card, decodes its thumbnail file on the calling thread into the image view, sets the
 * title when it is not empty, refreshes the badges and attaches a click action carrying the
 * adapter, position, work and the code 1.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import addon.paths.StoragePaths;
import app.ui3.WorkCard2;
import com.lanratix.craftmods.serializable.CAUserWork;
import util.DisplayUtils;

import java.util.List;

public final class UserWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<CAUserWork> works;
    public OnItemClickListener listener;

    /**
     * Callback that receives the clicked card.
     */
    public interface OnItemClickListener {
        void onItemClick(WorkCard2 card);
    }

    public UserWorkAdapter(List<CAUserWork> works) {
        this.works = works;
    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CAUserWork work = works.get(position);
        WorkCard2 view = ((UserWorkViewHolder) holder).view;
        // Stored even when null, so the card refers to the work at its current position.
        view.work = work;
        if (work != null) {
            String thumbnail = work.thumbnail;
            if (thumbnail != null) {
                // BitmapFactory.decodeFile returns null when the file cannot be decoded, and
                // setting a null bitmap clears the image.
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.userWorkThumbnail(thumbnail).toString());
                view.thumbnailView.setImageBitmap(bitmap);
            }
        }
        if (work != null) {
            String title = work.title;
            // A null or empty title leaves the text the card already shows.
            if (title != null && title.length() > 0) {
                view.titleView.setText(work.title);
            }
        }
        // Runs on every bind, after the work is assigned, including for a null work.
        view.updateBadges(view.thumbnailContainer);

        holder.itemView.setOnClickListener(new PickerClickListener(this, position, work, 1));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int numUnit;
        if (DisplayUtils.isTablet(parent.getContext())) {
            if (DisplayUtils.isLandscape(parent.getContext())) {
                numUnit = 5;
            } else {
                numUnit = 4;
            }

        } else {
            numUnit = 2;
        }

        // Same 29-pixel gaps and column rules as the community grid; the height is width *
        // 0.8514056224899599, so a 496-pixel width gives 422.3, truncated to 422.
        int padding = 29;
        final int width = (DisplayUtils.screenWidth(parent.getContext()) - padding * (numUnit + 1)) / numUnit;
        WorkCard2 view = new WorkCard2(parent.getContext(), width, (int) (width * 0.8514056224899599));
        return new UserWorkViewHolder(view);
    }

    public static final class UserWorkViewHolder extends RecyclerView.ViewHolder {
        public final WorkCard2 view;

        public UserWorkViewHolder(WorkCard2 view) {
            super(view);
            this.view = view;
        }
    }
}
