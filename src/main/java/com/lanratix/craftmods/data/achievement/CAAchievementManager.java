/*
 * Keeps a per-user record of achievement progress and a set of already-reported actions in one
 * shared instance, and sends achievement submissions to the community server. getInstance loads
 * the stored instance or creates a new one, and always makes sure both collections exist before
 * returning it. reportAchievement turns an action into at most one submission per user, type and
 * target. Server replies go through updateAchievement, which copies the item into the current
 * user's map and can open the info screen when the last stage number goes up. syncAchievements
 * requests the server's list, then submits achievements 6 to 8 once each from locally counted
 * works.
 */
package com.lanratix.craftmods.data.achievement;

import android.content.Intent;

import androidx.activity.b_2;
import androidx.appcompat.widget.s0_2;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.applovin.exoplayer2.a.v_2;
import com.applovin.exoplayer2.a.w_2;
import com.google.ar.sceneform.rendering.k_2;
import com.lanratix.craftmods.activity.CAAchievementInfoActivity;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAAchievementItem;
import com.lanratix.craftmods.serializable.CAAchievementModel;
import com.lanratix.craftmods.serializable.CAAchievementStage;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ui2.BaseActivity;

import addon.paths.StoragePaths;

import app.download.TemplateRegistry;

import request.CommunityRequest;

import achievement.AchievementErrorLogger;

import network.NetworkRequester;

public class CAAchievementManager implements Serializable {
    /**
     * Also part of the lookup key in getInstance, so changing this value means a previously stored
     * instance is no longer found under the new key.
     */
    private static final long serialVersionUID = 6833572009L;
    /**
     * The three pending flags are transient, so they are not part of the serialized form and start
     * false in an instance rebuilt by Java serialization. They stop a second submission of the
     * same achievement while the first is still waiting for a reply.
     */
    public transient boolean achievement7Pending;
    public transient boolean achievement8Pending;
    public transient boolean achievement6Pending;
    public static CAAchievementManager instance;
    /**
     * Keys have the form userID + "_" + encoded type + "_" + targetID. Each key is added once and
     * never removed in this class.
     */
    private Set<String> completeAchievements;
    /**
     * Outer key is the user ID and inner key is the achievement ID, so each user's progress stays
     * separate.
     */
    private Map<String, Map<String, CAAchievementItem>> userIDToAchievementInfo;

    /**
     * The flag is stored under "kUploadAchievementKey_" plus the ID, e.g.
     * "kUploadAchievementKey_achievement_6". It is written once and never cleared here.
     */
    public static void markAchievementUploaded(String achievementID) {
        StoragePaths.i().putBoolean("kUploadAchievementKey_" + achievementID, true).apply();
    }

    public static boolean isAchievementUploaded(String achievementID) {
        // Returns false for any ID that has never been marked.
        return StoragePaths.h().getBoolean("kUploadAchievementKey_" + achievementID, false);
    }

    public static CAAchievementManager getInstance() {
        if (CAAchievementManager.instance != null) {
            return CAAchievementManager.instance;
        }
        // Looks up a stored object under the class name joined with the serialVersionUID, i.e.
        // "CAAchievementManager6833572009". A null result falls through to creating a fresh
        // instance.
        CAAchievementManager.instance = (CAAchievementManager) StoragePaths.n("CAAchievementManager" + 6833572009L);
        if (CAAchievementManager.instance != null) {
            // Both fields have no initializer, so a new instance, or a stored one that lacks them,
            // would hold null here. Every other method dereferences them without a null check.
            if (CAAchievementManager.instance.userIDToAchievementInfo == null) {
                CAAchievementManager.instance.userIDToAchievementInfo = new HashMap<String, Map<String, CAAchievementItem>>();
            }
            if (CAAchievementManager.instance.completeAchievements == null) {
                CAAchievementManager.instance.completeAchievements = new HashSet<String>();
            }
        } else {
            CAAchievementManager.instance = (new CAAchievementManager());
            if (CAAchievementManager.instance.userIDToAchievementInfo == null) {
                CAAchievementManager.instance.userIDToAchievementInfo = new HashMap<String, Map<String, CAAchievementItem>>();
            }
            if (CAAchievementManager.instance.completeAchievements == null) {
                CAAchievementManager.instance.completeAchievements = new HashSet<String>();
            }
        }
        return CAAchievementManager.instance;
    }

