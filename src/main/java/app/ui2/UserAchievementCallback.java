/*
 * Shows or hides a user's medal from a fetched achievement. It stores the item on the activity,
 * looks up the achievement model for the user's medal in the template registry, picks the level
 * that fits the item, and loads that level's medal image into medalView. If any step finds
 * nothing, or the fetch fails, medalView is set to GONE.
 */
package app.ui2;

import android.view.View;

import app.download.TemplateRegistry;
import addon.paths.StoragePaths;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAAchievementItem;
import com.lanratix.craftmods.serializable.CAAchievementLevelModel;
import com.lanratix.craftmods.serializable.CAAchievementModel;
import image.ImageLoader;

final public class UserAchievementCallback implements CACommunityServer.AchievementCallback
	{
		public final CAUserActivity activity;

		public UserAchievementCallback(CAUserActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onAchievement(CAAchievementItem item)
		{
			CAUserActivity a = activity;
			// Stored before the checks, so the activity holds the latest result even when it is
			// null or has no stages.
			a.achievement = item;
			
			// An item with a null or empty stage list counts as no achievement.
			if (item == null || item.stages == null || item.stages.size() <= 0)
			{
				a.medalView.setVisibility(View.GONE);
				return;
			}

			CAAchievementModel achievementModel =
				(CAAchievementModel) TemplateRegistry.data.achievementModels.get(a.user.medal);

			if (achievementModel == null)
			{
				a.medalView.setVisibility(View.GONE);
				return;
			}

			CAAchievementLevelModel levelModel = achievementModel.getLevelFor(item);

			// A level without a medal value has no image to load, so it is treated like a missing
			// level.
			if (levelModel == null || levelModel.medal == null)
			{
				a.medalView.setVisibility(View.GONE);
				return;
			}

			a.medalView.setVisibility(View.VISIBLE);
			// The image path is built from the level's medal value by StoragePaths.medalPath.
			com.bumptech.glide.RequestBuilder req = ImageLoader.with(a).load(StoragePaths.medalPath(levelModel.medal));
			req.into(a.medalView);
		}

		@Override
		public void onFailure(Exception e)
		{
			activity.medalView.setVisibility(View.GONE);
		}
	}
