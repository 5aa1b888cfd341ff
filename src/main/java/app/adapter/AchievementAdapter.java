/*
 * Shows achievement models in a RecyclerView, one AchievementView per row. Each bind stores the
 * model on the view and loads its icon from a resolved storage path. The row is clickable only
 * when the achievement carries a reward; rows without one are dimmed and disabled.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CAAchievementModel;

import java.util.ArrayList;
import java.util.List;

import addon.paths.StoragePaths;
import app.community.rewards2.RewardClickHandler;
import app.ui3.AchievementView;
import image.ImageLoader;

public final class AchievementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, held by reference, so positions passed to onBindViewHolder index straight into
     * the caller's list.
     */
    public final List<CAAchievementModel> achievements;

    public AchievementAdapter(ArrayList achievements) {
        this.achievements = achievements;
    }

    @Override
    public final int getItemCount() {
        return this.achievements.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CAAchievementModel achievement = this.achievements.get(position);
        AchievementView view = ((AchievementHolder) holder).view;
        // Set before the null check, so a null entry still replaces the model left on a recycled
        // view.
        view.achievement = achievement;
        if (achievement == null) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        } else {
            if (achievement.getIcon() != null) {
                // The icon path goes through StoragePaths.resolve first; an achievement without an
                // icon leaves the image view as it was.
                ImageLoader.with(view.getContext()).load(StoragePaths.resolve(achievement.getIcon())).into(view.iconView);
            }
            // The reward decides interactivity: full opacity, enabled and a reward click handler
            // when present, or 30% opacity and disabled when absent.
            if (achievement.getReward() != null) {
                view.setAlpha(1.0f);
                view.setEnabled(true);
                view.setOnClickListener(new RewardClickHandler(view, 7));
            } else {
                view.setAlpha(0.3f);
                view.setEnabled(false);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AchievementHolder(new AchievementView(parent.getContext()));
    }

    public static final class AchievementHolder extends RecyclerView.ViewHolder {
        public final AchievementView view;

        public AchievementHolder(AchievementView view) {
            super(view);
            this.view = view;
        }
    }
}