    public final CAAchievementItem getAchievementItem(String achievementID) {
        Map<String, CAAchievementItem> map;
        String userID = CACommunityServer.instance.getCurrentUserID();
        // Returns null when no user is logged in, the ID is null, or the user has no stored map
        // yet.
        if (!(userID == null || achievementID == null || (map = this.userIDToAchievementInfo.get(userID)) == null)) {
            return map.get(achievementID);
        }
        return null;
    }

    // Stores a copy of the item for the current user and, if requested, shows the info screen when a new stage was reached.
    public final void updateAchievement(CAAchievementItem item, boolean showNewStage) {
        // Stays false when the incoming item has no stage list, so clearing the stages never opens
        // the info screen.
        boolean reachedNewStage = false;
        String userID = CACommunityServer.instance.getCurrentUserID();
        if (!(userID != null && item != null && item.achievementID != null)) {
            return;
        }
        // Creates the user's map and the item entry on first use, so the fields written below
        // always land in the stored object for this user.
        Map<String, CAAchievementItem> userItems = this.userIDToAchievementInfo.computeIfAbsent(userID, new k_2<>(4));
        CAAchievementItem storedItem = userItems.computeIfAbsent(item.achievementID, new com.google.ar.sceneform.rendering.b_2<>(1));
        storedItem.achievementID = item.achievementID;
        storedItem.count = item.count;
        if (item.stages == null) {
            storedItem.stages = null;
        } else {
            int previousStage;
            // The previous stage is the stage number of the last element in the stored list, or -1
            // when nothing is stored yet. The comparison below therefore assumes stages are
            // ordered with the highest one last.
            if (storedItem.stages != null && storedItem.stages.size() > 0) {
                List<CAAchievementStage> list = storedItem.stages;
                previousStage = list.get(list.size() - 1).stage;
            } else {
                previousStage = -1;
            }
            // Copies each stage into a new object instead of keeping the caller's list, so the
            // stored state does not share stage objects with the server reply.
            storedItem.stages = new ArrayList<CAAchievementStage>();
            for (CAAchievementStage stage : item.stages) {
                CAAchievementStage stageCopy = new CAAchievementStage();
                stageCopy.stage = stage.stage;
                stageCopy.timestamp = stage.timestamp;
                stageCopy.percent = stage.percent;
                storedItem.stages.add(stageCopy);
            }

            int latestStage = -1;
            if (storedItem.stages.size() > 0) {
                latestStage = storedItem.stages.get(storedItem.stages.size() - 1).stage;
            }
            // Example: stored stages end at stage 1 and the new list ends at stage 2, so 2 > 1 and
            // a new stage is reported. A first item whose list ends at stage 0 also counts,
            // because 0 > -1. An empty new list gives -1, which is never greater than the previous
            // value.
            if (latestStage > previousStage) {
                reachedNewStage = true;
            }
        }
        if (showNewStage && reachedNewStage) {
            // Nothing is shown or broadcast if no model is registered for this ID.
            CAAchievementModel model = (CAAchievementModel) TemplateRegistry.instance.achievementModels.get(item.achievementID);
            if (model != null) {
                if (CAApplication.requireActivity() != null) {
                    Intent intent = BaseActivity.createIntent(CAApplication.requireActivity(), CAAchievementInfoActivity.class, null, true);
                    // The extra is read back through the singleton, so it carries the copy just
                    // stored for the current user, not the raw server item.
                    CAAchievementManager manager = CAAchievementManager.getInstance();
                    intent.putExtra("achievement_model", model);
                    intent.putExtra("achievement_item", manager.getAchievementItem(model.achievementID));
                    intent.putExtra("achievement_action", 1);
                    CAApplication.requireActivity().startActivity(intent);
                } else {
                    d_2.e();
                }
                // Sent whenever a model exists and a new stage was reached, even when no activity
                // was available to show the screen.
                CABroadcast.sendBroadcast(CABroadcast.Action.AchievementUpdated, null);
            }
        }
    }

