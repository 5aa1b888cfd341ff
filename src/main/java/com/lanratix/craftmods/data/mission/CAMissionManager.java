/*
 * Keeps each user's mission progress and runs the mission flow around it. syncMissions fetches the
 * user's items from the community server and merges them into itemsByUser through mergeItem. It
 * then records the sync time and re-checks the missions that depend on local state: notification
 * opt-in, profile bio, daily sign-in and following. User actions go through updateMissionByType,
 * which maps them to one or more mission ids, and updateMissionOnServer sends an update only for
 * missions that have not yet reached their level count. onMissionClicked either sends the user, by
 * a DoMission broadcast, to where an unfinished mission can be done, or starts a reward claim
 * guarded by missionsLoaded and claimInProgress. The shared instance also observes push
 * subscription changes while a notification opt-in is pending.
 */
package com.lanratix.craftmods.data.mission;

import android.content.Intent;

import androidx.appcompat.widget.s0_2;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.amplifyframework.devmenu.e_2;
import com.amplifyframework.devmenu.h_2;
import com.applovin.exoplayer2.a.CallbackDispatcher;
import com.onesignal.OneSignal;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAEditProfileActivity;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAMissionCategoryModel;
import com.lanratix.craftmods.serializable.CAMissionItem;
import com.lanratix.craftmods.serializable.CAMissionLevel;
import com.lanratix.craftmods.serializable.CAMissionModel;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import callback.ActionCallback;

import app.chat.title.ViewClickDispatcher;

import app.ui3.AlertDialogBuilder;

import network.NetworkRequester;

import com.onesignal.user.subscriptions.PushSubscriptionChangedState;
import com.onesignal.user.subscriptions.IPushSubscriptionObserver;

import request.CommunityRequest;

import app.mission2.MissionReceiveCallback;

import app.download.TemplateRegistry;

import util.AppConstants;

import app.ui2.BaseActivity;

public class CAMissionManager implements IPushSubscriptionObserver {
    /**
     * Single shared instance that holds all of the state below; the nested SyncCallback reaches it
     * through its manager field.
     */
    public static final CAMissionManager instance = new CAMissionManager();

    // mission progress, keyed by user id and then by mission id
    public final HashMap itemsByUser = new HashMap();
    /**
     * Set by handleNotificationMission just before it asks for opt-in, then read and reset to
     * false in onPushSubscriptionChange, so it applies only to the next subscription change.
     */
    public boolean openSettingsOnDeny;
    /**
     * Set to false at the start of syncMissions and true only in its success callback, so it stays
     * false after a failed sync or when no user is logged in; onMissionClicked refuses to claim
     * while it is false.
     */
    public boolean missionsLoaded;
    /**
     * Guards against overlapping claims: onMissionClicked sets it before sending a claim and drops
     * any click while it is true, and MissionClaimCallback clears it on both success and failure.
     */
    public boolean claimInProgress;
    /**
     * Server time from the last successful sync, or the device clock when the server reported 0.
     */
    public long lastSyncTime;
    /**
     * This field and weekOfYear are recomputed from lastSyncTime on each successful sync.
     */
    public int dayOfYear;
    public int weekOfYear;

