/*
 * Talks to the community HTTP API for the signed-in user. Each operation checks its preconditions,
 * usually isSignedIn, builds a path with query parameters and passes it through buildUrl to
 * NetworkRequester: either queued as a CommunityRequest with a success and an error listener, or
 * sent through requestSync, whose response text some methods parse at once with parseResult. The
 * signed-in user comes from getCurrentUser, which copies the saved fields of CAUserWorksHolder
 * into a cached CACommunityUser until clearUser or invalidate drops it. Unread message counts live
 * in CAUserWorksHolder, and the methods here that change them send a MessagesUpdated broadcast;
 * follow, unfollow, like and unlike change local state and send a work-meta broadcast before their
 * request goes out. Follow states are cached per signed-in user in followInfoCache, and two
 * AtomicBoolean flags keep the new-message query and the material-meta request from being sent
 * twice at once.
 */
package com.lanratix.craftmods.network.http;

import android.graphics.Bitmap;
import android.util.Log;

import com.amplifyframework.core.Amplify;
import com.applovin.exoplayer2.a.CallbackDispatcher;
import com.applovin.exoplayer2.b0_2;
import com.applovin.exoplayer2.e0_2;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.data.achievement.CAAchievementManager;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.network.socketio.cache.CAChatRoomCacheItem;
import com.lanratix.craftmods.network.socketio.cache.CAChatRoomCacheManager;
import com.lanratix.craftmods.serializable.CAAchievementItem;
import com.lanratix.craftmods.serializable.CAAchievementLevelModel;
import com.lanratix.craftmods.serializable.CAAchievementModel;
import com.lanratix.craftmods.serializable.CACahcedFollowInfo;
import com.lanratix.craftmods.serializable.CAChatRoom;
import com.lanratix.craftmods.serializable.CACommunityCheckIn;
import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.serializable.CACommunityComment;
import com.lanratix.craftmods.serializable.CACommunityMessage;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CACommunityWorkReward;
import com.lanratix.craftmods.serializable.CALocalizedModel;
import com.lanratix.craftmods.serializable.CAMissionItem;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.download.StorageResultConsumer;
import app.download.TemplateRegistry;
import app.community.listener.CommunityResultListener;
import app.community.listener.SimpleResultForwarder;
import util.AppConstants;
import util.MainThreadRunner;
import app.ui2.CommunityWorksCallback;
import handlers.ResponseHandler;
import org.json.JSONObject;
import app.community.listener.AchievementErrorListener;
import app.community.listener.AchievementFetchListener;
import app.community.listener.CommunityErrorForwarder;
import app.community.listener.CommunityErrorListener;
import app.community.listener.FollowUserListener;
import app.community.listener.LookedCheckListener;
import app.community.listener.MissionReceiveRequest;
import app.community.listener.ParsedCodeListener;
import app.community.listener.CommunityErrorResetListener;
import app.community.listener.NoticeCountListener;
import app.community.listener.SimpleResultListener;
import app.community.listener.UploadStateListener;
import app.community.listener.UserListErrorListener;
import app.community.listener.UserListListener;
import network.NetworkRequester;
import app.publish.PostUploader;
import request.CommunityRequest;
import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;
import storage.WorkPackager;
import tasks.ServerTask;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

/**
 * Its onResult(int), from CAApplication.IntCallback, drives the periodic refresh further down; the
 * static helpers such as refreshUser work on INSTANCE.
 */
public final class CACommunityServer implements CAApplication.IntCallback {
    /**
     * INSTANCE, instance and shared are the same object, so currentUser, followInfoCache and the
     * loading flags are shared whichever name a caller uses.
     */
    public static final CACommunityServer INSTANCE = new CACommunityServer();
    public static final CACommunityServer instance = INSTANCE;
    public static final CACommunityServer shared = INSTANCE;
    /**
     * The simple class name, used as the log tag of the material-meta request.
     */
    public static final String TAG = CACommunityServer.class.getSimpleName();

    /**
     * Its ordinal is sent as the type parameter by loadMessages and markMessagesRead, so
     * reordering the constants changes what the server is asked for. decreaseMessageCount and
     * clearMessageCount handle the first five and send CAServerMessageTypeChats to their else
     * branch without touching any count.
     */
    public enum CAServerMessageType {
        CAServerMessageTypeComment, CAServerMessageTypeLike, CAServerMessageTypeAtMe,CAServerMessageTypeNews,CAServerMessageTypeFollow,
        CAServerMessageTypeChats,
    }

    /**
     * loadWorks accepts only Following, Recent and Popular; any other source makes it call
     * onFailure(null) and return null.
     */
    public enum CACommunityWorksSource {
        CACommunityWorksSourceRecent, CACommunityWorksSourcePopular,
        CACommunityWorksSourceUser, CACommunityWorksSourceFollowing, CACommunityWorksSourceUpvoted,
        CACommunityWorksSourceChallenge, CACommunityWorksSourceDaysAgo,
    }

    /**
     * Gson reads and writes these constants as the strings 0, 1 and 2 through their SerializedName
     * values, not as their names.
     */
    public enum CACommunityCommentSort {@com.google.gson.annotations.SerializedName("0") CACommunityCommentSortRecent, @com.google.gson.annotations.SerializedName("1") CACommunityCommentSortHot, @com.google.gson.annotations.SerializedName("2") CACommunityCommentSortOld}

    /**
     * loadWorks turns these into the time_dimension number for popular works: Week 1, Month 2,
     * Quarter 3, Year 4, while AllTime falls to the default of 0.
     */
    public enum CATimeDimension { CATimeDimensionWeek, CATimeDimensionMonth, CATimeDimensionQuarter,
        CATimeDimensionYear, CATimeDimensionAllTime }


    /**
     * Each SerializedName number equals the constant's ordinal, so Gson values and ordinals agree.
     * CAMessageTypeNum is last, and its ordinal 16 is what queryNewMessages, loadMessages and
     * markMessagesRead send as type_max, so a type added before it raises that value.
     */
    public enum CAMessageType {
        @com.google.gson.annotations.SerializedName("0") CAMessageTypeLike,@com.google.gson.annotations.SerializedName("1") CAMessageTypeComment,@com.google.gson.annotations.SerializedName("2") CAMessageTypeFollow,@com.google.gson.annotations.SerializedName("3") CAMessageTypeLikeComment,
        @com.google.gson.annotations.SerializedName("4") CAMessageTypeContentAtUser,@com.google.gson.annotations.SerializedName("5") CAMessageTypeCommentAtUser,@com.google.gson.annotations.SerializedName("6") CAMessageTypeSystemFeaturedWork,
        @com.google.gson.annotations.SerializedName("7") CAMessageTypeSystemFeaturedUser,@com.google.gson.annotations.SerializedName("8") CAMessageTypeSystemChallenge, @com.google.gson.annotations.SerializedName("9") CAMessageTypeSystemRefund,
        @com.google.gson.annotations.SerializedName("10") CAMessageTypeSystemReward, @com.google.gson.annotations.SerializedName("11") CAMessageTypeSystemDecoration,@com.google.gson.annotations.SerializedName("12") CAMessageTypeSystemVote, @com.google.gson.annotations.SerializedName("13") CAMessageTypeSystemGift,
        @com.google.gson.annotations.SerializedName("14") CAMessageTypeSystemPoke, @com.google.gson.annotations.SerializedName("15") CAMessageTypeCreditToUser,@com.google.gson.annotations.SerializedName("16") CAMessageTypeNum,
    }

    // callers name the failure two ways; requests that only succeed or fail report onSuccess()
    public interface CommunityCallback {
        /**
         * The one abstract method. Many methods here call it with null when a precondition fails,
         * so implementations must accept a null exception.
         */
        void onFailure(Exception e);

        /**
         * Callers that report onError reach the same handler as onFailure unless an implementation
         * overrides it.
         */
        default void onError(Exception e) {
            onFailure(e);
        }

        /**
         * Empty by default. onUploaded and onPublishSuccess both route here, so one override
         * covers all three names.
         */
        default void onSuccess() {
        }

        default void onUploaded() {
            onSuccess();
        }

        default void onPublishSuccess() {
            onSuccess();
        }
    }

    /**
     * updateAchievement hands it to AchievementFetchListener and AchievementErrorListener, and
     * calls onFailure(null) itself when the achievement ID is not in the registry.
     */
    public interface AchievementCallback extends CommunityCallback {
        void onAchievement(CAAchievementItem achievementItem);
    }

    public interface ActionCallback extends CommunityCallback {
    }

    // a yes/no answer of the server: followed, pinned, looked...
    public interface FollowListener extends CommunityCallback {
        /**
         * topWork reports a failed precondition as onResult(false) rather than onFailure, so a
         * false result does not always come from the server.
         */
        void onResult(boolean result);
    }

    public interface BooleanResultCallback extends FollowListener {
        /**
         * Same signature as FollowListener.onResult, so one implementation serves both; only the
         * parameter name differs.
         */
        void onResult(boolean likeResult);
    }

    public interface RequestCallback extends CommunityCallback {
    }

    public interface QueryCallback extends CommunityCallback {
    }

    public interface SendCallback extends CommunityCallback {
    }