    public final void uploadAchievement(String achievementID, String userID) {
        CACommunityServer server = CACommunityServer.instance;
        // Submits an amount of 1 for a single reported action. Failures are dropped and nothing is
        // retried.
        server.submitAchievement(userID, achievementID, 1, new CACommunityServer.AchievementCallback() {
            @Override
            public final void onFailure(Exception e) {
            }

            @Override
            public final void onAchievement(CAAchievementItem item) {
                // Ignore the result if another user has logged in meanwhile.
                if (CACommunityServer.instance.isCurrentUserID(userID)) {
                    // Passes true, so a newly reached stage from a reported action opens the info
                    // screen.
                    updateAchievement(item, true);
                }
            }
        });
    }

    public final void reportAchievement(CAAchievementModel.CAAchievementType type, java.lang.String targetID)
    {
        String userID = CACommunityServer.instance.getCurrentUserID();
        String completionKey;
        // Starts as true so that a missing user or target ID leads to no submission at all.
        boolean alreadyReported = true;
        if (userID != null && targetID != null) {
            // The key joins user ID, encoded type ordinal and target ID with underscores.
            // Repeating the same action on the same target gives the same key, so it is submitted
            // only once.
            completionKey = ((b_2.l(userID, "_").append(d_2.R(type.ordinal())).append("_").append(targetID)).toString());
            if (!this.completeAchievements.contains(completionKey)) {
                // The key is recorded before the submission and is kept even if the server call
                // fails, so that action is not sent again.
                this.completeAchievements.add(completionKey);
                alreadyReported = false;
            } else {
                alreadyReported = true;
            }
        }

        if (!alreadyReported) {
            // Each listed type maps to a fixed ID from achievement_0 to achievement_17. A type not
            // listed here is recorded as reported but never submitted.
            if (CAAchievementModel.CAAchievementType.CAAchievementTypeUpvotes == type) {
                uploadAchievement("achievement_0", userID);
            } else if (CAAchievementModel.CAAchievementType.CAAchievementTypeComments == type) {
                uploadAchievement("achievement_1", userID);
            } else if (CAAchievementModel.CAAchievementType.CAAchievementTypeDownloads == type) {
                uploadAchievement("achievement_2", userID);
            } else if (CAAchievementModel.CAAchievementType.CAAchievementTypeThanks == type) {
                uploadAchievement("achievement_3", userID);
            } else if (CAAchievementModel.CAAchievementType.CAAchievementTypeFollows == type) {
                uploadAchievement("achievement_4", userID);
            } else if (CAAchievementModel.CAAchievementType.CAAchievementTypeFollowers == type) {
                uploadAchievement("achievement_5", userID);
            } else if (CAAchievementModel.CAAchievementType.CAAchievementTypeSyviNex == type) {
                uploadAchievement("achievement_6", userID);
            } else if (CAAchievementModel.CAAchievementType.CAAchievementTypeSkin == type) {
                uploadAchievement("achievement_7", userID);
            } else if (CAAchievementModel.CAAchievementType.CAAchievementTypeAddon == type) {
                uploadAchievement("achievement_8", userID);
            } else if (CAAchievementModel.CAAchievementType.CAAchievementTypePubishWork == type) {
                uploadAchievement("achievement_9", userID);
            } else if (CAAchievementModel.CAAchievementType.CAAchievementTypeGotComments == type) {
                uploadAchievement("achievement_10", userID);
            } else if (CAAchievementModel.CAAchievementType.CAAchievementTypeGotUpvotes == type) {
                uploadAchievement("achievement_11", userID);
            } else if (CAAchievementModel.CAAchievementType.CAAchievementTypeGotDownloads == type) {
                uploadAchievement("achievement_12", userID);
            } else if (CAAchievementModel.CAAchievementType.CAAchievementTypeGotThanks == type) {
                uploadAchievement("achievement_13", userID);
            } else if (CAAchievementModel.CAAchievementType.CAAchievementTypeMissionLevel == type) {
                uploadAchievement("achievement_14", userID);
            } else if (CAAchievementModel.CAAchievementType.CAAchievementTypeJoinChallenge == type) {
                uploadAchievement("achievement_15", userID);
            } else if (CAAchievementModel.CAAchievementType.CAAchievementTypeGotChallengeReward == type) {
                uploadAchievement("achievement_16", userID);
            } else if (CAAchievementModel.CAAchievementType.CAAchievementTypeGotChallengeChampion == type) {
                uploadAchievement("achievement_17", userID);
            }
        }
    }

