/*
 * Shows a list of missions as MissionCardViews, each with an icon, a title, optional experience
 * and crystal reward badges, and a state that the card renders. The state combines the mission
 * definition with the progress record that CAMissionManager returns for the mission's id. The
 * record supplies the completed count, compared against the level count, and whether the reward
 * was already claimed in the current period. A few mission ids follow their own paths.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import addon.paths.StoragePaths;
import app.download.TemplateRegistry;
import app.ui3.MissionCardView;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.serializable.CAMissionCategoryModel;
import com.lanratix.craftmods.serializable.CAMissionItem;
import com.lanratix.craftmods.serializable.CAMissionModel;
import com.lanratix.craftmods.utils.CAConstUtils;
import image.ImageLoader;

import java.util.List;

public final class MissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is kept as passed in, not copied, so later changes to it show up in the count and
     * items.
     */
    public final List<CAMissionModel> missions;

    public MissionAdapter(List missions) {
        this.missions = missions;
    }

    @Override
    public int getItemCount() {
        return missions.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CAMissionModel mission = missions.get(position);
        MissionCardView card = ((MissionViewHolder)holder).card;
        card.mission = mission;
        // A null entry clears the card's mission while its views keep whatever an earlier binding
        // set.
        if (mission == null) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        } else {
            ImageLoader.with(card.getContext()).load(StoragePaths.missionThumbnailUrl(mission.thumbnail)).into(card.iconView);
            card.titleView.setText(mission.getDisplayTitle());
            // The badge's value text is looked up by id inside the card. If it is absent, only the
            // visibility changes; otherwise it shows "+" and the amount, for example "+50".
            if (mission.getCurrentLevel().exp <= 0) {
                card.expView.setVisibility(View.GONE);
            } else {
                card.expView.setVisibility(View.VISIBLE);
                TextView view = (TextView) card.findViewById(R.id.mission_model_exp_value_id);
                if (view != null) {
                    view.setText("+" + mission.getCurrentLevel().exp);
                }
            }
            if (!mission.hasCrystalReward()) {
                card.gemView.setVisibility(View.GONE);
            } else {
                card.gemView.setVisibility(View.VISIBLE);
                TextView view = (TextView) card.findViewById(R.id.mission_model_gem_value_id);
                if (view != null) {
                    view.setText("+" + mission.getCrystalReward());
                }
            }
            CAMissionItem item = CAMissionManager.instance.getOrCreateItem(mission.missionID);
            // mission_5 never uses the progress record; it is shown as finished whether or not a
            // record exists.
            if (item != null && !mission.missionID.equals("mission_5")) {
                int progress = item.getCompletedCount();
                int target = mission.getLevelCount();
                boolean claimed = item.isClaimedInPeriod();
                // Reaching the target shows Claim until the reward is claimed in the current
                // period, then Finish; for example, 5 of 5 done and unclaimed shows Claim.
                if (progress >= target) {
                    if (claimed) {
                        card.updateState(CAConstUtils.CAMissionStateType.CAMissionStateTypeFinish, null);
                    } else {
                        card.updateState(CAConstUtils.CAMissionStateType.CAMissionStateTypeClaim, null);
                    }
                } else if (!mission.missionID.equals("mission_33") && !mission.missionID.equals("mission_33")) {
                    // Below the target, no progress shows Ready and partial progress shows the
                    // count as text; for example, 2 of 5 gives "2/5".
                    if (progress == 0) {
                        card.updateState(CAConstUtils.CAMissionStateType.CAMissionStateTypeReady, null);
                    } else {
                        String s = String.format("%s/%s", Integer.valueOf(progress), Integer.valueOf(target));
                        card.updateState(CAConstUtils.CAMissionStateType.CAMissionStateTypeProcess, s);
                    }
                } else {
                    // progress is counted over the missions of the category, excluding the last one
                    Object[] args = new Object[2];
                    CAMissionCategoryModel category = (CAMissionCategoryModel) TemplateRegistry.shared.categoriesByID.get(mission.missionID);
                    // The category is looked up by the mission id itself. With 6 missions the
                    // maximum is 5, and the completed count is capped at it, so 7 completed shows
                    // "5/5". An empty category shows "0/0" because the maximum is floored at 0.
                    int max = Math.max(0, category.missions.size() - 1);
                    args[0] = Math.min(max, category.getCompletedCount());
                    args[1] = max;
                    String s = String.format("%s/%s", args);
                    card.updateState(CAConstUtils.CAMissionStateType.CAMissionStateTypeProcess, s);
                }
            } else if (mission.missionID.equals("mission_5")) {
                card.updateState(CAConstUtils.CAMissionStateType.CAMissionStateTypeFinish, null);
            } else {
                card.updateState(CAConstUtils.CAMissionStateType.CAMissionStateTypeReady, null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MissionCardView card = new MissionCardView(parent.getContext());
        MissionViewHolder holder = new MissionViewHolder(card);
        return holder;
    }

    public static final class MissionViewHolder extends RecyclerView.ViewHolder {
        public final MissionCardView card;
        public MissionViewHolder(MissionCardView card) {
            super(card);
            this.card = card;
        }
    }
}
