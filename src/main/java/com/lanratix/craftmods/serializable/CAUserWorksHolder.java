/*
 * Keeps app-wide user state in one lazily loaded singleton. This covers works and packs, challenge
 * works, per-material community counts, search history, unlocked and tapped materials, blocked
 * users and profile fields. getInstance loads the stored object once, or creates a new one, and
 * then runs initCollections so that the later methods can skip null checks. Per-material counts
 * live in CAMaterialMeta objects that getOrCreateMaterialMeta creates on demand. Server refreshes,
 * local operations and merges change these counts and announce the change with a WorkMetaUpdated
 * broadcast. Two counters feed the default skin and install names.
 */
package com.lanratix.craftmods.serializable;

import android.content.Intent;
import android.util.Log;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.network.http.CACommunityServer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import addon.paths.StoragePaths;

import app.util.observable.ListHolder;

import util.AppConstants;

public class CAUserWorksHolder extends ListHolder implements Serializable {
    private static final long serialVersionUID = 6833570002L;

    /**
     * applyMaterialOp switches on ordinal() with cases 0 to 5 in this declared order, so
     * reordering the constants changes which counter an operation moves.
     */
    public enum CAMaterialOpType {
        @com.google.gson.annotations.SerializedName("0")
        CAMaterialOpTypeDownload,
        @com.google.gson.annotations.SerializedName("1")
        CAMaterialOpTypeUndownload,
        @com.google.gson.annotations.SerializedName("2")
        CAMaterialOpTypeUpvote,
        @com.google.gson.annotations.SerializedName("3")
        CAMaterialOpTypeDownvote,
        @com.google.gson.annotations.SerializedName("4")
        CAMaterialOpTypeComment,
        @com.google.gson.annotations.SerializedName("5")
        CAMaterialOpTypeUncomment,
    }

    //作品积分管理
    private Map<String, CAMaterialMeta> materialIDToMaterialMetaModel;
    public List<CAUserWork> userWorks;
    public List<CAUserWorkPack> userWorkPacks;
    /**
     * Grows only when addUserWork or addChallengeUserWork stores a work that replaces nothing.
     * nextSkinName shows this value plus one.
     */
    private int skinNameIndex;
    public boolean arSupported;
    public Map<String, String> productIDToPrices;
    private boolean iapNotSupported;
    private boolean iapStatusSetted;
    public String dailyMaterialLastUpdatedDate;
    public String dailyMaterialEffectiveDate;

    //app设置相关
    public boolean crystalAudioOff;
    public boolean hapticsOff;

    public List<CAUserWork> challengeUserWorks;

    /**
     * Timestamp of the last config-sourced merge. A config batch with any other timestamp
     * overwrites every meta it lists.
     */
    private long metaConfigTimestamp = 0;
    private Set<String> tappedMaterialIds;
    private Set<String> unlockedMaterialIds;
    private List<String> historySearches;
    private int installNameIndex = 0;
    public Set<String> cachedChallengeIDs;
    public static CAUserWorksHolder instance;
    public String userID;
    public String nickname;
    public String information;
    public String frame;
    public String userNameStyle;
    public String userBackground;
    public String medal;
    public int exp;
    public String thumbnail;
    public int totalUses;
    public int currentUses;
    public int totalSessions;
    public long notifications;
    public int likes;
    public int comments;
    public int news;
    public int atMes;
    public int chats;
    public int follows;
    private Map<String, Set<String>> blockedUserIdsMap;
    public List<String> friendUserIDs;
    public String deviceToken;
    public List<String> historyChatSearchs;

    /**
     * The storage key ends with the same number as serialVersionUID. initCollections runs on both
     * branches because a loaded object may carry null collections.
     */
    public static CAUserWorksHolder getInstance() {
        CAUserWorksHolder holder = instance;
        if (holder != null) {
            return holder;
        }

        holder = (CAUserWorksHolder) StoragePaths.loadObject("CAUserWorksHolder6833570002");
        instance = holder;
        if (holder == null) {
            instance = new CAUserWorksHolder();
            instance.initCollections();
        } else {
            instance.initCollections();
        }
        return instance;
    }