    public final void syncAchievements() {
        CACommunityServer server = CACommunityServer.instance;
        // The same handler is passed to both callbacks of the list request.
        AchievementErrorLogger resultHandler = new AchievementErrorLogger(this);
        if (server.isLoggedIn()) {
            // The list request for the current user is only queued while logged in. The one-time
            // submissions below run whether or not this request was made.
            NetworkRequester.instance.enqueue(new CommunityRequest(CACommunityServer.buildUrl(s0_2.e(server, new StringBuilder("ca_achievements?user_id="))), new v_2(10, server, resultHandler), new w_2(resultHandler, 20)));
        }
        // Achievements 6 to 8 are uploaded once from the locally counted works.
        if (!CAAchievementManager.isAchievementUploaded("achievement_6") && !this.achievement6Pending) {
            // Set before submitting so that a second sync during the request skips this block.
            // Both callbacks clear it, so a failed attempt is retried on a later sync.
            this.achievement6Pending = true;
            String userID = server.getCurrentUserID();
            // The count of skin works is sent as the amount in one submission instead of one
            // submission per work.
            int workCount = CAUserWorksHolder.getInstance().countWorks(CACommunityWork.CAWorkType.CAWorkTypeSkin, true);
            CACommunityServer.AchievementCallback achievementCallback = new CACommunityServer.AchievementCallback() {
                @Override
                public final void onFailure(Exception e) {
                    CAAchievementManager.this.achievement6Pending = false;
                }

                @Override
                public final void onAchievement(CAAchievementItem item) {
                    CAAchievementManager.this.achievement6Pending = false;
                    // Passes false, so these bulk uploads update stored progress without opening
                    // the info screen.
                    CAAchievementManager.this.updateAchievement(item, false);
                    // Marked only on success, so after this the block is skipped on every later
                    // sync.
                    CAAchievementManager.markAchievementUploaded("achievement_6");
                }
            };
            server.submitAchievement(userID, "achievement_6", workCount, achievementCallback);
        }
        if (!CAAchievementManager.isAchievementUploaded("achievement_7") && !this.achievement7Pending) {
            this.achievement7Pending = true;
            String userID = server.getCurrentUserID();
            // Same skin count as achievement 6 but with false as the second argument, so the two
            // submissions can carry different counts.
            int workCount = CAUserWorksHolder.getInstance().countWorks(CACommunityWork.CAWorkType.CAWorkTypeSkin, false);
            CACommunityServer.AchievementCallback achievementCallback = new CACommunityServer.AchievementCallback() {
                @Override
                public final void onFailure(Exception e) {

                    CAAchievementManager.this.achievement7Pending = false;
                }

                @Override
                public final void onAchievement(CAAchievementItem item) {
                    CAAchievementManager.this.achievement7Pending = false;
                    CAAchievementManager.this.updateAchievement(item, false);
                    CAAchievementManager.markAchievementUploaded("achievement_7");
                }
            };
            server.submitAchievement(userID, "achievement_7", workCount, achievementCallback);
        }
        if (!CAAchievementManager.isAchievementUploaded("achievement_8") && !this.achievement8Pending) {
            this.achievement8Pending = true;
            String userID = server.getCurrentUserID();
            // Counts addon works instead of skins. Otherwise it follows the same pending and
            // uploaded rules as the two blocks above.
            int workCount = CAUserWorksHolder.getInstance().countWorks(CACommunityWork.CAWorkType.CAWorkTypeAddon, false);
            CACommunityServer.AchievementCallback achievementCallback = new CACommunityServer.AchievementCallback() {
                @Override
                public final void onFailure(Exception e) {
                    CAAchievementManager.this.achievement8Pending = false;
                }

                @Override
                public final void onAchievement(CAAchievementItem item) {
                    CAAchievementManager.this.achievement8Pending = false;
                    CAAchievementManager.this.updateAchievement(item, false);
                    // Once this flag is stored, this achievement is never counted or submitted
                    // again, even if the number of addon works changes later.
                    CAAchievementManager.markAchievementUploaded("achievement_8");
                }
            };
            server.submitAchievement(userID, "achievement_8", workCount, achievementCallback);
        }
    }
}
