/*
 * Shows a list of achievement models in a RecyclerView, one AchievementCard per row.
 * onCreateViewHolder builds a bare card and wraps it in a holder that keeps a typed reference to
 * it. onBindViewHolder fills that card's icon, title and description from the model at the given
 * position and attaches a click action that receives the adapter, position and model.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import addon.paths.StoragePaths;
import app.ui3.AchievementCard;
import com.lanratix.craftmods.serializable.CAAchievementModel;
import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import image.ImageLoader;

import java.util.List;

public final class AchievementAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, read directly on every count and bind; it is kept by reference, so later
     * changes to it appear only after the adapter is notified.
     */
    public final List<CAAchievementModel> achievements;
    public AchievementClickListener listener;

    public interface AchievementClickListener {
    }

    public AchievementAdapter2(List<CAAchievementModel> achievements) {
        this.achievements = achievements;
    }

    @Override
    public int getItemCount() {
        return achievements.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CAAchievementModel model = achievements.get(position);
        AchievementCard view = ((AchievementViewHolder) holder).view;
        // A null entry is not filled in, but the row still gets its click action below, with a
        // null model.
        if (model == null) {
            d_2.e();
        } else {
            // The icon is loaded only when a path is set; with no path the card's image view is
            // not touched on this bind.
            if (model.getIconPath() != null) {
                ImageLoader.with(view.getContext()).load(StoragePaths.achievementIcon(model.getIconPath())).into(view.iconView);
            }
            view.titleView.setText(model.title);
            view.descriptionView.setText(model.getDescription());
        }

        // Set on every bind, replacing the listener from the card's previous row, so a click
        // carries the current position and model.
        holder.itemView.setOnClickListener(new BannerClickAction(this, position, model, 1));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        AchievementCard view = new AchievementCard(parent.getContext());
        return new AchievementViewHolder(view);
    }

    public static final class AchievementViewHolder extends RecyclerView.ViewHolder {
        public final AchievementCard view;

        public AchievementViewHolder(AchievementCard view) {
            super(view);
            this.view = view;
        }
    }
}