    /**
     * Only null collections are created and existing contents are kept, so repeated calls keep the
     * data. challengeUserWorks is not created here; its own methods create it lazily.
     */
    public final void initCollections() {
        if (materialIDToMaterialMetaModel == null) {
            materialIDToMaterialMetaModel = new HashMap<>();
        }
        if (historySearches == null) {
            historySearches = new ArrayList<>();
        }

        if (userWorks == null) {
            userWorks = new ArrayList<>();
        }

        if (userWorkPacks == null) {
            userWorkPacks = new ArrayList<>();
        }

        if (tappedMaterialIds == null) {
            tappedMaterialIds = new HashSet<>();
        }

        if (productIDToPrices == null) {
            productIDToPrices = new HashMap<>();
        }
        if (cachedChallengeIDs == null) {
            cachedChallengeIDs = new HashSet<>();
        }
        if (unlockedMaterialIds == null) {
            unlockedMaterialIds = new HashSet<>();
        }

        if (friendUserIDs == null) {
            friendUserIDs = new ArrayList<>();
        }
        if (historyChatSearchs == null) {
            historyChatSearchs = new ArrayList<>();
        }
        if (blockedUserIdsMap == null) {
            blockedUserIdsMap = new HashMap<>();
        }
    }

    /**
     * Works with an empty skinsPack are ignored. At most one stored work with the same workID is
     * replaced, and the loop breaks right after the removal, so the iterator is never advanced on
     * the changed list. The new work always goes to index 0. skinNameIndex rises only when nothing
     * was replaced, so re-saving an edited work leaves the next default name unchanged.
     */
    public final void addUserWork(CAUserWork work) {
        boolean flag;

        if (work.skinsPack.size() == 0) {
            return;
        }
        if (userWorks == null) {
            userWorks = new ArrayList<>();
        }
        Iterator<CAUserWork> it = userWorks.iterator();
        do {
            if (!it.hasNext()) {
                flag = false;
                break;
            }
            CAUserWork existing = it.next();
            if (existing.workID.equals(work.workID)) {
                userWorks.remove(existing);
                flag = true;
                break;
            }
        } while (true);
        userWorks.add(0, work);
        if (!flag) {
            skinNameIndex++;
        }
    }

    /**
     * Same replace-or-insert as addUserWork, but keyed by challengeID. A new challenge work also
     * advances the shared skinNameIndex.
     */
    public final void addChallengeUserWork(CAUserWork work) {
        boolean flag;

        if (work.skinsPack.size() == 0) {
            return;
        }
        if (challengeUserWorks == null) {
            challengeUserWorks = new ArrayList<>();
        }
        Iterator<CAUserWork> it = challengeUserWorks.iterator();
        do {
            if (!it.hasNext()) {
                flag = false;
                break;
            }
            CAUserWork existing = it.next();
            if (existing.challengeID.equals(work.challengeID)) {
                challengeUserWorks.remove(existing);
                flag = true;
                break;
            }
        } while (true);
        challengeUserWorks.add(0, work);
        if (!flag) {
            skinNameIndex++;
        }
    }

