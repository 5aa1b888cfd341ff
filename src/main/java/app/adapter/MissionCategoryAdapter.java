/*
 * Binds each mission category to a MissionCardView2. For each category it picks one mission: the
 * first that is not both fully completed and claimed, or else the category's first mission. It
 * fills the card's thumbnail, title, reward rows, state and category header from that mission.
 * Progress comes from CAMissionManager.instance, and the category totals for mission_33 come from
 * TemplateRegistry.instance.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.serializable.CAMissionCategoryModel;
import com.lanratix.craftmods.serializable.CAMissionItem;
import com.lanratix.craftmods.serializable.CAMissionModel;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui3.MissionCardView2;
import image.ImageLoader;
import addon.paths.StoragePaths;
import app.download.TemplateRegistry;

public final class MissionCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final List<CAMissionCategoryModel> categories;

    /**
     * Takes a raw ArrayList. Elements that are not CAMissionCategoryModel only fail later, at bind
     * time.
     */
    public MissionCategoryAdapter(ArrayList categories)
    {
        this.categories = categories;
    }

    @Override
    public int getItemCount()
    {
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int viewType)
    {
        CAMissionCategoryModel category = this.categories.get(viewType);
        MissionCategoryViewHolder mHolder = (MissionCategoryViewHolder) holder;

        MissionCardView2 view = mHolder.view;
        CAMissionModel targetMission = null;

        if (category.missions != null && category.missions.size() != 0)
        {
            // Starts with the first mission so that, if every mission is finished, the card shows
            // the first one.
            targetMission = (CAMissionModel) category.missions.get(0);

            for (CAMissionModel missionModel : category.missions)
            {
                CAMissionItem missionItem = CAMissionManager.instance.getOrCreateItem(missionModel.missionID);

                // Missions with no tracked item are never chosen by this loop.
                if (missionItem == null)
                {
                    continue;
                }

                boolean isClaimed = missionItem.isClaimedInPeriod();

                // mission_5 counts as claimed, so it is chosen only while its completed count is
                // below its level count.
                if (missionItem.missionID.equals("mission_5"))
                {
                    isClaimed = true;
                }

                // With 3 of 3 levels done and claimed, the loop skips to the next mission. With 2
                // of 3 done, this mission is chosen.
                if (missionItem.getCompletedCount() >= missionModel.getLevelCount() && isClaimed)
                {
                    continue;
                }

                targetMission = missionModel;
                break;
            }
        }

        view.mission = targetMission;
        view.missionCategory = category;

        if (targetMission != null)
        {
            ImageLoader.with(view.getContext())
                    .load(StoragePaths.thumbnailUrl(targetMission.thumbnail)).into(view.thumbnailIcon);

            view.titleText.setText(targetMission.getDisplayTitle());

            // The exp row is hidden when the current level's exp is zero or negative.
            boolean hasExpReward = targetMission.getCurrentLevel().exp > 0;

            if (!hasExpReward)
            {
                view.expReward.setVisibility(View.GONE);
            }
            else
            {
                view.expReward.setVisibility(View.VISIBLE);

                // Looked up by id inside the card and null-checked, so layouts without this text
                // are tolerated.
                TextView expReward = (TextView) view.findViewById(R.id.mission_model_exp_value_id);

                if (expReward != null)
                {
                    expReward.setText("+" + targetMission.getCurrentLevel().exp);
                }
            }

            if (!targetMission.hasCrystalReward())
            {
                view.gemReward.setVisibility(View.GONE);
            }
            else
            {
                view.gemReward.setVisibility(View.VISIBLE);

                TextView gemReward = (TextView) view.findViewById(R.id.mission_model_gem_value_id);

                if (gemReward != null)
                {
                    gemReward.setText("+" + targetMission.getCrystalReward());
                }
            }

            CAMissionItem missionItem = CAMissionManager.instance.getOrCreateItem(targetMission.missionID);

            // mission_5 never reaches the progress states; it falls through to Finish below.
            if (missionItem != null && !targetMission.missionID.equals("mission_5"))
            {
                int completedCount = missionItem.getCompletedCount();
                int levelCount = targetMission.getLevelCount();
                boolean isClaimed = missionItem.isClaimedInPeriod();

                // Once every level is done, the state is Finish if claimed in this period, or
                // Claim if still waiting to be claimed.
                if (completedCount >= levelCount)
                {
                    if (isClaimed)
                    {
                        view.updateState(CAConstUtils.CAMissionStateType.CAMissionStateTypeFinish, null);
                    }
                    else
                    {
                        view.updateState(CAConstUtils.CAMissionStateType.CAMissionStateTypeClaim, null);
                    }
                }
                else if (targetMission.missionID.equals("mission_33") || targetMission.missionID.equals("mission_33"))
                {
                    Object[] formatArgs = new Object[2];
                    CAMissionCategoryModel missionCategory = (CAMissionCategoryModel) TemplateRegistry.instance.categoriesByID.get(targetMission.missionID);
                    int maxProgress = Math.max(0, missionCategory.missions.size() - 1);
                    formatArgs[0] = Math.min(maxProgress, missionCategory.getCompletedLevels());
                    formatArgs[1] = maxProgress;

                    String progressText = String.format("%s/%s", formatArgs);
                    view.updateState(CAConstUtils.CAMissionStateType.CAMissionStateTypeProcess, progressText);
                }
                else if (completedCount == 0)
                {
                    view.updateState(CAConstUtils.CAMissionStateType.CAMissionStateTypeReady, null);
                }
                else
                {
                    // For example, 2 completed out of 5 levels gives "2/5".
                    String progressText = String.format("%s/%s", completedCount, levelCount);
                    view.updateState(CAConstUtils.CAMissionStateType.CAMissionStateTypeProcess, progressText);
                }
            }
            else if (targetMission.missionID.equals("mission_5"))
            {
                view.updateState(CAConstUtils.CAMissionStateType.CAMissionStateTypeFinish, null);
            }
            else
            {
                view.updateState(CAConstUtils.CAMissionStateType.CAMissionStateTypeReady, null);
            }

            // The header views are optional in the card layout, so each one is null-checked.
            ImageView categoryThumb = (ImageView) view.findViewById(R.id.mission_model_category_thumb_id);
            TextView categoryTitle = (TextView)view.findViewById(R.id.mission_model_category_title_id);
            TextView categoryProgress = (TextView)view.findViewById(R.id.mission_model_category_progress_id);

            if (categoryThumb != null)
            {
                ImageLoader.with(view.getContext()).load(StoragePaths.thumbnailUrl(category.thumbnail)).into(categoryThumb);
            }

            if (categoryTitle != null)
            {
                categoryTitle.setText(category.title);
            }

            if (categoryProgress != null)
            {
                categoryProgress.setText(category.getProgressText());
            }
        }
        else
        {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // There is a single row type, so viewType is not consulted.
        return new MissionCategoryViewHolder(new MissionCardView2(parent.getContext()));
    }

    public static final class MissionCategoryViewHolder extends RecyclerView.ViewHolder
    {
        public final MissionCardView2 view;
        public MissionCategoryViewHolder(MissionCardView2 view)
        {
            super(view);
            this.view = view;
        }
    }
}