    /**
     * createChat, createChatWith and exitChatGroup take this and call onFailure(null) themselves
     * on most failed preconditions; createChat returns without any call when fewer than two
     * distinct IDs remain.
     */
    public interface ChatRoomCallback extends CommunityCallback {
        void onChatRoom(CAChatRoom chatRoom);
    }

    public interface RoomListener extends ChatRoomCallback {
        /**
         * Forwards to onChatRoom, so implementers supply only that method.
         */
        default void onRoomLoaded(CAChatRoom room) {
            onChatRoom(room);
        }
    }

    public interface ChatRoomsCallback extends CommunityCallback {
        void onChatRooms(CAChatRoom[] chatRooms);
    }

    // a WorksListener too, as the works requests' answer handlers take it
    public interface WorksCallback extends CommunityCallback, WorksListener {
        /**
         * WorksListener's defaults end here: onSuccess goes to onWorksLoaded, which this interface
         * forwards to onWorks.
         */
        void onWorks(CACommunityWork[] works);

        /**
         * Redeclared abstract because CommunityCallback makes onFailure abstract while
         * WorksListener gives it a default; Java rejects an interface that inherits both without
         * choosing.
         */
        void onFailure(Exception e);

        /**
         * Both parents define a default onError, so Java requires this override; it forwards to
         * onFailure like the others.
         */
        default void onError(Exception e) {
            onFailure(e);
        }

        default void onWorksLoaded(CACommunityWork[] works) {
            onWorks(works);
        }
    }

    // listeners name the result and the error two ways each; callers call onSuccess/onError
    public interface WorksListener {
        /**
         * Every method has a default, so a listener can override only the one it needs. onSuccess
         * and onError each forward to their other name, and the end points onWorksLoaded and
         * onFailure do nothing unless overridden.
         */
        default void onSuccess(CACommunityWork[] works) { onWorksLoaded(works); }
        default void onWorksLoaded(CACommunityWork[] works) {}
        default void onError(Exception e) { onFailure(e); }
        default void onFailure(Exception e) {}
    }

    public interface UsersCallback extends CommunityCallback {
        /**
         * loadBlockList hands its callback to the response listeners; BlockListCallback below
         * routes this method to onBlockList.
         */
        void onUsersLoaded(CACommunityUser[] users);
    }

    public interface BlockListCallback extends UsersCallback {
        void onBlockList(CACommunityUser[] users);

        default void onUsersLoaded(CACommunityUser[] users) {
            onBlockList(users);
        }
    }

    public interface ChallengeWorksCallback extends CommunityCallback {
        /**
         * loadChallengeWorks passes the callback to its success and error listeners, and returns
         * before any call when the challenge ID is null or empty.
         */
        void onChallengeWorks(CACommunityWork[] works, CACommunityChallenge challenge);
    }

    public interface LoadCallback extends CommunityCallback {
    }

    // a page of a work's comments, as the server answered it
    public interface ReadCallback extends CommunityCallback {
        /**
         * A default that ignores the comments, so implementations that need them must override it.
         */
        default void onComments(CACommunityComment[] comments) {
        }
    }

    public interface ShareCallback extends CommunityCallback {
    }

    // a mission's state; claimed tells whether its reward was taken before
    public interface ItemCallback extends CommunityCallback {
        /**
         * checkMission hands the callback to MissionReceiveRequest together with the mission ID
         * and the caller's location, and to CommunityErrorForwarder for failures.
         */
        void onMission(CAMissionItem missionItem, boolean claimed);
    }

    public interface MissionCallback extends ItemCallback {
        /**
         * Same signature as ItemCallback.onMission, so one implementation satisfies both.
         */
        void onMission(CAMissionItem missionItem, boolean z);
    }

    public interface CompletionCallback extends CommunityCallback {
        /**
         * Makes onSuccess abstract again, so each implementation must supply it; updateThumbnail's
         * upload step uses this to run updateUser only after the file is stored.
         */
        void onSuccess();
    }

    public interface UpdateCallback extends CommunityCallback {
    }

    public interface WorkRewardCallback extends CommunityCallback {
        void onWorkReward(CACommunityWorkReward workReward);
    }

    public interface CommunityRewardListener extends WorkRewardCallback {
        /**
         * Forwards to onWorkReward; loadWorkRewards takes this type.
         */
        default void onReward(CACommunityWorkReward workReward) {
            onWorkReward(workReward);
        }
    }
    public interface ReportCallback extends CommunityCallback {
    }

    public interface LikeCallback extends CommunityCallback {
    }

    // the signed-in user's missions and the server's time ("ca_missions"), or the request's failure
    public interface MissionsCallback {
        /**
         * Not a CommunityCallback: there is no onFailure or onSuccess default here, so failures
         * arrive only through this method.
         */
        void onError(Exception e);

        void onMissionsLoaded(CAMissionItem[] items, long serverTime);
    }

    public interface UserCallback extends CommunityCallback {
        /**
         * signIn and refreshUser pass their UserCallback to the response listeners; a failed
         * precondition in signIn calls onFailure(null) instead.
         */
        void onUser(CACommunityUser user);

        /**
         * Forwards to onUser, so callers may use either name.
         */
        default void onSuccess(CACommunityUser user) {
            onUser(user);
        }
    }

    public interface ResultCallback extends CommunityCallback {
    }

    // the signed-in user's daily check-in as the server answered it
    public interface CheckInCallback extends CommunityCallback {
        void onCheckIn(CACommunityCheckIn checkIn);
    }

    public interface CrystalCallback extends CommunityCallback {
        /**
         * updateCrystal passes its callback to the response listeners and calls onFailure(null)
         * itself when nobody is signed in or the user ID is not the signed-in user's.
         */
        void onCrystalUpdated(int in, String[] stringArray);
    }

    public interface StatusCallback extends CommunityCallback {
    }

    public interface MessagesCallback extends CommunityCallback {
        void onMessages(CACommunityMessage[] messages);
    }

    /**
     * loadMessages takes this type; it adds nothing to MessagesCallback.
     */
    public interface MessageListResultCallback extends MessagesCallback {
    }

    // the chat history of a room being loaded (CAChatActivity)
    public interface SignInCallback extends CommunityCallback {
    }

    // the vote of a work being loaded (CommunityWorkCard)
    public interface VoteInfoListener extends CommunityCallback {
    }

    /**
     * Starts with empty caches, both loading flags false and no current user, so the first
     * getCurrentUser call builds the user from CAUserWorksHolder.
     */
    public CACommunityServer() {
        cachedItems = new ArrayList<>();
        queryingNewMessages = new AtomicBoolean(false);
        materialMetasLoading = new AtomicBoolean(false);
        followInfoCache = new HashMap<>();
        pendingRequests = new HashMap<>();
        currentUser = null;
    }

    public final ArrayList cachedItems;
    /**
     * queryNewMessages sets it with compareAndSet(false, true) and returns at once while it is
     * true, so the flag must go back to false once a query ends or no later query is sent.
     */
    public final AtomicBoolean queryingNewMessages;
    /**
     * Guards loadMaterialMetas the same way: after one request has been queued, further calls
     * return until the flag is reset.
     */
    public final AtomicBoolean materialMetasLoading;
    /**
     * Keyed by the signed-in user's ID, each list holding that user's cached follow state for
     * other users; getFollowInfos creates a list on first use, and only the list of the current ID
     * is read or changed.
     */
    public final HashMap<String, ArrayList<CACahcedFollowInfo>> followInfoCache;
    public final HashMap pendingRequests;

    /**
     * Cached copy of the saved user; read it through getCurrentUser, which fills it in lazily,
     * rather than directly.
     */
    public CACommunityUser currentUser;