    /**
     * When decorate is set, this counts works of the type that are decorate works. For the skin
     * type without decorate, it counts skin works that are not decorate works. Otherwise it counts
     * every work of the type. Works inside packs are included. For example, one loose skin plus a
     * pack holding two skins gives 3 for the skin type with decorate false.
     */
    public final int countWorks(CACommunityWork.CAWorkType workType, boolean decorate) {
        int count = 0;
        for(CAUserWork work: userWorks) {
            if (decorate? workType.ordinal() == work.workType.ordinal() && work.isDecorate:
                    workType == CACommunityWork.CAWorkType.CAWorkTypeSkin? workType.ordinal() == work.workType.ordinal() && !work.isDecorate:
                            workType.ordinal() == work.workType.ordinal()) {
                count++;
            }
        }
        for(CAUserWorkPack userWorkPack: userWorkPacks) {
            for (CAUserWork work : userWorkPack.userWorks) {
                if (decorate ? workType.ordinal() == work.workType.ordinal() && work.isDecorate :
                            workType == CACommunityWork.CAWorkType.CAWorkTypeSkin ? workType.ordinal() == work.workType.ordinal() && !work.isDecorate :
                                    workType.ordinal() == work.workType.ordinal()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * %3d pads to a width of three, so index 0 gives "CraftMods  1". The name repeats until
     * incrementInstallName is called.
     */
    public final String nextInstallName() {
        return String.format(Locale.getDefault(), "%s%3d", "CraftMods", Integer.valueOf(installNameIndex + 1));
    }

    public final void incrementInstallName() {
        installNameIndex++;
    }

    /**
     * With skinNameIndex 2 this gives "Skin  3"; from 999 on, the number is wider than three
     * characters and gets no padding.
     */
    public final String nextSkinName() {
        return String.format(Locale.getDefault(), "Skin%3d", Integer.valueOf(skinNameIndex + 1));
    }

    /**
     * Returns the live list. Once addHistorySearch trims past 20 entries, the field points to a
     * new list, and a list returned earlier no longer follows it.
     */
    public final List<String> getHistorySearches() {
        return historySearches;
    }

    /**
     * Returns the first match, or null. A missing list is created first.
     */
    public final CAUserWork findChallengeUserWork(String challengeID) {
        if (challengeUserWorks == null) {
            challengeUserWorks = new ArrayList<>();
        }
        Iterator<CAUserWork> it = challengeUserWorks.iterator();
        while (it.hasNext()) {
            CAUserWork userWork = it.next();
            if (userWork.challengeID.equals(challengeID)) {
                return userWork;
            }
        }
        return null;
    }

    /**
     * Copies profile fields only; counters such as likes, follows and chats stay as they are.
     */
    public final void updateUserInfo(CACommunityUser communityUser) {
        userID = communityUser.userID;
        nickname = communityUser.nickname;
        information = communityUser.information;
        frame = communityUser.userFrame;
        userNameStyle = communityUser.userNameStyle;
        userBackground = communityUser.background;
        medal = communityUser.medal;
        exp = communityUser.exp;
        thumbnail = communityUser.thumbnail;
        notifications = communityUser.notifications;
    }

    /**
     * Server values overwrite the local counts and the upvoted flag of each work. Each meta is
     * stamped with the current device time, which mergeMaterialMetas later compares against. One
     * broadcast follows any non-empty batch.
     */
    public final void updateWorkMetas(CACommunityWork[] communityWorks) {
        int length = communityWorks.length;
        int i2 = 0;

        while (i2 < length) {
            CACommunityWork communityWork = communityWorks[i2];
            CAMaterialMeta model = getOrCreateMaterialMeta(communityWork.workID);

            model.total_download = communityWork.downloads;
            model.total_upvote = communityWork.upvotes;
            model.total_comment = communityWork.comments;
            model.user_upvote = communityWork.user_upvote;
            model.user_download = communityWork.user_download;
            if (communityWork.upvoted) {
                model.markUpvoted();
            } else {
                model.clearUpvoted();
            }
            int clockOffset = AppConstants.clockOffset;
            model.gmtTimestamp = System.currentTimeMillis();
            i2++;
        }
        if (communityWorks.length > 0) {
            CABroadcast.INSTANCE.sendWorkMetaUpdated(null);
        }
    }

    /**
     * A miss inserts a new meta, so even read methods such as getTotalUpvotes grow the map. A null
     * ID returns null and stores nothing.
     */
    public final CAMaterialMeta getOrCreateMaterialMeta(String material_id) {
        if (material_id == null) {
            return null;
        }
        CAMaterialMeta model = materialIDToMaterialMetaModel.get(material_id);
        if (null == model) {
            model = new CAMaterialMeta();
            model.material_id = material_id;
            materialIDToMaterialMetaModel.put(material_id, model);
        }
        return model;
    }

    /**
     * New values are computed in locals, logged if any went negative, and then clamped at 0. For
     * example, total_upvote 0 with a downvote becomes -1, is logged, and is stored as 0. Counts
     * change for any user, but the upvoted flag follows only the current user's upvotes and
     * downvotes.
     */
    public final void applyMaterialOp(String id, CAMaterialOpType operation, String userID) {
        CAMaterialMeta model = getOrCreateMaterialMeta(id);
        if (model == null) {
            return;
        }
        int download_total = model.total_download;
        int upvote_total = model.total_upvote;
        int comment_total = model.total_comment;
        int download_user = model.user_download;
        int upvote_user = model.user_upvote;
        switch (operation.ordinal()) {
            case 0:
                download_total++;
                download_user++;
                break;
            case 1:
                download_total--;
                download_user--;
                break;
            case 2:
                upvote_total++;
                upvote_user++;
                break;
            case 3:
                upvote_total--;
                upvote_user--;
                break;
            case 4:
                comment_total++;
                break;
            case 5:
                comment_total--;
                break;
        }
        if (download_total < 0 || upvote_total < 0 || comment_total < 0 || download_user < 0 || upvote_user < 0) {
            Log.e("CAUserWorksHolder", String.format("total_download=%d total_upvote=%d total_comment=%d user_download=%d user_upvote=%d", download_total, upvote_total, comment_total, download_user, upvote_user));
        }

        model.total_download = Math.max(0, download_total);
        model.total_upvote = Math.max(0, upvote_total);
        model.total_comment = Math.max(0, comment_total);
        model.user_download = Math.max(0, download_user);
        model.user_upvote = Math.max(0, upvote_user);
        if (userID != null && CACommunityServer.INSTANCE.isCurrentUserID(userID)) {
            if (CAMaterialOpType.CAMaterialOpTypeUpvote == operation) {
                model.markUpvoted();
            } else if (CAMaterialOpType.CAMaterialOpTypeDownvote == operation) {
                model.clearUpvoted();
            }
        }
        int clockOffset = AppConstants.clockOffset;
        model.gmtTimestamp = System.currentTimeMillis();
        CABroadcast.INSTANCE.sendWorkMetaUpdated(null);
    }

    /**
     * A config batch overwrites every listed meta when its timestamp differs from the last config
     * timestamp. Any other batch overwrites a meta only when the local stamp is older, and a meta
     * stamped 0 is always overwritten. metaConfigTimestamp is updated after the loop so that every
     * entry of one batch gets the same decision. Example: a local stamp of 1000 with an incoming
     * 900 keeps the local values, unless a config batch finds a last config timestamp other than
     * 900.
     */
    public final void mergeMaterialMetas(CAMaterialMeta[] materialMetas, long gmtTimestamp, boolean configSource) {
        boolean needSave = false;
        for (CAMaterialMeta materialMeta : materialMetas) {
            CAMaterialMeta oldModel = getOrCreateMaterialMeta(materialMeta.material_id);
            boolean resetMeta = configSource && metaConfigTimestamp != gmtTimestamp;
            boolean resetLocalMeta = !configSource && oldModel.gmtTimestamp < gmtTimestamp;
            if (0 == oldModel.gmtTimestamp || resetMeta || resetLocalMeta) {
                oldModel.total_comment = materialMeta.total_comment;
                oldModel.total_upvote = materialMeta.total_upvote;
                oldModel.total_download = materialMeta.total_download;
                oldModel.user_upvote = materialMeta.user_upvote;
                oldModel.user_download = materialMeta.user_download;
                needSave = true;
                oldModel.gmtTimestamp =  gmtTimestamp;
            }

        }
        if (configSource) {
            metaConfigTimestamp = gmtTimestamp;
        }
        if (needSave) {
            CABroadcast.INSTANCE.sendWorkMetaUpdated(null);
        }
    }

    /**
     * A null ID or a null set both lead to d_2.e() and a result of false.
     */
    public final boolean isMaterialUnlocked(String materialID) {
        if (materialID != null && unlockedMaterialIds != null) {
            return unlockedMaterialIds.contains(materialID);
        }
        d_2.e();
        return false;
    }

    public final void markMaterialUnlocked(String materialID) {
        if (materialID != null && unlockedMaterialIds != null) {
            unlockedMaterialIds.add(materialID);
        } else {
            d_2.e();
        }
    }

    public final boolean isMaterialTapped(String materialID) {
        if (materialID != null && tappedMaterialIds != null) {
            return tappedMaterialIds.contains(materialID);
        }
        d_2.e();
        return false;
    }

    /**
     * Set.add returns true only for a new ID, so the broadcast with the materialID extra fires
     * once per material.
     */
    public final void markMaterialTapped(String materialID) {
        if (materialID != null && tappedMaterialIds != null) {
            if (tappedMaterialIds.add(materialID)) {
                Intent intent = new Intent();
                intent.putExtra("materialID", materialID);
                CABroadcast.INSTANCE.sendBroadcast(CABroadcast.Action.WorkMetaUpdated, intent);
            }
            return;
        }
        d_2.e();
    }

    /**
     * Input is trimmed and lowercased with the default locale, and blank input is ignored. A
     * repeat moves to the front instead of being duplicated. The list is cut to the 20 newest, so
     * a 21st entry drops the oldest.
     */
    public final void addHistorySearch(String search) {
        if (search == null) {
            d_2.e();
        } else {
            String lowerCaseHistory = search.trim().toLowerCase();
            if (lowerCaseHistory.length() != 0) {
                historySearches.remove(lowerCaseHistory);
                historySearches.add(0, lowerCaseHistory);
                if (historySearches.size() > 20) {
                    historySearches = new ArrayList<>(historySearches.subList(0, 20));
                }
            }
        }
    }

    public final void clearHistorySearches() {
        historySearches.clear();
    }

    /**
     * Clamps at 0, and an unknown ID gets a new meta as a side effect.
     */
    public final int getTotalUpvotes(String materialID) {
        if (materialID == null) {
            return 0;
        }
        CAMaterialMeta model = getOrCreateMaterialMeta(materialID);
        return model != null ? Math.max(0, model.total_upvote) : 0;
    }

    /**
     * Same lookup and clamping as getTotalUpvotes.
     */
    public final int getTotalDownloads(String materialID) {
        if (materialID == null) {
            return 0;
        }
        CAMaterialMeta model = getOrCreateMaterialMeta(materialID);
        return model != null ? Math.max(0, model.total_download) : 0;
    }

    public final int getTotalComments(String materialID) {
        if (materialID == null) {
            return 0;
        }
        CAMaterialMeta model = getOrCreateMaterialMeta(materialID);
        return model != null ? Math.max(0, model.total_comment) : 0;
    }

    /**
     * Any call also records that the status is known, so isIapStatusSetted separates an unset
     * false from a reported false.
     */
    public final void setIapNotSupported(boolean iapNotSupported) {
        this.iapNotSupported = iapNotSupported;
        this.iapStatusSetted = true;
    }

    public final boolean isIapNotSupported() {
        return iapNotSupported;
    }

    public final boolean isIapStatusSetted() {
        return iapStatusSetted;
    }

    /**
     * Makes the given IDs the complete upvoted set. Each known meta is first marked or cleared by
     * membership, and then metas are created and marked for IDs not seen before.
     */
    public final void setMaterialsUpvoted(String[] materialIDs) {
        Set<String> materialIDsSet = new HashSet<>(Arrays.asList(materialIDs));
        for (CAMaterialMeta model: materialIDToMaterialMetaModel.values()) {
            if (materialIDsSet.contains(model.material_id)) {
                model.markUpvoted();
            } else {
                model.clearUpvoted();
            }
        }
        for(String materialID: materialIDs) {
            CAMaterialMeta model = getOrCreateMaterialMeta(materialID);
            if (null != model) {
                model.markUpvoted();
            }
        }
        CABroadcast.INSTANCE.sendWorkMetaUpdated(null);
    }

    /**
     * An unknown ID first gets a new meta; the answer comes from that meta's isOwned().
     */
    public final boolean isMaterialOwned(String materialID) {
        if (materialID == null) {
            return false;
        }
        CAMaterialMeta model = getOrCreateMaterialMeta(materialID);
        return null != model? model.isOwned():false;
    }

    /**
     * Keeps one blocked set per logged-in user ID and does nothing when logged out. The set is
     * replaced, and BlockedUserUpdated sent, only when the new IDs differ. An empty result
     * therefore clears a non-empty set and broadcasts, while identical results send nothing.
     */
    public final void updateBlockedUsers(CACommunityUser[] results) {
        CACommunityServer tokenn = CACommunityServer.INSTANCE;
        if (!tokenn.isLoggedIn()) {
            return;
        }

        String communityID = tokenn.getUserID();
        if (communityID != null) {
            Set<String> result = new HashSet<>();
            for (CACommunityUser user: results) {
                result.add(user.userID);
            }
            // HashSetFactory supplies the empty set the first time this user ID appears.
            Set<String> blockedUserIds = blockedUserIdsMap.computeIfAbsent(communityID, new HashSetFactory());
            if (!blockedUserIds.equals(result)) {
                blockedUserIds.clear();
                blockedUserIds.addAll(result);
                CABroadcast.INSTANCE.sendBroadcast(CABroadcast.Action.BlockedUserUpdated, null);
            }
        } else {
            d_2.e();
        }
    }
}