    /**
     * Looks up the category whose id is "daily_mission" and reports the finish-all-daily mission
     * when every other mission in it has a completed count of at least its level count. For
     * example, with level counts 1, 3, 1 and completed counts 1, 2, 1, the second mission fails
     * the test, the loop breaks and nothing is sent. A category with no other missions counts as
     * all finished. getOrCreateItem returns null when no user is logged in, which also ends the
     * loop with allFinished false.
     */
    public static void checkFinishAllDaily(CAMissionManager manager) {
        Iterator iterator = TemplateRegistry.INSTANCE.missionCategories.iterator();
        CAMissionCategoryModel missionCategoryModel;
        // The loop stops either on the first category whose id matches or with
        // missionCategoryModel set to null after the last category.
        do {
            if (!iterator.hasNext()) {
                missionCategoryModel = null;
                break;
            }
            missionCategoryModel = (CAMissionCategoryModel) iterator.next();
        } while (!missionCategoryModel.categoryID.equals("daily_mission"));
        Iterator<CAMissionModel> missions = missionCategoryModel.missions.iterator();
        boolean allFinished;
        while (true) {
            if (!missions.hasNext()) {
                allFinished = true;
                break;
            }
            CAMissionModel missionModel = missions.next();
            // the "finish all daily" mission itself is not counted
            if ("mission_33".equals(missionModel.missionID)) {
                continue;
            }
            CAMissionItem missionItem = manager.getOrCreateItem(missionModel.missionID);
            if (missionItem == null || missionItem.getCompletedCount() < missionModel.getLevelCount()) {
                allFinished = false;
                break;
            }
        }
        // The report still goes through updateMissionOnServer, so it is skipped there once
        // mission_33 has reached its level count.
        if (allFinished) {
            manager.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypeFinishAllDaily);
        }
    }

    /**
     * Same test as checkFinishAllDaily, applied to the category whose id equals "weekly_misson"
     * exactly as written and leaving out mission_34. That id must match the category data
     * character for character, or the lookup finds nothing.
     */
    public static void checkFinishAllWeekly(CAMissionManager manager) {
        Iterator iterator = TemplateRegistry.INSTANCE.missionCategories.iterator();
        CAMissionCategoryModel missionCategoryModel;
        do {
            if (!iterator.hasNext()) {
                missionCategoryModel = null;
                break;
            }
            missionCategoryModel = (CAMissionCategoryModel) iterator.next();
        } while (!missionCategoryModel.categoryID.equals("weekly_misson"));
        Iterator<CAMissionModel> missions = missionCategoryModel.missions.iterator();
        boolean allFinished;
        while (true) {
            if (!missions.hasNext()) {
                allFinished = true;
                break;
            }
            CAMissionModel missionModel = missions.next();
            // the "finish all weekly" mission itself is not counted
            if ("mission_34".equals(missionModel.missionID)) {
                continue;
            }
            CAMissionItem missionItem = manager.getOrCreateItem(missionModel.missionID);
            if (missionItem == null || missionItem.getCompletedCount() < missionModel.getLevelCount()) {
                allFinished = false;
                break;
            }
        }
        if (allFinished) {
            manager.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypeFinishAllWeekly);
        }
    }

    /**
     * Asks the rest of the app to navigate to the place where a mission can be done. The enum goes
     * in as a serializable extra under "mission_go_type" and travels with the DoMission action.
     */
    public static void broadcastGoType(CAConstUtils.CAMissionGOMainType goType) {
        Intent intent = new Intent();
        intent.putExtra("mission_go_type", goType);
        CABroadcast.Action action = CABroadcast.Action.DoMission;
        CABroadcast.sendBroadcast(action, intent);
    }

    /**
     * Turns total experience into a level by subtracting each level's cost in turn. Trace for exp
     * 2500: it pays 1000 to reach level 2, leaving 1500, then 1200 to reach level 3, leaving 300,
     * and 300 is less than 1400, so it stops at level 3 with nextLevelExp 1400, remainingExp 300
     * and crystal 50. Any exp below 1000, including a negative value, gives level 1 with the input
     * as remainingExp.
     */
    public static CAMissionLevel levelForExp(int exp) {
        int level = 1;
        int levelExp = 1000;
        while (exp >= levelExp) {
            exp -= levelExp;
            level++;
            // The cost to leave level n is 1000 + 200 × (n − 1): 1000 from level 1, 1200 from
            // level 2, 1400 from level 3, and 200 more for each level after that.
            levelExp = (200 * (level - 1)) + 1000;
        }
        CAMissionLevel missionLevel = new CAMissionLevel();
        missionLevel.level = level;
        missionLevel.nextLevelExp = levelExp;
        missionLevel.remainingExp = exp;
        int crystal;
        // Crystal reward tiers by level: 1 to 3 give 50, 4 to 8 give 80, 9 to 13 give 120, 14 to
        // 18 give 150, and 19 or above give 200.
        if (level >= 4) {
            if (level < 9) {
                crystal = 80;
            } else if (level < 14) {
                crystal = 120;
            } else if (level < 19) {
                crystal = 150;
            } else {
                crystal = 200;
            }
        } else {
            crystal = 50;
        }
        missionLevel.crystal = crystal;
        return missionLevel;
    }

    /**
     * Returns the registry's categories in their original order. The only ones left out are novice
     * categories whose missions are all finished.
     */
    public static ArrayList getVisibleCategories() {
        ArrayList arrayList = new ArrayList();
        for (CAMissionCategoryModel missionCategoryModel : (ArrayList<CAMissionCategoryModel>) TemplateRegistry.INSTANCE.missionCategories) {
            // novice categories are hidden once all their missions are finished
            if (CAMissionCategoryModel.CAMissonCategoryType.CAMissonCategoryTypeNovice == missionCategoryModel.type) {
                if (missionCategoryModel.getFinishedMissionCount() < missionCategoryModel.missions.size()) {
                    arrayList.add(missionCategoryModel);
                }
            } else {
                arrayList.add(missionCategoryModel);
            }
        }
        return arrayList;
    }

    /**
     * When the push subscription is already opted in, the mission is reported at once. Otherwise
     * the manager remembers whether a denial should open the system settings and starts an opt-in
     * whose outcome arrives in onPushSubscriptionChange.
     */
    public final void handleNotificationMission(boolean openSettings) {
        if (OneSignal.b().getPushSubscription().getOptedIn()) {
            updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypeNotification);
            return;
        }
        this.openSettingsOnDeny = openSettings;
        // The observer is added before optIn so that the change the opt-in causes is not missed.
        OneSignal.b().getPushSubscription().addObserver(this);
        OneSignal.b().getPushSubscription().optIn();
    }

    /**
     * Sends a progress update for one mission. It returns without a request when no user is logged
     * in, when the id is not in the registry, or when the item has already reached the mission's
     * level count. The query carries the mission id and reset_receive=false. The request is made
     * only while the server reports a login.
     */
    public final void updateMissionOnServer(String missionID) {
        CAMissionItem orCreateItem = getOrCreateItem(missionID);
        if (orCreateItem == null) {
            return;
        }
        CAMissionModel missionModel = (CAMissionModel) TemplateRegistry.INSTANCE.missionsById.get(missionID);
        if (missionModel == null) {
            return;
        }
        if (orCreateItem.getCompletedCount() >= missionModel.getLevelCount()) {
            return;
        }
        CACommunityServer server = CACommunityServer.instance;
        // One SyncCallback is shared by both of the request's callback wrappers.
        SyncCallback callback = new SyncCallback(missionID);
        if (server.isLoggedIn()) {
            String url = androidx.lifecycle.p_2.e(s0_2.r(s0_2.e(server, new StringBuilder("ca_update_mission?user_id=")),
                    "&mission_id=", missionID), "&reset_receive=false");
            NetworkRequester.instance.enqueue(new CommunityRequest(CACommunityServer.buildUrl(url), new CallbackDispatcher(12, server, callback), new h_2(callback, 20)));
        }
    }

    /**
     * Returns the live item for the current user and mission. It creates the user's inner map and
     * a blank item with this id the first time either is missing, so repeated calls return the
     * same stored object. It returns null only for a null id or when there is no current user id.
     * Because it creates entries, merely checking a mission adds it to itemsByUser.
     */
    public final CAMissionItem getOrCreateItem(String missionID) {
        if (missionID == null) {
            d_2.e();
            return null;
        }
        String userId = CACommunityServer.instance.getUserId();
        if (userId == null) {
            return null;
        }
        // The map is re-read after put so that map refers to the instance actually stored for this
        // user.
        HashMap hashMap = this.itemsByUser;
        Map map = (Map) hashMap.get(userId);
        if (map == null) {
            hashMap.put(userId, new HashMap());
            map = (Map) hashMap.get(userId);
        }
        if (map.get(missionID) == null) {
            CAMissionItem missionItem = new CAMissionItem();
            missionItem.missionID = missionID;
            map.put(missionID, missionItem);
        }
        return (CAMissionItem) map.get(missionID);
    }

    /**
     * Merges a server item into the store for the current user. It finds or creates the stored
     * item exactly as getOrCreateItem does, then passes the incoming item to copyFrom on the
     * stored object. It returns the stored object, or null for a null item, a null mission id or
     * no current user.
     */
    public final CAMissionItem mergeItem(CAMissionItem item) {
        if (item != null && item.missionID != null) {
            String userId = CACommunityServer.instance.getUserId();
            if (userId == null) {
                return null;
            }
            HashMap hashMap = this.itemsByUser;
            Map map = (Map) hashMap.get(userId);
            if (map == null) {
                hashMap.put(userId, new HashMap());
                map = (Map) hashMap.get(userId);
            }
            if (map.get(item.missionID) == null) {
                CAMissionItem missionItem = new CAMissionItem();
                missionItem.missionID = item.missionID;
                map.put(item.missionID, missionItem);
            }
            CAMissionItem missionItem2 = (CAMissionItem) map.get(item.missionID);
            if (missionItem2 == null) {
                d_2.e();
                return null;
            }
            // The stored object is kept and updated through copyFrom rather than replaced, so
            // references already handed out stay the ones in the map.
            missionItem2.copyFrom(item);
            return missionItem2;
        }
        d_2.e();
        return null;
    }

    /**
     * Reloads the user's mission items from the server. It shows a progress indicator only when
     * showLoading is true and an activity is available, and both callbacks check the same
     * condition before hiding it.
     */
    public final void syncMissions(boolean showLoading) {
        BaseActivity activity = CAApplication.requireActivity();
        if (activity != null && showLoading) {
            activity.showProgress(true);
        }
        // Cleared before the request so that claims are refused until this sync succeeds.
        this.missionsLoaded = false;
        CACommunityServer server = CACommunityServer.instance;
        CACommunityServer.MissionsCallback callback = new CACommunityServer.MissionsCallback() {
            @Override
            public final void onError(Exception e) {
                if (activity != null && showLoading) {
                    activity.hideProgress();
                }
            }

            public final void onMissionsLoaded(CAMissionItem[] items, long serverTime) {
                if (activity != null && showLoading) {
                    activity.hideProgress();
                }
                CAMissionManager manager = CAMissionManager.this;
                manager.missionsLoaded = true;
                manager.lastSyncTime = serverTime;
                // A server time of 0 falls back to the device clock before the calendar fields are
                // derived.
                if (0L == serverTime) {
                    int value = AppConstants.defaultValue;
                    manager.lastSyncTime = System.currentTimeMillis();
                }
                manager.dayOfYear = AppConstants.toCalendar(manager.lastSyncTime).get(6);
                if (0L == manager.lastSyncTime) {
                    manager.lastSyncTime = System.currentTimeMillis();
                }
                manager.weekOfYear = AppConstants.toCalendar(manager.lastSyncTime).get(3);
                // The registry is refreshed before merging so the checks below read the current
                // mission definitions.
                TemplateRegistry.INSTANCE.refresh();
                // Each item from the server is written into the current user's map.
                for (CAMissionItem item : items) {
                    manager.mergeItem(item);
                }
                // Missions that depend on local state are re-checked after the merge so they see
                // the server's completed counts. The finish-all checks run after them because they
                // read the counts of the other missions.
                manager.checkMission("mission_0");
                manager.checkMission("mission_1");
                manager.checkMission("mission_5");
                manager.checkMission("mission_2");
                CAMissionManager.checkFinishAllDaily(manager);
                CAMissionManager.checkFinishAllWeekly(manager);
                CABroadcast.Action action = CABroadcast.Action.MissionUpdated;
                CABroadcast.sendBroadcast(action, null);
            }
        };
        // With no login, the error path runs directly; it only hides the progress indicator, so
        // missionsLoaded stays false.
        if (!server.isLoggedIn()) {
            callback.onError(null);
        } else {
            String url = s0_2.e(server, new StringBuilder("ca_missions?user_id="));
            NetworkRequester.instance.enqueue(new CommunityRequest(CACommunityServer.buildUrl(url), new ActionCallback(callback, 16), new com.applovin.exoplayer2.a.p_2(callback, 26)));
        }
    }

    /**
     * Maps a user action to the mission ids it advances, and each id still passes the completion
     * check in updateMissionOnServer. Types with no branch do nothing.
     */
    public final void updateMissionByType(CAMissionModel.CAMissionType type) {
        if (CAMissionModel.CAMissionType.CAMissionTypeNotification == type) {
            updateMissionOnServer("mission_0");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeImproveyourProfile == type) {
            updateMissionOnServer("mission_1");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeFollowAUser == type) {
            updateMissionOnServer("mission_2");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeShareFriends == type) {
            updateMissionOnServer("mission_3");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeTiktok == type) {
            updateMissionOnServer("mission_4");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeDailySign == type) {
            updateMissionOnServer("mission_5");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeLikeInNew == type) {
            updateMissionOnServer("mission_6");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeCommentInNew == type) {
            updateMissionOnServer("mission_32");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeInstallWork == type) {
            updateMissionOnServer("mission_24");
        } else if (CAMissionModel.CAMissionType.CAMissionTypePublishWork == type) {
            updateMissionOnServer("mission_14");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeUpvoteWork == type) {
            // A single action such as upvoting advances two missions; the same holds for
            // commenting and previewing below.
            updateMissionOnServer("mission_9");
            updateMissionOnServer("mission_15");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeCommentWork == type) {
            updateMissionOnServer("mission_10");
            updateMissionOnServer("mission_16");
        } else if (CAMissionModel.CAMissionType.CAMissionTypePreviewWork == type) {
            updateMissionOnServer("mission_11");
            updateMissionOnServer("mission_17");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeJoinChallenge == type) {
            updateMissionOnServer("mission_12");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeVoteInChallenge == type) {
            updateMissionOnServer("mission_13");
        } else if (CAMissionModel.CAMissionType.CAMissionTypePreviewBillboard == type) {
            updateMissionOnServer("mission_18");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeThinks == type) {
            updateMissionOnServer("mission_19");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeYoutube == type) {
            updateMissionOnServer("mission_25");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeInstagram == type) {
            updateMissionOnServer("mission_26");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeInstallAddon == type) {
            updateMissionOnServer("mission_7");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeInstallSkin == type) {
            updateMissionOnServer("mission_20");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeInstallWorld == type) {
            updateMissionOnServer("mission_21");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeInstallTexture == type) {
            updateMissionOnServer("mission_27");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeInstallSkinPack == type) {
            updateMissionOnServer("mission_28");
        } else if (CAMissionModel.CAMissionType.CAMissionTypePublishAddon == type) {
            updateMissionOnServer("mission_23");
        } else if (CAMissionModel.CAMissionType.CAMissionTypePublishSkin == type) {
            updateMissionOnServer("mission_22");
        } else if (CAMissionModel.CAMissionType.CAMissionTypePublishWorld == type) {
            updateMissionOnServer("mission_29");
        } else if (CAMissionModel.CAMissionType.CAMissionTypePublishPost == type) {
            updateMissionOnServer("mission_30");
        } else if (CAMissionModel.CAMissionType.CAMissionTypePublishSound == type) {
            updateMissionOnServer("mission_31");
        } else if (CAMissionModel.CAMissionType.CAMissionTypePublishSyviNex == type) {
            updateMissionOnServer("mission_8");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeFinishAllDaily == type) {
            updateMissionOnServer("mission_33");
        } else if (CAMissionModel.CAMissionType.CAMissionTypeFinishAllWeekly == type) {
            updateMissionOnServer("mission_34");
        }
    }

    /**
     * Re-evaluates one mission that can be completed from local state, and does so only while it
     * is unfinished. Ids missing from the registry, and a missing current user, both end the
     * method without action. Types other than the four handled here are ignored.
     */
    public final void checkMission(String missionID) {
        CAMissionModel missionModel = (CAMissionModel) TemplateRegistry.INSTANCE.missionsById.get(missionID);
        if (missionModel == null) {
            return;
        }
        CAMissionItem missionItem = getOrCreateItem(missionModel.missionID);
        if (missionItem != null && missionItem.getCompletedCount() < missionModel.getLevelCount()) {
            CAMissionModel.CAMissionType type = missionModel.type;
            if (CAMissionModel.CAMissionType.CAMissionTypeNotification == type) {
                // Passing false means a refused opt-in will not open the notification settings.
                handleNotificationMission(false);
            } else if (CAMissionModel.CAMissionType.CAMissionTypeImproveyourProfile == type) {
                handleProfileMission(false);
            } else if (CAMissionModel.CAMissionType.CAMissionTypeDailySign == type) {
                CACrystalObject.getInstance().checkDailySign(true);
            } else {
                CAMissionModel.CAMissionType followType = CAMissionModel.CAMissionType.CAMissionTypeFollowAUser;
                if (followType == type) {
                    CACommunityServer server = CACommunityServer.instance;
                    // The follow mission counts as done once the logged-in user follows at least
                    // one account.
                    if (server.isLoggedIn() && server.getCurrentUser().following > 0) {
                        server.getUserId();
                        updateMissionByType(followType);
                    }
                }
            }
        }
    }

    /**
     * The profile mission counts as done when the current user's bio is non-empty and differs from
     * the localized no_bio_yet placeholder. Otherwise, when openEditor is true and an activity is
     * available, the profile editor is opened so the user can write one.
     */
    public final void handleProfileMission(boolean openEditor) {
        CACommunityServer server = CACommunityServer.instance;
        String information = server.getCurrentUser().information;
        if (information != null && information.length() > 0
                && !information.equals(CAApplication.getInstance().getString(R.string.no_bio_yet))) {
            CAMissionModel.CAMissionType type = CAMissionModel.CAMissionType.CAMissionTypeImproveyourProfile;
            server.getUserId();
            updateMissionByType(type);
        } else if (openEditor && CAApplication.requireActivity() != null) {
            BaseActivity activity = CAApplication.requireActivity();
            Intent intent = BaseActivity.createIntent(activity, CAEditProfileActivity.class, null, false);
            CAApplication.requireActivity().startActivity(intent);
        }
    }

    @Override
    public void onPushSubscriptionChange(PushSubscriptionChangedState event) {
        if (event.getCurrent().getOptedIn()) {
            updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypeNotification);
        } else if (this.openSettingsOnDeny) {
            BaseActivity requireActivity = CAApplication.requireActivity();
            if (requireActivity != null) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.addFlags(268435456);
                intent.putExtra("android.provider.extra.APP_PACKAGE", requireActivity.getPackageName());
                requireActivity.startActivity(intent);
            }
        }
        // The flag is reset and the observer removed on every outcome, so each opt-in request is
        // handled once.
        this.openSettingsOnDeny = false;
        OneSignal.b().getPushSubscription().removeObserver(this);
    }

    /**
     * Handles a tap on a mission. An unfinished mission leads to the place where it can be done. A
     * finished mission that is not yet claimed in its period starts a claim. Every other case ends
     * without action.
     */
    public final void onMissionClicked(CAMissionModel missionModel) {
        // the daily sign-in mission is handled by the crystal object
        if (missionModel.missionID.equals("mission_5")) {
            CACrystalObject.getInstance().checkDailySign(true);
            return;
        }
        CAMissionItem orCreateItem = getOrCreateItem(missionModel.missionID);
        if (orCreateItem == null) {
            return;
        }
        // An unfinished mission is never claimed; each branch returns after routing the user, and
        // PublishWorld and unlisted types return without doing anything.
        if (orCreateItem.getCompletedCount() < missionModel.getLevelCount()) {
            CAMissionModel.CAMissionType type = missionModel.type;
            if (CAMissionModel.CAMissionType.CAMissionTypeNotification == type) {
                handleNotificationMission(true);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypeImproveyourProfile == type) {
                handleProfileMission(true);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypeFollowAUser == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeCommunity);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypeShareFriends == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeShare);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypeTiktok == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeTikTok);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypeDailySign == type) {
                CACrystalObject.getInstance().checkDailySign(true);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypeLikeInNew == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeLibraryNew);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypeCommentInNew == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeLibraryNew);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypeInstallWork == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeLibrary);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypePublishWork == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeProject);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypeUpvoteWork == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeCommunity);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypeCommentWork == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeCommunity);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypePreviewWork == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeCommunity);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypeJoinChallenge == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeChallenge);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypeVoteInChallenge == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeChallenge);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypePreviewBillboard == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeExplore);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypeThinks == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeCommunity);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypeInstallSkin == type || CAMissionModel.CAMissionType.CAMissionTypeInstallAddon == type || CAMissionModel.CAMissionType.CAMissionTypeInstallWorld == type || CAMissionModel.CAMissionType.CAMissionTypeInstallSkinPack == type || CAMissionModel.CAMissionType.CAMissionTypeInstallTexture == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeLibrary);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypePublishSkin == type || CAMissionModel.CAMissionType.CAMissionTypePublishAddon == type || CAMissionModel.CAMissionType.CAMissionTypePublishPost == type || CAMissionModel.CAMissionType.CAMissionTypePublishSound == type || CAMissionModel.CAMissionType.CAMissionTypePublishSyviNex == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeProject);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypePublishWorld == type) {
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypeInstagram == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeInstagram);
                return;
            } else if (CAMissionModel.CAMissionType.CAMissionTypeYoutube == type) {
                broadcastGoType(CAConstUtils.CAMissionGOMainType.CAMissionGOMainTypeYouTube);
                return;
            } else {
                return;
            }
        }
        // Only a finished mission that has not yet been claimed in its period reaches the claim
        // path.
        if (!orCreateItem.isClaimedInPeriod()) {
            String missionID = missionModel.missionID;
            BaseActivity requireActivity = CAApplication.requireActivity();
            if (requireActivity == null) {
                d_2.e();
                return;
            } else if (!this.missionsLoaded) {
                // missions are not synced yet: offer a retry
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(requireActivity);
                alertDialogBuilder.build();
                alertDialogBuilder.setTitle(requireActivity.getString(R.string.claim_fail));
                alertDialogBuilder.setMessage(requireActivity.getString(R.string.claim_fail_text));
                alertDialogBuilder.setPositiveButton(requireActivity.getString(R.string.retry), new ViewClickDispatcher(this, 5));
                alertDialogBuilder.setNegativeButton(requireActivity.getString(R.string.ok), new e_2(1));
                alertDialogBuilder.show();
                return;
            } else {
                // The model is looked up again by id from the registry, and the claim uses the
                // model found there.
                CAMissionModel claimModel = (CAMissionModel) TemplateRegistry.INSTANCE.missionsById.get(missionID);
                if (claimModel == null) {
                    d_2.e();
                    return;
                } else if (this.claimInProgress) {
                    d_2.e();
                    return;
                } else {
                    // The flag is set before the request and the progress indicator is shown until
                    // the response arrives; nothing in this method clears the flag.
                    this.claimInProgress = true;
                    requireActivity.showProgress(true);
                    // The experience and crystal reward are taken from the mission's current level
                    // before the request and handed to both the server call and the response
                    // callback.
                    int exp = claimModel.getCurrentLevel().exp;
                    int crystalReward = claimModel.getCrystalReward();
                    CACommunityServer.instance.checkMission(missionID, exp, new MissionReceiveCallback(this, requireActivity, exp, crystalReward));
                    return;
                }
            }
        }
        // Reached when the mission is finished and has already been claimed in its period.
        d_2.e();
    }

    /**
     * Carries the mission id for a pending update request, and its manager field gives callbacks
     * such as MissionClaimCallback access to the outer manager.
     */
    public final class SyncCallback implements CACommunityServer.RequestCallback {
        public final CAMissionManager manager = CAMissionManager.this;
        public final String missionId;

        SyncCallback(String missionId) {
            this.missionId = missionId;
        }

        // a failed update leaves the mission as it was
        @Override
        public final void onFailure(Exception e) {
        }
    }
}