    /**
     * Unwraps the server's JSON envelope: only code 0 yields a value, parsed from the text under
     * result into dslClass by JsonFileWriter.fromJson. For example an answer with code 0 and a
     * result returns the parsed object, code 3 returns null, and text that is not JSON or lacks
     * code is caught and also returns null, so callers cannot tell a server error from bad input.
     */
    public static Object parseResult(Class dslClass, String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.getInt("code") == 0) {
                return JsonFileWriter.fromJson(dslClass, jsonObject.getString("result"));
            }
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            return null;
        }
    }

    /**
     * Prefixes the configured server URL and appends the fixed feature flags with & or ? as
     * needed. For example ca_User?user_id=AbC becomes
     * <server>/ca_user?user_id=AbC&post_enabled=1&sound_enabled=1&map_enabled=1&chat_video_enabled=1&client_type=1,
     * while ca_works with no query gets ?post_enabled=1 and the rest instead.
     */
    public static String buildUrl(String urlPath) {
        // only the API name is lower-cased: the query holds user text (nicknames, comments...)
        int query = urlPath.indexOf('?');
        String urlPathLower = query < 0 ? urlPath.toLowerCase() : urlPath.substring(0, query).toLowerCase() + urlPath.substring(query);
        // The server base is read from TemplateRegistry's config on each call, so a config change
        // applies to the next request; every HTTP request built in this class passes through this
        // string.
        String realUrl = TemplateRegistry.instance.config.communityServerUrl +
                "/" + urlPathLower + (urlPathLower.contains("?") ? "&" : "?" ) +
                "post_enabled=1&sound_enabled=1&map_enabled=1&chat_video_enabled=1&client_type=1";
        return realUrl;
    }

    // other names callers use for buildUrl and parseResult
    public static String buildRequest(String urlPath) {
        return buildUrl(urlPath);
    }

    public static String buildRequestUrl(String urlPath) {
        return buildUrl(urlPath);
    }

    public static String apiUrl(String urlPath) {
        return buildUrl(urlPath);
    }

    public static String signUrl(String urlPath) {
        return buildUrl(urlPath);
    }

    public static Object parse(Class dslClass, String str) {
        return parseResult(dslClass, str);
    }

    public static Object parseJson(Class dslClass, String str) {
        return parseResult(dslClass, str);
    }

    public static Object fromJson(Class dslClass, String str) {
        return parseResult(dslClass, str);
    }

    /**
     * Needs a user with an ID, otherwise onFailure(null). The sign-in query always carries user_id
     * and adds thumbnail and nickname only when present, both passed through
     * NetworkRequester.encode since they are free text; the success listener gets this server and
     * the callback, the error listener the callback.
     */
    public final void signIn(CACommunityUser user, UserCallback callback) {
        if (user == null || user.userID == null) {
            callback.onFailure(null);
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
            return;
        }
        String queryUrl = "ca_user_signin?user_id=" + user.userID;
        if (user.thumbnail != null) {
            queryUrl = queryUrl + "&thumbnail=" + NetworkRequester.encode(user.thumbnail);
        }
        if (user.nickname != null) {
            queryUrl = queryUrl + "&nickname=" + NetworkRequester.encode(user.nickname);
        }
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(queryUrl),
                new com.applovin.exoplayer2.a.v_2(11, this, callback),
                new com.applovin.exoplayer2.a.w_2(callback, 21)));
    }

    /**
     * True only for a non-null current user with a non-empty ID; the first call after start or
     * invalidate may build the user from CAUserWorksHolder as a side effect of getCurrentUser.
     */
    public final boolean isSignedIn() {
        return getCurrentUser() != null && getCurrentUser().userID != null && getCurrentUser().userID.length() > 0;
    }

    /**
     * Mutes or unmutes a cached room and moves its unread count out of or back into the global
     * chats count, so muted rooms do not add to it. With chats 5 and a room holding 3 unread,
     * muting gives 2 and unmuting returns to 5. An unknown room ID changes nothing; setting the
     * state it already has changes no count but still saves the item and broadcasts.
     */
    public static void setChatRoomMuted(String str, boolean z) {
        CAChatRoomCacheItem item = CAChatRoomCacheManager.getInstance().get(str);
        if (item == null) {
            return;
        }
        boolean wasMuted = item.muted;
        item.muted = z;
        CAChatRoomCacheManager.getInstance().put(item, str);
        if (wasMuted && !z) {
            CAUserWorksHolder.getInstance().chats += item.unread;
        } else if (!wasMuted && z) {
            CAUserWorksHolder.getInstance().chats -= item.unread;
        }
        // Clamps at zero in case the count had already fallen below the room's unread number.
        CAUserWorksHolder.getInstance().chats = Math.max(0, CAUserWorksHolder.getInstance().chats);
        CABroadcast.sendBroadcast(CABroadcast.Action.MessagesUpdated, null);
    }

    /**
     * Loads a page of one user's works, sending location and length unchanged as the paging
     * values. The request goes through requestSync with listeners for the callback, and the same
     * response text is also parsed here; the returned array is null when there is no response, the
     * code is non-zero or the JSON is bad. A missing user or user ID calls onFailure(null) and
     * returns null without a request.
     */
    public final CACommunityWork[] loadUserWorks(int location, int length, CACommunityUser user, WorksListener callback) {
        if (user == null || user.userID == null) {
            callback.onFailure(null);
            return null;
        }
        String str = ("ca_user_works?user_id=" + user.userID + "&location=") + location + ("&length=") + length;
        // relation_user_id is added only when signed in, carrying the viewer's ID.
        if (isSignedIn())
            str = str + "&relation_user_id=" + getCurrentUser().userID ;
        String responseStr = NetworkRequester.instance.requestSync(buildUrl(str),
                new com.applovin.exoplayer2.a.x_2(8, this, callback), new com.applovin.exoplayer2.a.p_2(callback, 24)).getResponse();
        if (responseStr != null) {
            return (CACommunityWork[]) parseResult(CACommunityWork[].class, responseStr);
        }
        else return null;
    }

    /**
     * Pushes the whole current profile, not just changed fields. vip is read from CAIAPManager at
     * send time rather than from the cached user, free-text fields go through
     * NetworkRequester.encode and are left out when null, while name style, frame and medal are
     * always sent, as none when null, so the server gets an explicit value for each. Not signed in
     * calls onFailure(null).
     */
    public final void updateUser(CommunityCallback callback) {
        if (isSignedIn() == false) {
            callback.onFailure(null);
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
            return;
        }
        String url = "ca_user_update?user_id=" + getCurrentUser().userID + "&vip=" + CAIAPManager.isVip() + "&notifications=" + getCurrentUser().notifications;
        if (getCurrentUser().nickname != null) {
            url = url + "&nickname=" + NetworkRequester.encode(getCurrentUser().nickname);
        }
        if (getCurrentUser().thumbnail != null) {
            url = url + "&thumbnail=" + NetworkRequester.encode(getCurrentUser().thumbnail);
        }
        if (getCurrentUser().information != null) {
            url = url + "&information=" + NetworkRequester.encode(getCurrentUser().information);
        }
        if (getCurrentUser().background != null) {
            url = url + "&background=" + NetworkRequester.encode(getCurrentUser().background);
        }
        if (getCurrentUser().userNameStyle != null) {
            url = url + "&user_name_style=" + getCurrentUser().userNameStyle;
        }
        else {
            url = url + "&user_name_style=none";
        }
        if (getCurrentUser().userFrame != null) {
            url = url + "&user_frame=" + getCurrentUser().userFrame;
        }
        else {
            url = url + "&user_frame=none";
        }
        if (getCurrentUser().medal != null) {
            url = url + "&medal=" + getCurrentUser().medal;
        }
        else {
            url = url + "&medal=none";
        }
        // device_token is sent as stored, without encoding, and only when the holder has one.
        if (CAUserWorksHolder.getInstance().deviceToken != null) {
            url = url + "&device_token=" + CAUserWorksHolder.getInstance().deviceToken;
        }
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(url), new ParsedCodeListener(callback, 0), new SimpleResultListener(callback, 0)));
    }

    /**
     * Saves a new avatar as a PNG in the cache, uploads it with Amplify Storage and, only after
     * the upload succeeds, calls updateUser so the server learns the new file name. With neither
     * bitmap nor tag it skips the upload and just calls updateUser; not signed in calls
     * onFailure(null).
     */
    public final void updateThumbnail(Bitmap bitmap, String tag, CommunityCallback callback) {
        if (isSignedIn() == false) {
            callback.onFailure(null);
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
            return;
        }
        if (bitmap == null && tag == null) {
            updateUser(callback);
            return;
        }
        String watermakr = "avatar";
        if (isSignedIn())
            watermakr = getUserID();
        // With tag t, user u1 and timestamp T the name is thumbnail#u1#t#T.png; without a tag it
        // is thumbnail#u1#T.png. The same name serves as the local cache file and, through
        // remoteKey, as the storage key.
        String fileName = tag != null ? String.format("%s#%s#%s#%s.png", "thumbnail", watermakr, tag, AppConstants.timestamp()) : String.format("%s#%s#%s.png", "thumbnail", watermakr, AppConstants.timestamp());
        // The new name is set on the cached user and the holder before the upload starts, so local
        // state already shows it even if the upload later fails.
        getCurrentUser().thumbnail = fileName;
        CAUserWorksHolder.getInstance().thumbnail = fileName;
        Path path = StoragePaths.cachePath(fileName);
        AddonPaths.saveBitmapAsPng(bitmap, path);
        String uploadFile = StoragePaths.remoteKey(fileName);
        // Bridges the upload result to the caller: a failure goes straight to callback, while
        // success chains into updateUser, whose listeners then receive the same callback.
        CompletionCallback uploadCallback = new CompletionCallback() {

            @Override
            public final void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public final void onSuccess() {
                CACommunityServer.this.updateUser(callback);
            }
        };
        // Amplify's uploadFile takes the storage key, the local file, a success consumer and an
        // error consumer; both consumers wrap uploadCallback.
        Amplify.Storage.uploadFile(uploadFile, path.toFile(), new StorageResultConsumer(uploadCallback, 2),
                new com.amplifyframework.storage.s3.operation.c_2(uploadCallback, 1));
    }

    // removes one of the signed-in user's works from the community ("ca_user_remove_work")
    public final void deleteWork(String workID, CommunityCallback callback) {
        if (workID == null || isSignedIn() == false) {
            callback.onFailure(null);
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
            return;
        }
        // The work ID goes through encode; user_id is the signed-in user's.
        String url = "ca_user_remove_work?user_id=" + getCurrentUser().userID + "&work_id=" + NetworkRequester.encode(workID);
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(url), new SimpleResultForwarder(callback, 0),
                new CommunityResultListener(callback, 0)));
    }

    /**
     * Sends ca_top_work for one work; a null work ID or no sign-in answers onResult(false) without
     * a request. local chooses type=1, otherwise type=0, while local=1 is sent in both cases, so
     * topWork(id, true, cb) asks for ca_top_work?work_id=...&type=1&local=1.
     */
    public final void topWork(String workID, boolean local, FollowListener callback) {
        if (workID == null || isSignedIn() == false) {
            callback.onResult(false);
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
            return;
        }
        String url = "ca_top_work?work_id=" + NetworkRequester.encode(workID) + "&type=" + (local ? 1 : 0) + "&local=1";
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(url), new LookedCheckListener(callback, 1),
                new CommunityErrorListener(callback, 1)));
    }

    /**
     * Lowers one unread counter by one, never below zero, and broadcasts only when the counter was
     * above zero: comments 1 becomes 0 with a broadcast, comments 0 stays 0 with none. Chats and
     * any other type reach the else branch and change nothing.
     */
    public static void decreaseMessageCount(CAServerMessageType cAServerMessageType) {
        boolean needUpdate = false;
        if (CAServerMessageType.CAServerMessageTypeComment == cAServerMessageType) {
            needUpdate = CAUserWorksHolder.getInstance().comments > 0;
            CAUserWorksHolder.getInstance().comments = Math.max(0, CAUserWorksHolder.getInstance().comments - 1);
        } else if (CAServerMessageType.CAServerMessageTypeLike == cAServerMessageType) {
            needUpdate = CAUserWorksHolder.getInstance().likes > 0;
            CAUserWorksHolder.getInstance().likes = Math.max(0, CAUserWorksHolder.getInstance().likes - 1);
        } else if (CAServerMessageType.CAServerMessageTypeAtMe == cAServerMessageType) {
            needUpdate = CAUserWorksHolder.getInstance().atMes > 0;
            CAUserWorksHolder.getInstance().atMes = Math.max(0, CAUserWorksHolder.getInstance().atMes - 1);
        } else if (CAServerMessageType.CAServerMessageTypeNews == cAServerMessageType) {
            needUpdate = CAUserWorksHolder.getInstance().news > 0;
            CAUserWorksHolder.getInstance().news = Math.max(0, CAUserWorksHolder.getInstance().news - 1);
        } else if (CAServerMessageType.CAServerMessageTypeFollow == cAServerMessageType) {
            needUpdate = CAUserWorksHolder.getInstance().follows > 0;
            CAUserWorksHolder.getInstance().follows = Math.max(0, CAUserWorksHolder.getInstance().follows - 1);
        } else {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }
        if (needUpdate) {
            CABroadcast.sendBroadcast(CABroadcast.Action.MessagesUpdated, null);
        }
    }

    /**
     * Order matters: clearUser drops the user first, so refreshState(true) then sees a signed-out
     * state, sets every unread count to zero and sends the mission and achievement broadcasts,
     * before the crystal refresh and the SignOut broadcast. Does nothing when nobody is signed in.
     */
    public final void signOut() {
        if (isSignedIn() == false) {
            return;
        }
        clearUser();
        refreshState(true);
        CACrystalObject.getInstance().refresh(false);
        CABroadcast.sendBroadcast(CABroadcast.Action.SignOut, null);
    }

    /**
     * Sends ca_unblock for the given user with no caller callback; both listeners get this server,
     * as in queryNewMessages but with 0 instead of 1 as second argument. A missing user, user ID
     * or sign-in makes it return silently.
     */
    public final void unblock(CACommunityUser user) {
        if (user == null || user.userID == null || isSignedIn() == false) {
            return;
        }
        String url = "ca_unblock?user_id=" + getCurrentUser().userID + "&block_user_id=" + user.userID;
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(url), new NoticeCountListener(this, 0),
                new CommunityErrorResetListener(this, 0)));
    }

    /**
     * Marks the user as not followed in the local cache and broadcasts before the request is sent,
     * so screens change at once. FollowUserListener, given this server and the user, is the error
     * listener here, the reverse of follow, where it is the success listener.
     */
    public final void unfollow(CACommunityUser user) {
        if (user == null || user.userID == null || isSignedIn() == false) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
            return;
        }
        String url = "ca_unfollow?user_id=" + getCurrentUser().userID + "&following_user_id=" + user.userID;
        setFollowed(user, false, true);
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(url), new b0_2(12), new FollowUserListener(this, user)));
    }

    /**
     * Signed out, it zeroes all six counts through updateMessageCounts, which broadcasts only if
     * any was non-zero. Signed in, it queues one ca_query_new_message_v1 request unless another is
     * still running.
     */
    public final void queryNewMessages() {
        if (isSignedIn() == false) {
            updateMessageCounts(0, 0,0,0,0, 0);
            return;
        }
        // compareAndSet makes the check and the set one step, so two threads calling together
        // cannot both send a query.
        if (this.queryingNewMessages.compareAndSet(false, true) == false) {
            // a query is already running
            return;
        }
        // type_max is CAMessageTypeNum's ordinal, 16.
        String url = "ca_query_new_message_v1?user_id=" + getCurrentUser().userID + "&type_max=" + CAMessageType.CAMessageTypeNum.ordinal();
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(url), new NoticeCountListener(this, 1),
                new CommunityErrorResetListener(this, 1)));
    }

    /**
     * Stores the follow state each work's author reports, without a broadcast per work, then sends
     * one work-meta broadcast for the whole batch; works with no user are skipped. The array and
     * its entries must not be null.
     */
    public final void cacheFollowInfo(CACommunityWork[] works) {
        for (CACommunityWork work : works) {
            CACommunityUser user = work.user;
            if (user != null) {
                setFollowed(user, user.isFollowed(), false);
            }
        }
        notifyWorkMetaUpdated();
    }

    /**
     * Replaces all six counts at once and broadcasts a single MessagesUpdated only if at least one
     * differs, so polling with unchanged numbers sends nothing.
     */
    public static void updateMessageCounts(int comments, int likes, int atmes, int news, int follows, int chats) {
        if (comments != CAUserWorksHolder.getInstance().comments ||
                likes != CAUserWorksHolder.getInstance().likes ||
                atmes != CAUserWorksHolder.getInstance().atMes ||
                news != CAUserWorksHolder.getInstance().news ||
                follows != CAUserWorksHolder.getInstance().follows ||
                chats != CAUserWorksHolder.getInstance().chats) {
            CAUserWorksHolder.getInstance().comments = comments;
            CAUserWorksHolder.getInstance().likes = likes;
            CAUserWorksHolder.getInstance().atMes = atmes;
            CAUserWorksHolder.getInstance().news = news;
            CAUserWorksHolder.getInstance().follows = follows;
            CAUserWorksHolder.getInstance().chats = chats;

            CABroadcast.sendBroadcast(CABroadcast.Action.MessagesUpdated, null);
        }
    }

    /**
     * Zeroes one room's unread count and saves the item; the global chats count drops by the old
     * number only for unmuted rooms, since setChatRoomMuted already took a muted room's count out.
     * With chats 7 and an unmuted room holding 4, chats becomes 3 and a broadcast follows. Null or
     * unknown rooms and rooms with no unread messages change nothing.
     */
    public static void markChatRoomRead(String roomID) {
        if (roomID == null) return;
        CAChatRoomCacheItem item = CAChatRoomCacheManager.getInstance().get(roomID);
        if (item == null) return;
        int oldUnreadCount = item.unread;
        if (oldUnreadCount == 0) return;
        item.unread = 0;
        CAChatRoomCacheManager.getInstance().put(item, roomID);
        if (item.muted) return;
        if (oldUnreadCount > 0) {
            CAUserWorksHolder.getInstance().chats -= oldUnreadCount;
            CAUserWorksHolder.getInstance().chats = Math.max(0, CAUserWorksHolder.getInstance().chats);
            CABroadcast.sendBroadcast(CABroadcast.Action.MessagesUpdated, null);
        }
    }

    /**
     * Records whether the signed-in user follows user, adding a cache entry when none exists, and
     * broadcasts only when refresh is true. The user must not be null and a null user ID is
     * ignored; when nobody is signed in getFollowInfos hands back a fresh list each call, so
     * nothing is kept.
     */
    public final void setFollowed(CACommunityUser user, boolean z, boolean refresh) {
        if (user.userID == null) {
            return;
        }
        CACahcedFollowInfo cachedInfo = findFollowInfo(user);
        if (cachedInfo == null) {
            cachedInfo = new CACahcedFollowInfo();
            cachedInfo.userID = user.userID;
            getFollowInfos().add(cachedInfo);
        }
        cachedInfo.followed = z;
        if (refresh) {
             notifyWorkMetaUpdated();
        }
    }

    /**
     * Sets one unread counter to zero and broadcasts only when it was above zero; Chats and other
     * types change nothing.
     */
    public static void clearMessageCount(CAServerMessageType cAServerMessageType) {
        boolean needBroadcast = false;
        if (CAServerMessageType.CAServerMessageTypeComment == cAServerMessageType) {
            needBroadcast = CAUserWorksHolder.getInstance().comments > 0;
            CAUserWorksHolder.getInstance().comments = 0;
        } else if (CAServerMessageType.CAServerMessageTypeLike == cAServerMessageType) {
            needBroadcast = CAUserWorksHolder.getInstance().likes > 0;
            CAUserWorksHolder.getInstance().likes = 0;
        } else if (CAServerMessageType.CAServerMessageTypeAtMe == cAServerMessageType) {
            needBroadcast = CAUserWorksHolder.getInstance().atMes > 0;
            CAUserWorksHolder.getInstance().atMes = 0;
        } else if (CAServerMessageType.CAServerMessageTypeNews == cAServerMessageType) {
            needBroadcast = CAUserWorksHolder.getInstance().news > 0;
            CAUserWorksHolder.getInstance().news = 0;
        } else if (CAServerMessageType.CAServerMessageTypeFollow == cAServerMessageType) {
            needBroadcast = CAUserWorksHolder.getInstance().follows > 0;
            CAUserWorksHolder.getInstance().follows = 0;
        } else {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }
        if (needBroadcast) {
            CABroadcast.sendBroadcast(CABroadcast.Action.MessagesUpdated, null);
        }
    }

    /**
     * Static entry that re-reads the signed-in user's profile with ca_user; the success listener
     * gets INSTANCE and a new CACommunityServerUserNoOpCallback. It returns without a request when
     * nobody is signed in.
     */
    public static void refreshUser() {
        UserCallback callback = new CACommunityServerUserNoOpCallback();
        CACommunityServer server = INSTANCE;
        if (!server.isSignedIn()) return;
        CACommunityUser user = server.getCurrentUser();

        if (user == null || user.userID == null) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
            return;
        }
        String url = "ca_user?user_id=" + user.userID;
        if (server.isSignedIn() && !server.isCurrentUser(user))
            url = url + "&follower_user_id=" + server.getCurrentUser().userID;
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(url),
                new com.applovin.exoplayer2.a.x_2(7, server, callback), new CommunityResultListener(callback, 26)));
    }

    /**
     * Broadcasts with null instead of a work ID, unlike like and unlike, which name the one
     * changed work.
     */
    public final void notifyWorkMetaUpdated() {
        CABroadcast.sendWorkMetaUpdated(null);
    }

    /**
     * Signed out, only autoSignIn true resets the counts and sends the mission and achievement
     * broadcasts, so the periodic call with false does nothing. Signed in, it queries unread
     * counts, loads the block list with a callback that ignores both outcomes, and syncs missions
     * and achievements.
     */
    public final void refreshState(boolean autoSignIn) {
        if (isSignedIn() == false) {
            if (autoSignIn) {
                CACommunityServer.updateMessageCounts(0, 0,0,0,0,0);
                CABroadcast.sendBroadcast(CABroadcast.Action.MissionUpdated, null);
                CABroadcast.sendBroadcast(CABroadcast.Action.AchievementUpdated, null);
            }
            return;
        }
        queryNewMessages();
        loadBlockList(new BlockListCallback() {

            @Override
            public void onBlockList(CACommunityUser[] users) {
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
        CAMissionManager.instance.syncMissions(false);
        CAAchievementManager.getInstance().syncAchievements();
    }

    /**
     * Applies the upvote to CAUserWorksHolder and broadcasts for this work before queuing ca_like,
     * so the screen changes at once; the error listener receives the work ID. Not signed in does
     * nothing.
     */
    public final void like(String workID) {
        if (!isSignedIn()) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
            return;
        }
        CAUserWorksHolder.getInstance().applyMaterialOp(workID, CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeUpvote, getUserID());
        CABroadcast.sendWorkMetaUpdated(workID);
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl("ca_like?user_id="+ getCurrentUser().userID + "&work_id=" +
                NetworkRequester.encode(workID)), new UploadStateListener(workID),
                new com.applovin.exoplayer2.a.x_2(11, this, workID)));
    }

    /**
     * Accepts only the signed-in user's own ID; any other ID, a null ID or no sign-in calls
     * onFailure(null) without a request. lock_material_id is added, unencoded, only when given.
     */
    public final void updateCrystal(int delta, String lockMaterialID, String userID, CrystalCallback callback) {
        if (!isSignedIn()) {
            // no sign in
            callback.onFailure(null);
            return;
        }
        if (userID != null && isCurrentUserID(userID)) {
            String url = "ca_update_crystal?user_id="+ userID + "&crystal_delta=" + delta;
            if (lockMaterialID != null)
                url = url + "&lock_material_id=" + lockMaterialID;
            NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(url),
                    new com.applovin.exoplayer2.a.v_2(14, this, callback),
                    new com.applovin.exoplayer2.a.w_2(callback, 24)));
            return;
        }

        // not the signed-in user
        callback.onFailure(null);
    }

    /**
     * Marks one message as looked at on the server. message and its type must be non-null, as the
     * query reads message.type.ordinal(); the yes or no answer goes to the callback through
     * LookedCheckListener.
     */
    public final void lookMessage(CACommunityMessage message, FollowListener callback) {
        if (isSignedIn() == false) {
            callback.onFailure(null);
            return;
        }
        NetworkRequester.instance.enqueue(new CommunityRequest(
                buildUrl("ca_look_message?"+
                        "message_id=" + message.messageID +
                "&type=" + message.type.ordinal()), new LookedCheckListener(callback, 0),
                new CommunityErrorListener(callback, 0)));
    }

    /**
     * Sends the mission ID s unencoded; the success listener gets this server, the callback, s and
     * location, the error listener only the callback.
     */
    public final void checkMission(String s, int location, ItemCallback callback) {
        if (isSignedIn() == false) {
            callback.onFailure(null);
            return;
        }
        String url = "ca_check_mission?user_id=";
        url += getCurrentUser().userID;
        url += "&mission_id=" + s;
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(url), new MissionReceiveRequest(this, callback, s, location), new CommunityErrorForwarder(callback, 0)));
    }

    /**
     * False for a null ID or when nobody is signed in, otherwise an exact, case-sensitive match
     * with the signed-in ID.
     */
    public final boolean isCurrentUserID(String userID) {
        if (userID == null) return false;
        CACommunityUser user = getCurrentUser();
        if (user == null || user.userID == null) {
            return false;
        }
        return user.userID.equals(userID);
    }

    public final boolean isCurrentUser(CACommunityUser user) {
        if (user == null) {
            return false;
        }
        return isCurrentUserID(user.userID);
    }

    /**
     * Wipes the saved profile fields and exp from CAUserWorksHolder, then the signed-in user's
     * follow cache, and only then currentUser. The order matters: getFollowInfos finds the right
     * list through the still-cached currentUser, since the holder's userID is already null;
     * nulling currentUser first would make it clear a throwaway list and leave the old follow
     * states in followInfoCache.
     */
    public final void clearUser() {
        CAUserWorksHolder.getInstance().userID = null;
        CAUserWorksHolder.getInstance().nickname = null;
        CAUserWorksHolder.getInstance().information = null;
        CAUserWorksHolder.getInstance().thumbnail = null;
        CAUserWorksHolder.getInstance().frame = null;
        CAUserWorksHolder.getInstance().userNameStyle = null;
        CAUserWorksHolder.getInstance().userBackground = null;
        CAUserWorksHolder.getInstance().medal = null;
        CAUserWorksHolder.getInstance().exp = 0;
        getFollowInfos().clear();
        notifyWorkMetaUpdated();
        currentUser = null;
    }

    /**
     * Fetches the block list with requestSync; UserListListener gets this server and the callback,
     * UserListErrorListener only the callback. Not signed in calls onFailure(null).
     */
    public final void loadBlockList(UsersCallback callback) {
        if (isSignedIn() == false) {
            callback.onFailure(null);
            return;
        }
        String url = "ca_block_list?user_id=" + getCurrentUser().userID;
        String responseStr = NetworkRequester.instance.requestSync(buildUrl(url), new UserListListener(this, callback, 1),
                new UserListErrorListener(callback, 1)).getResponse();
        if (responseStr != null) {
            CACommunityUser[] users = (CACommunityUser[]) parseResult(CACommunityUser[].class, responseStr);
        }
    }

    /**
     * Loads one page of messages of one category: the category's ordinal goes out as type and
     * CAMessageTypeNum's ordinal as type_max, and the callback is served by the response
     * listeners.
     */
    public final void loadMessages(int location, int length, CAServerMessageType type, MessageListResultCallback callback) {
        if (isSignedIn() == false) {
            callback.onFailure(null);
            return;
        }
        String url = "ca_messages_v1?user_id=" + getCurrentUser().userID + "&location=" + location + "&length=" + length;
        url += "&type=" + type.ordinal();
        url += "&type_max=" + CAMessageType.CAMessageTypeNum.ordinal();
        String responseStr = NetworkRequester.instance.requestSync(buildUrl(url),
                new com.applovin.exoplayer2.a.x_2(9, this, callback), new CommunityResultListener(callback, 28)).getResponse();
        if (responseStr != null) {
            CACommunityMessage[] messages = (CACommunityMessage[]) parseResult(CACommunityMessage[].class, responseStr);
        }
    }

    /**
     * Tells the server that every message of one category has been read; success and error
     * listener are both SimpleResultListener and differ only in their second argument.
     */
    public final void markMessagesRead(CAServerMessageType cAServerMessageType, CommunityCallback callback) {
        if (isSignedIn() == false) {
            callback.onFailure(null);
            return;
        }
        String url = "ca_messages_type_readed?user_id=" + getCurrentUser().userID + "&type=" + cAServerMessageType.ordinal();
        url += "&type_max=" + CAMessageType.CAMessageTypeNum.ordinal();
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(url), new SimpleResultListener(callback, 1), new SimpleResultListener(callback, 0)));
    }

    /**
     * Returns the live list for the signed-in user, creating it on first use, so callers change
     * the cache by adding to it. With nobody signed in it returns a new empty list each time, and
     * anything added to that is lost.
     */
    public final List<CACahcedFollowInfo> getFollowInfos() {
        String userID = getUserID();
        if (userID == null) {
            return new ArrayList();
        } else if (!this.followInfoCache.containsKey(userID)) {
            this.followInfoCache.put(userID, new ArrayList());
        }
        return (List) followInfoCache.get(userID);
    }

    /**
     * Linear search by user ID; a null ID or no match returns null.
     */
    public final CACahcedFollowInfo findFollowInfo(CACommunityUser user) {
        if (user.userID == null) return null;
        for (CACahcedFollowInfo follow : getFollowInfos()) {
            if (user.userID.equals(follow.userID)) {
                return follow;
            }
        }
        return null;
    }

    /**
     * A null or empty challenge ID returns at once without calling the callback. The page always
     * starts at location 0 and user_id is added only when signed in; the request goes through
     * requestSync and its result is left to the listeners.
     */
    public final void loadChallengeWorks(String id, int length, ChallengeWorksCallback callback) {
        if (id == null || id.length() == 0) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            return;
        }
        String url = "ca_challenge_works?challenge_id=" + NetworkRequester.encode(id);
        url += "&location=0&length=" + length;
        if (isSignedIn()) {
            url += "&user_id=" + getCurrentUser().userID;
        }
        NetworkRequester.instance.requestSync(buildUrl(url),
                new aws.smithy.kotlin.runtime.http.engine.okhttp.a_2(12, this, callback),
                new com.applovin.exoplayer2.a.p_2(callback, 25));
    }

    // the challenges list ("ca_challenges"); the response listener hands it to the callback's screen
    public final void loadChallenges(ReportCallback callback) {
        // When signed in the query starts with ? here, so buildUrl joins its flags with &; without
        // sign-in the bare name gets ? from buildUrl.
        String url = "ca_challenges";
        if (isSignedIn()) {
            url += "?user_id=" + getCurrentUser().userID;
        }
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(url),
                new CallbackDispatcher(13, this, callback), new CommunityResultListener(callback, 13)));
    }

    /**
     * Requests the official works once: compareAndSet lets only the first call through while the
     * flag is true, and the log line records the calling thread's ID.
     */
    public final void loadMaterialMetas() {
        if (this.materialMetasLoading.compareAndSet(false, true) == false) {
            // already requested
            return;
        }
        Log.i(TAG, "[TID=" + android.os.Process.myTid() + "] Request material metas");
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl("ca_official_works"), new ResponseHandler(this, 19),
                new com.applovin.exoplayer2.a.p_2(this, 27)));
    }

    // Every 60 ticks, starting at tick 4, refresh the signed-in state and schedule a follow-up task.
    @Override
    public final void onResult(int msgSpanCount) {
        int currentCounter = AppConstants.counter;
        long count = (long) msgSpanCount;
        // A count of 4, 64 or 124 refreshes and posts a ServerTask 20000 ms later, while 5 or 63
        // does nothing. The count >= 4 test is what stops negative counts such as -56, since (-56
        // - 4) % 60 is 0 in Java.
        if (count >= 4L && 0L == (count - 4L) % 60L) {
            refreshState(false);
            MainThreadRunner.postDelayed(new ServerTask(this, 4), 20000L);
        }
    }

    /**
     * Builds the user once from CAUserWorksHolder when none is cached and the holder has a
     * non-empty ID, mapping frame to userFrame and userBackground to background and taking vip
     * from CAIAPManager at that moment. Later changes to the holder are not copied until clearUser
     * or invalidate sets currentUser to null; with no saved ID it returns null.
     */
    public final CACommunityUser getCurrentUser() {
        if (currentUser == null && CAUserWorksHolder.getInstance().userID != null && CAUserWorksHolder.getInstance().userID.length() > 0) {
            currentUser = new CACommunityUser();

            CAUserWorksHolder holder = CAUserWorksHolder.getInstance();

            currentUser.userID = holder.userID;
            currentUser.nickname = holder.nickname;
            currentUser.information = holder.information;
            currentUser.userFrame = holder.frame;
            currentUser.userNameStyle = holder.userNameStyle;
            currentUser.vip = CAIAPManager.isVip();
            currentUser.background = holder.userBackground;
            currentUser.medal = holder.medal;
            currentUser.exp = holder.exp;
            currentUser.thumbnail = holder.thumbnail;
            currentUser.notifications = holder.notifications;
        }
        return currentUser;
    }

    public final String getUserID() {
        if (isSignedIn())
            return getCurrentUser().userID;
        return null;
    }

    /**
     * Signed out, callers get the fixed string kGuestUserID instead of null.
     */
    public final String getUserIDOrGuest() { // never returns null
        return getUserID() != null ? getUserID() : "kGuestUserID";
    }

    /**
     * Loads a page of works from one source. Following needs sign-in and asks
     * ca_user_following_works; Recent and Popular ask ca_works with a sort name and time
     * dimension; any other source fails with onFailure(null). Each branch uses requestSync with
     * the callback's listeners and also returns the parsed array, which is null on no response, a
     * non-zero code or bad JSON.
     */
    public final CACommunityWork[] loadWorks(int address, int length, CACommunityWorksSource source, CATimeDimension dimension, WorksListener callback) {
        CACommunityWork[] works = null;
        if (CACommunityWorksSource.CACommunityWorksSourceFollowing == source) {
            if (isSignedIn() == false) {
                callback.onFailure(null);
                aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
                return null;
            }
            String url = "ca_user_following_works?user_id=" + getCurrentUser().userID + "&location=" + address + "&length=" + length;
            String responseStr = NetworkRequester.instance.requestSync(buildUrl(url),
                    new androidx.privacysandbox.ads.adservices.java.internal.a_2(16, this, callback),
                    new ResponseHandler(callback, 17)).getResponse();
            if (responseStr != null) {
                works = (CACommunityWork[]) parseResult(CACommunityWork[].class, responseStr);
            }
            return works;
        } else if (CACommunityWorksSource.CACommunityWorksSourceRecent != source && CACommunityWorksSource.CACommunityWorksSourcePopular != source) {
            callback.onFailure(null);
            return null;
        } else {
            // Only popular works use the time dimension; recent always sends time_dimension=0, and
            // dimension must not be null for popular, since switching on a null enum throws.
            boolean popular = CACommunityWorksSource.CACommunityWorksSourcePopular == source;
            String tempUrl;
            tempUrl = "ca_works?sort=" + (popular ? "popular" : "recent") + "&location=" + address + "&length=" + length;
            int timeDimension = 0;
            if (popular) {
                // For example popular with Month, location 0 and length 20 gives
                // ca_works?sort=popular&location=0&length=20&time_dimension=2; AllTime hits
                // default and keeps 0.
                switch (dimension) {
                    case CATimeDimensionWeek:
                        timeDimension = 1;
                        break;
                    case CATimeDimensionMonth:
                        timeDimension = 2;
                        break;
                    case CATimeDimensionQuarter:
                        timeDimension = 3;
                        break;
                    case CATimeDimensionYear:
                        timeDimension = 4;
                        break;
                    default:
                        break;
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append("&time_dimension=");
            sb.append(timeDimension);
            tempUrl += sb.toString();
            if (isSignedIn()) {
                tempUrl += "&user_id=" + getCurrentUser().userID;
            }
            String responseStr = NetworkRequester.instance.requestSync(buildUrl(tempUrl), new CommunityWorksCallback(this, popular, callback),
                    new com.applovin.exoplayer2.a.p_2(callback, 24)).getResponse();
            if (responseStr != null) {
                works = (CACommunityWork[]) parseResult(CACommunityWork[].class, responseStr);
            }
            return works;
        }
    }

    /**
     * Requires a work ID, else onFailure(null). The query carries the encoded work ID, the
     * viewer's ID when signed in and the paging values; the success listener gets this server and
     * the callback.
     */
    public final void loadWorkRewards(String workID, int location, int length, CommunityRewardListener callback) {
        if (workID == null) {
            callback.onFailure(null);
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            return;
        }
        String url = "ca_work_reward?work_id=" + NetworkRequester.encode(workID);
        if (isSignedIn()) {
            url += "&user_id=" + getUserID();
        }
        url += "&location=" + location + "&length=" + length;
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(url),
                new com.applovin.exoplayer2.a.x_2(10, this, callback), new CommunityResultListener(callback, 29)));
    }

    /**
     * Packages a work, uploads its thumbnail and package files and leaves the rest to a
     * CAPublishWorkTask holding the metadata. It needs a work and sign-in, and calls
     * onFailure(null) without uploading when the thumbnail file or package file does not exist.
     */
    public final void publishWork(CAUserWork work, String label, boolean enabled, CommunityCallback callback) {
        if (work == null || !isSignedIn()) {
            callback.onFailure(null);
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
            return;
        }
        int video;
        double soundDuration;
        // Sound works send their duration with video 0, video posts send their duration with video
        // 1, and everything else sends duration 0 and video 0.
        if (work.isSoundWork()) {
            soundDuration = work.soundDuration;
            video = 0;
        } else if (work.isPostWork() && work.isVideo) {
            soundDuration = work.soundDuration;
            video = 1;
        } else {
            soundDuration = 0.0;
            video = 0;
        }
        String userID = INSTANCE.getUserID();
        Path thumbnailPath = StoragePaths.thumbnailPath(work.thumbnail);
        // Each key calls AppConstants.timestamp() on its own, so keys built in one publish share
        // the user ID prefix but need not share a timestamp.
        String thumbnailKey = StoragePaths.remoteKey(userID + "_" + AppConstants.timestamp() + "_thumb.png");
        String packageKey;
        Path extraPath;
        String extraKey;
        Path packagePath;
        if (CAUserWork.CAWorkType.CAWorkTypeMap == work.workType) {
            // maps upload the work package as extra file and the zipped map folder as main package
            extraPath = WorkPackager.packageWork(work);
            extraKey = StoragePaths.remoteKey(userID + "_" + AppConstants.timestamp() + ".zip");
            // map.zip is removed before zipDirectory writes it again, so each publish starts with
            // no file at that path.
            packagePath = StoragePaths.cachePath("map.zip");
            if (AddonPaths.exists(packagePath)) {
                AddonPaths.deleteFile(packagePath);
            }
            AddonPaths.zipDirectory(packagePath, Paths.get(work.mapPath));
            packageKey = StoragePaths.remoteKey(userID + "_" + AppConstants.timestamp() + "_0.zip");
        } else {
            packagePath = WorkPackager.packageWork(work);
            packageKey = StoragePaths.remoteKey(userID + "_" + AppConstants.timestamp() + ".zip");
            extraKey = null;
            extraPath = null;
        }
        String templateID = work.templateID;
        CALocalizedModel model;
        String templateName;
        // The template name is the localized text of the registered template, or null when the
        // work has no template ID or the registry does not know it.
        if (templateID != null && (model = TemplateRegistry.instance.findTemplate(templateID)) != null) {
            templateName = model.getText();
        } else {
            templateName = null;
        }
        CAConstUtils.CAGameObjectType gameObjectType = work.gameObjectType;
        CACommunityWork.CACommunityWorkSubType subType;
        // The first matching test wins: pixel art, then decorated works, then TV, then video; a
        // decorated video is therefore Cloakroom, not Video.
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewPxielArt == gameObjectType) {
            subType = CACommunityWork.CACommunityWorkSubType.CACommunityWorkSubTypePixelArt;
        } else if (work.isDecorate) {
            subType = CACommunityWork.CACommunityWorkSubType.CACommunityWorkSubTypeCloakroom;
        } else if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewTV == gameObjectType) {
            subType = CACommunityWork.CACommunityWorkSubType.CACommunityWorkSubTypeTV;
        } else if (video != 0) {
            subType = CACommunityWork.CACommunityWorkSubType.CACommunityWorkSubTypeVideo;
        } else {
            subType = CACommunityWork.CACommunityWorkSubType.CACommunityWorkSubTypeNone;
        }
        String title = work.title;
        String publishTitle = work.publishTitle;
        // publishTitle is used when non-empty; an empty or null publishTitle falls back to title.
        String finalTitle = publishTitle != null && publishTitle.length() > 0 ? work.publishTitle : title;
        String workDescription = work.workDescription;
        CAUserWork.CAWorkType workType = work.workType;
        boolean hasSound = work.isSoundWork();
        // scaledTexture is true for any textureScale above 1, and alexModel only when skinModelID
        // is exactly alex.
        boolean scaledTexture = work.textureScale > 1;
        boolean alexModel = "alex".equals(work.skinModelID);
        String workID = work.workID;
        String communityID = work.communityID;
        // All keys and paths checked here must be non-null and both files must exist before any
        // upload starts.
        if (thumbnailKey != null && thumbnailPath != null && AddonPaths.exists(thumbnailPath)
                && packageKey != null && packagePath != null && AddonPaths.exists(packagePath)) {
            // uploadFiles takes key and path pairs, with nulls in the second pair, and the task
            // carries every value the publish request needs together with the caller's callback.
            PostUploader.uploadFiles(thumbnailKey, thumbnailPath, null, null, extraKey, extraPath, packageKey, packagePath,
                    new CAPublishWorkTask(this, thumbnailKey, packageKey, finalTitle, workDescription, scaledTexture,
                            alexModel, subType, communityID, null, label, enabled, workType, soundDuration, extraKey,
                            hasSound, templateName, packagePath, callback, workID));
        } else {
            callback.onFailure(null);
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }
    }

    /**
     * Sends an achievement count with each level count of its registered model joined by |, so
     * three levels give a|b|c. An ID missing from TemplateRegistry's achievements calls
     * onFailure(null); userID is used as given, with no sign-in check.
     */
    public final void updateAchievement(String userID, String achievementID, int count, AchievementCallback callback) {
        CAAchievementModel model = (CAAchievementModel) TemplateRegistry.instance.achievements.get(achievementID);
        StringBuilder stages = null;
        if (model == null) {
            callback.onFailure(null);
            return;
        }
        for (CAAchievementLevelModel level : model.levels) {
            String levelCount = aws.smithy.kotlin.runtime.auth.awssigning.d_2.R(level.count);
            if (stages == null) {
                stages = new StringBuilder(levelCount);
            } else {
                stages.append("|");
                stages.append(levelCount);
            }
        }
        String url = "ca_update_achievement?user_id=" + userID + "&achievement_id=" + achievementID
                + "&count=" + count + "&stages=" + stages;
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(url), new AchievementFetchListener(this, callback, 0),
                new AchievementErrorListener(callback, 0)));
    }

    /**
     * Removes the listed users from a group room, joined with |, so [a, b] gives user_ids=a|b. It
     * needs sign-in, a room ID and a non-empty list, else onFailure(null); the request goes
     * through requestSync and its result to the listeners.
     */
    public final void exitChatGroup(ArrayList<String> userIDs, String roomID, ChatRoomCallback callback) {
        if (isSignedIn() && roomID != null && userIDs.size() != 0) {
            String url = "ca_exit_chat_group?room_id=" + roomID + "&user_ids=" + String.join("|", userIDs);
            NetworkRequester.instance.requestSync(buildUrl(url),
                    new aws.smithy.kotlin.runtime.http.engine.okhttp.a_2(15, this, callback),
                    new com.applovin.exoplayer2.a.p_2(callback, 28));
            return;
        }
        callback.onFailure(null);
    }

    /**
     * Opens a two-person chat by passing the other user's ID and the signed-in ID to createChat; a
     * null ID or no sign-in calls onFailure(null).
     */
    public final void createChatWith(ChatRoomCallback callback, String userID) {
        if (userID != null && isSignedIn()) {
            createChat(new String[]{userID, getUserID()}, callback);
            return;
        }
        callback.onFailure(null);
        aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
    }

    /**
     * Drops duplicate IDs with a HashSet and needs at least two distinct ones; fewer returns
     * without calling the callback, so createChatWith with the signed-in user's own ID ends with
     * no answer. The joined user_ids follow HashSet order, which need not match the input order;
     * an empty array or no sign-in calls onFailure(null).
     */
    public final void createChat(String[] userIDs, ChatRoomCallback callback) {
        StringBuilder builder = null;
        if (userIDs.length != 0 && isSignedIn()) {
            String[] uniqueIDs = new HashSet<>(Arrays.asList(userIDs)).toArray(new String[0]);
            if (uniqueIDs.length < 2) {
                aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("UserIds error: " + Arrays.toString(uniqueIDs));
                return;
            }
            for (String id : uniqueIDs) {
                if (builder == null) {
                    builder = new StringBuilder(id);
                } else {
                    builder.append("|");
                    builder.append(id);
                }
            }
            String url = "ca_create_chat?user_id=" + getCurrentUser().userID + "&user_ids=" + builder;
            NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(url),
                    new com.applovin.exoplayer2.a.v_2(13, this, callback),
                    new com.applovin.exoplayer2.a.w_2(callback, 23)));
            return;
        }
        callback.onFailure(null);
        aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
    }

    /**
     * Mirror of like: the downvote is applied locally and broadcast before ca_unlike is queued,
     * and the error listener receives the work ID.
     */
    public final void unlike(String workID) {
        if (!isSignedIn()) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
            return;
        }
        CAUserWorksHolder.getInstance().applyMaterialOp(workID, CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeDownvote, getUserID());
        CABroadcast.sendWorkMetaUpdated(workID);
        String url = "ca_unlike?user_id=" + getCurrentUser().userID + "&work_id=" + NetworkRequester.encode(workID);
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(url), new e0_2(16), new CallbackDispatcher(19, this, workID)));
    }

    /**
     * Marks the user followed in the local cache and broadcasts before queuing ca_follow; the
     * error listener gets this server and the user.
     */
    public final void follow(CACommunityUser user) {
        if (user == null || user.userID == null || isSignedIn() == false) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
            return;
        }
        String url = "ca_follow?user_id=" + getCurrentUser().userID + "&following_user_id=" + user.userID;
        setFollowed(user, true, true);
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(url), new FollowUserListener(this, user), new CallbackDispatcher(20, this, user)));
    }

    // rooms the user closed, by user ID: kept out of the rooms list until they get unread messages
    public final HashMap<String, Set<String>> closedRoomsByUser = new HashMap<>();

    // other names callers use for the signed-in state and the current user
    public final boolean isLoggedIn() {
        return isSignedIn();
    }

    public final boolean isReady() {
        return isSignedIn();
    }

    public final boolean isCacheEnabled() {
        return isSignedIn();
    }

    public final String getUserId() {
        return getUserID();
    }

    public final String getCurrentUserID() {
        return getUserID();
    }

    public final String getCurrentUserId() {
        return getUserID();
    }

    public final String currentUserId() {
        return getUserID();
    }

    public final String getUserName() {
        CACommunityUser user = getCurrentUser();
        return user != null ? user.nickname : null;
    }

    public final CACommunityUser getUser() {
        return getCurrentUser();
    }

    public final CACommunityUser getUserInfo() {
        return getCurrentUser();
    }

    public final CACommunityUser getUserProfile() {
        return getCurrentUser();
    }

    public final CACommunityUser getProfile() {
        return getCurrentUser();
    }

    public final CACommunityUser currentUser() {
        return getCurrentUser();
    }

    public final boolean isSelf(CACommunityUser user) {
        return isCurrentUser(user);
    }

    public final boolean isLocalUser(CACommunityUser user) {
        return isCurrentUser(user);
    }

    public final boolean shouldUpdateUser(CACommunityUser user) {
        return isCurrentUser(user);
    }

    public final boolean isCurrentUserId(String userID) {
        return isCurrentUserID(userID);
    }

    /**
     * True when the signed-in user's ID equals officialUserID, so it tells whether the current
     * user is that account.
     */
    public final boolean isOfficialUser(String officialUserID) {
        return isCurrentUserID(officialUserID);
    }

    // the given user, or the signed-in user when null, is the official account, which moderates the community
    public final boolean isModerator(CACommunityUser user) {
        // A null official ID from the registry gives false in both paths, since
        // isCurrentUserID(null) is false.
        String officialUserID = TemplateRegistry.INSTANCE.userInfo.officialUserId;
        if (user == null) {
            return isCurrentUserID(officialUserID);
        }
        return officialUserID != null && officialUserID.equals(user.userID);
    }

    // the current user is built again from the saved user info on next use
    public final void invalidate() {
        this.currentUser = null;
    }

    // other names callers use for the follow cache
    public final List<CACahcedFollowInfo> cachedFollowInfos() {
        return getFollowInfos();
    }

    public final void saveFollowInfos() {
        notifyWorkMetaUpdated();
    }

    public final void saveState() {
        notifyWorkMetaUpdated();
    }

    public final void notifyChanged() {
        notifyWorkMetaUpdated();
    }

    public final void applyUserState(CACommunityWork[] works) {
        cacheFollowInfo(works);
    }

    public final void cacheWorks(CACommunityWork[] works) {
        cacheFollowInfo(works);
    }

    // keeps the user's follow state under key
    public final void putFollowInfo(CACommunityUser user, String key, boolean refresh) {
        // Unlike setFollowed, the entry is stored under key rather than user.userID, and its state
        // is read from user.isFollowed(); user must not be null, and a null key is ignored.
        if (key == null) {
            return;
        }
        CACahcedFollowInfo cachedInfo = null;
        for (CACahcedFollowInfo info : getFollowInfos()) {
            if (key.equals(info.userID)) {
                cachedInfo = info;
                break;
            }
        }
        if (cachedInfo == null) {
            cachedInfo = new CACahcedFollowInfo();
            cachedInfo.userID = key;
            getFollowInfos().add(cachedInfo);
        }
        cachedInfo.followed = user.isFollowed();
        if (refresh) {
            notifyWorkMetaUpdated();
        }
    }

    public final void saveUser(CACommunityUser user, String key, boolean refresh) {
        putFollowInfo(user, key, refresh);
    }

    public final void updateUser(CACommunityUser user, String key, boolean refresh) {
        putFollowInfo(user, key, refresh);
    }

    // whether the signed-in user follows the user, as far as this device knows
    public final boolean isFollowing(CACommunityUser user) {
        // The local cache wins over the user object, so a follow or unfollow done here shows
        // before fresh data arrives; user must not be null.
        CACahcedFollowInfo info = findFollowInfo(user);
        return info != null ? info.followed : user.isFollowed();
    }

    public final void toggleFollow(CACommunityUser user) {
        // Chooses from isFollowing, so the cached state, not the user object's flag, decides
        // whether this follows or unfollows.
        if (isFollowing(user)) {
            unfollow(user);
        } else {
            follow(user);
        }
    }

    public final void followUser(CACommunityUser user) {
        follow(user);
    }

    public final void unblockUser(CACommunityUser user) {
        unblock(user);
    }

    public final void block(CACommunityUser user) {
        if (user == null || user.userID == null || isSignedIn() == false) {
            return;
        }
        // Sends ca_block with the same listener pair as unblock and no caller callback.
        String url = "ca_block?user_id=" + getCurrentUser().userID + "&block_user_id=" + user.userID;
        NetworkRequester.instance.enqueue(new CommunityRequest(buildUrl(url), new NoticeCountListener(this, 0),
                new CommunityErrorResetListener(this, 0)));
    }

    public final void blockUser(CACommunityUser user) {
        block(user);
    }

    // a work is "collected" by upvoting it
    public final void addMaterial(String workID) {
        like(workID);
    }

    public final void removeMaterial(String workID) {
        unlike(workID);
    }

    public final void collectWork(String workID) {
        like(workID);
    }

    public final void uncollectWork(String workID) {
        unlike(workID);
    }

    public final void vote(String workID) {
        like(workID);
    }

    public final void cancelVote(String workID) {
        unlike(workID);
    }

    public final void pinWork(String workID, boolean local, FollowListener callback) {
        topWork(workID, local, callback);
    }

    public final void updateWorkState(String workID, boolean local, FollowListener callback) {
        topWork(workID, local, callback);
    }

    public final void getWorkRewards(String workID, int location, int length, CommunityRewardListener callback) {
        loadWorkRewards(workID, location, length, callback);
    }

    public final void loginUser(CACommunityUser user, UserCallback callback) {
        signIn(user, callback);
    }

    public final void updateUserProfile(CommunityCallback callback) {
        updateUser(callback);
    }

    public final void loadCommunity(CommunityCallback callback) {
        updateUser(callback);
    }

    public final void uploadThumbnail(Bitmap bitmap, String tag, CommunityCallback callback) {
        updateThumbnail(bitmap, tag, callback);
    }

    public final void submitAchievement(String userID, String achievementID, int count, AchievementCallback callback) {
        updateAchievement(userID, achievementID, count, callback);
    }

    public final void refreshState() {
        // Uses false, so a signed-out state is left untouched.
        refreshState(false);
    }

    public final CACommunityWork[] fetchWorks(int address, int length, CACommunityWorksSource source, CATimeDimension dimension, WorksListener callback) {
        return loadWorks(address, length, source, dimension, callback);
    }

    public final CACommunityWork[] getWorks(int location, int length, CACommunityUser user, WorksListener callback) {
        return loadUserWorks(location, length, user, callback);
    }

    // other names callers use for the messages and their unread counts
    public final void getMessages(int location, int length, CAServerMessageType type, MessageListResultCallback callback) {
        loadMessages(location, length, type, callback);
    }

    public final void fetchMessages(int location, int length, CAServerMessageType type, MessageListResultCallback callback) {
        loadMessages(location, length, type, callback);
    }

    public final void markMessageLooked(CACommunityMessage message, FollowListener callback) {
        lookMessage(message, callback);
    }

    public final void lookMessage(CAServerMessageType type, CommunityCallback callback) {
        // This overload marks a whole category read on the server, while lookMessage with a
        // CACommunityMessage marks one message.
        markMessagesRead(type, callback);
    }

    public final void lookMessages(CAServerMessageType type, CommunityCallback callback) {
        markMessagesRead(type, callback);
    }

    public final void clearMessages(CAServerMessageType type, CommunityCallback callback) {
        markMessagesRead(type, callback);
    }

    public final void clearUnreadCount(CAServerMessageType type) {
        // Lowers the local count by one through decreaseMessageCount; clearMessageType and
        // prepareLookMessages set it to zero instead.
        decreaseMessageCount(type);
    }

    public static void markMessagesLooked(CAServerMessageType type) {
        decreaseMessageCount(type);
    }

    public static void clearMessageType(CAServerMessageType type) {
        clearMessageCount(type);
    }

    public static void prepareLookMessages(CAServerMessageType type) {
        clearMessageCount(type);
    }

    // other names callers use for the chat rooms
    public static void hideRoom(String roomID) {
        // Marks the room read locally through markChatRoomRead; closedRoomsByUser is not touched
        // here.
        markChatRoomRead(roomID);
    }

    public static void setRoomMuted(String roomID, boolean muted) {
        setChatRoomMuted(roomID, muted);
    }

    public final void openChatRoom(ChatRoomCallback callback, String userID) {
        createChatWith(callback, userID);
    }

    public final void fetchUsers(String[] userIDs, ChatRoomCallback callback) {
        // Goes to createChat, so its rules apply: duplicates are dropped and at least two distinct
        // IDs are needed.
        createChat(userIDs, callback);
    }

    public final void removeUsers(ArrayList<String> userIDs, String roomID, ChatRoomCallback callback) {
        exitChatGroup(userIDs, roomID, callback);
    }

    public static Object parseObject(Class dslClass, String str) {
        return parseResult(dslClass, str);
    }
}
