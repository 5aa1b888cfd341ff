/*
 * Handles failed community-server like requests by writing the exception message to the Android
 * error log under the achievement manager's tag.
 */
package achievement;

import android.util.Log;

import com.lanratix.craftmods.data.achievement.CAAchievementManager;
import com.lanratix.craftmods.network.http.CACommunityServer;

public final class AchievementErrorLogger implements CACommunityServer.LikeCallback {
    public final CAAchievementManager achievementManager;

    public AchievementErrorLogger(CAAchievementManager cAAchievementManager) {
        this.achievementManager = cAAchievementManager;
    }

    @Override
    public final void onFailure(Exception exc) {
        // Returns early because Log.e throws on a null message, and a null exception has no
        // message to log.
        if (exc == null || exc.getMessage() == null) {
            return;
        }
        Log.e("CAAchievementManager", exc.getMessage());
    }
}
