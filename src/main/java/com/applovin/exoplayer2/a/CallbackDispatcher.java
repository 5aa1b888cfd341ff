/*
 * Routes callbacks from several unrelated listener interfaces through one class, using an int kind
 * to pick the branch and two untyped objects, target and payload, that each branch casts to the
 * types it needs. A caller builds an instance with the kind that matches the interface it
 * registers for, and the interface method then switches on that kind. The branches refresh
 * community work lists, build skin texture rows, run transport-runtime critical sections, parse
 * network responses into models, undo local state on request errors, react to action-sheet picks
 * and forward activity creation. Within each method, any kind not listed falls into the default
 * branch, so target and payload must match that branch's casts or a ClassCastException is thrown.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.StringConcat;
import androidx.appcompat.widget.DeferredRunnable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import aws.smithy.kotlin.runtime.auth.awssigning.RequestErrors;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.applovin.exoplayer2.am_2;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.activity.CAExploreChallengeInfoActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CARenameActivity;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.activity.CASkinSelectorActivity;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.chateditor.activity.CAChatActivity;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.data.mission.MissionClaimCallback;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.socketio.search.CAChatSearchManager;
import com.lanratix.craftmods.serializable.CACahcedFollowInfo;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.serializable.CAChatRoom;
import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CACommunityVote;
import com.lanratix.craftmods.serializable.CACommunityVoteOption;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAMissionItem;
import com.lanratix.craftmods.serializable.CAMissionModel;
import com.lanratix.craftmods.serializable.CATextureCategory;
import com.lanratix.craftmods.serializable.CATextureModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.adapter.TextureAdapter;
import callback.ResultCallback;
import app.chat.title.ChatInputView;
import app.chat.ui.ChatMessageItemView;
import app.chat.dialog.ChatRoomActivityRef;
import ui.community.CommunityWorkCard;
import ui.community.VoteInfoCallback;
import app.download.TemplateRegistry;
import app.decoration.StartEndSpacingDecoration;
import addon.paths.AddonPaths;
import addon.paths.StoragePaths;
import app.publish.FileDownloader;
import helpers.JsonBuilder;
import app.ui2.BaseActivity;
import app.ui2.MainNetworkErrorCallback;
import app.ui2.RoundedOutlineProvider;
import util.MainThreadRunner;
import util.DisplayUtils;
import galvidex.GalviDexView;
import voteoptions.VoteOptionAdapter;
import app.ui3.ActionSheet;
import app.ui3.CommunityWorkView;
import app.ui3.WorkCard2;
import app.ui3.WorkCardBase;
import app.ui3.ProjectsUpdateCallback;
import app.community4.CommunityCardView;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one registration. The interface method that gets called, together with kind,
 * decides how target and payload are read, and no state is shared between calls beyond these three
 * final fields.
 */
public final class CallbackDispatcher implements
        com.applovin.exoplayer2.l.p_2.a_2,
        com.applovin.impl.sdk.utils.b_2.a_2,
        SynchronizationGuard.CriticalSection,
        ActionSheet.OnItemSelectListener,
        SwipeRefreshLayout.OnRefreshListener,
        FileDownloader.TextureListCallback,
        Response.Listener,
        Response.ErrorListener {
    /**
     * Read only inside switch statements. The same number can mean different things in different
     * methods: onRefresh treats 6 specially, while onResponse uses 12 to 17, and every other value
     * falls to each method's default branch.
     */
    public final int kind;

    /**
     * The object the callback acts on, usually an activity, server or view. It is cast at call
     * time, never at construction.
     */
    public final Object target;
    /**
     * Extra context for the branch, such as a view holder, a request callback, an id or a model.
     * Its expected type depends on kind.
     */
    public final Object payload;

    /**
     * No validation happens here, so a mismatched kind, target or payload only fails when the
     * callback fires.
     */
    public CallbackDispatcher(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onRefresh() {
        // Both branches request the first page of works and share the immediate-result path. They
        // differ only in which holder receives the list and which callback class handles the later
        // result.
        switch (kind) {
            case 6: {
                CAMainActivity caMainActivity = ((CAMainActivity) target);

                CommunityCardView worksListHolder = (CommunityCardView) payload;

                CACommunityServer server = CACommunityServer.INSTANCE;

                // Offset 0 and kWorksPageSize request the first page for the activity's current
                // source and time filter. The callback handles a result that arrives later, and a
                // non-null return is a result that is already available.
                CACommunityWork[] works = server.loadWorks(0, CAMainActivity.kWorksPageSize, caMainActivity.worksSource,
                        caMainActivity.timeDimension, new CAMainActivity.WorksCallback(caMainActivity, worksListHolder));

                // works returned right away are shown without waiting for the callback
                if (works != null) {
                    // The spinner is stopped before the data is swapped. Clearing and refilling
                    // the same list keeps the adapter's backing list in place, so
                    // notifyDataSetChanged redraws all rows from the new contents.
                    worksListHolder.refreshLayout.setRefreshing(false);
                    ArrayList list = worksListHolder.works;
                    list.clear();
                    Collections.addAll(list, works);
                    worksListHolder.recyclerView.getAdapter().notifyDataSetChanged();
                }

                break;
            }
            default: {
                CAMainActivity caMainActivity = ((CAMainActivity) target);

                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) payload;

                CACommunityServer server = CACommunityServer.INSTANCE;

                CACommunityWork[] works = server.loadWorks(0, CAMainActivity.kWorksPageSize, caMainActivity.worksSource,
                        caMainActivity.timeDimension, new CAMainActivity.RefreshCallback(caMainActivity, refreshLayout));
                // A fresh RefreshCallback handles the immediate result, so immediate and later
                // results go through the same onWorks display logic.
                if (works != null) {
                    new CAMainActivity.RefreshCallback(caMainActivity, refreshLayout).onWorks(works);
                }

                break;
            }
        }
    }

    /**
     * Builds one titled horizontal row per texture category inside the given LinearLayout.
     */
    @Override
    public final void onLoaded(List list) {
        CASkinSelectorActivity caSkinSelectorActivity = ((CASkinSelectorActivity) target);

        LinearLayout linearLayout = ((LinearLayout) payload);

        // The progress indicator is hidden before the null check, so a null list still clears it
        // and adds no rows.
        caSkinSelectorActivity.hideProgress();

        if (list != null) {
            // The loop runs from the last category to the first and appends each section, so the
            // last category ends up at the top. For example, categories A, B and C are laid out as
            // C, B and A.
            for (int i = list.size() - 1; i >= 0; i--) {

                String str = ((CATextureCategory) list.get(i)).size.toString();

                List<CATextureModel> list2 = ((CATextureCategory) list.get(i)).textures;

                // A category with no texture list is skipped, so it gets no header and no row.
                if (str != null && list2 != null) {
                    TextView textView = new TextView(caSkinSelectorActivity);
                    JsonBuilder.applyFont(CATypefaceUtils.Font.Baloo2SemiBold, textView, 4, 2, 15.0f);
                    textView.setTextColor(caSkinSelectorActivity.getColor(R.color.text_w1));
                    textView.setText(str);
                    textView.setClipToOutline(true);
                    textView.setOutlineProvider(new RoundedOutlineProvider());
                    textView.setBackgroundColor(caSkinSelectorActivity.getColor(R.color.text_b3));
                    textView.setPadding(DisplayUtils.dp(10.0f), 0, DisplayUtils.dp(10.0f), 0);
                    // A width of -2 is WRAP_CONTENT, so the header pill is as wide as its text
                    // plus the 10dp side padding, and its height is fixed at 24dp.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, DisplayUtils.dp(24.0f));
                    layoutParams.topMargin = DisplayUtils.dp(18.0f);
                    layoutParams.leftMargin = DisplayUtils.dp(10.0f);
                    linearLayout.addView(textView, layoutParams);
                    RecyclerView recyclerView = new RecyclerView(caSkinSelectorActivity, null);
                    // The value 2 is OVER_SCROLL_NEVER, which turns off the over-scroll glow on
                    // each row.
                    recyclerView.setOverScrollMode(2);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams2.topMargin = DisplayUtils.dp(8.0f);
                    recyclerView.setLayoutParams(layoutParams2);
                    recyclerView.setLayoutManager(new LinearLayoutManager(caSkinSelectorActivity, LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // Adds 10dp of space at the row's start and end, which matches the header's
                    // 10dp left margin.
                    recyclerView.addItemDecoration(new StartEndSpacingDecoration(DisplayUtils.dp(10.0f)));
                    TextureAdapter textureAdapter = new TextureAdapter(list2);
                    recyclerView.setAdapter(textureAdapter);

                    // Every row's adapter reports picks through a ResultCallback tied to the same
                    // activity, so picks from all categories reach one handler.
                    textureAdapter.listener = new ResultCallback(caSkinSelectorActivity, 17);

                    linearLayout.addView(recyclerView);
                }
            }
        }
    }

    /**
     * Runs inside the transport runtime's synchronization guard, so each branch's store access
     * happens in one guarded section.
     */
    @Override
    public final Object execute() {
        switch (kind) {
            case 3: {
                Uploader uploader = (Uploader) target;

                TransportContext transportContext = (TransportContext) payload;

                // Loads the batch of stored events for the given transport context, and the guard
                // returns it to the caller.
                return uploader.eventStore.loadBatch(transportContext);
            }
            default: {
                Uploader uploader = (Uploader) target;

                // Maps a backend name to the number of events dropped for it.
                Map<String, Integer> failureMetrics = (Map<String, Integer>) payload;

                for (Map.Entry<String, Integer> entry : failureMetrics.entrySet()) {
                    // The Integer count is unboxed to long, so a null value in the map would throw
                    // a NullPointerException here.
                    long logEventCount = (long) entry.getValue();

                    LogEventDropped.Reason reason = LogEventDropped.Reason.INVALID_PAYLOD;

                    String backendName = entry.getKey();

                    // Each backend's count is recorded under the same drop reason. An empty map
                    // records nothing.
                    uploader.clientHealthMetricsStore.recordLogEventDropped(logEventCount, reason, backendName);
                }

                // This branch is run only for its side effect, so it returns no value.
                return null;
            }
        }
    }

    /**
     * Handles a successful response. The raw response string is parsed into the model class each
     * branch expects, and a null parse result is treated as failure in every branch except 12. The
     * variable i starts at 0 and is reused as a loop index in branches 13 and 17 and as a flag in
     * branch 14.
     */
    @Override
    public final void onResponse(Object obj) {
        int i = 0;
        switch (kind) {
            case 12: {
                CACommunityServer.RequestCallback callback = (CACommunityServer.RequestCallback) payload;

                CAMissionItem item = (CAMissionItem) CACommunityServer.parseResult(CAMissionItem.class, (String) obj);

                CAMissionManager.SyncCallback syncCallback = (CAMissionManager.SyncCallback) callback;
                CAMissionItem[] items = {item};
                CAMissionManager manager = syncCallback.manager;
                // Merges the parsed item into the manager first, so the daily and then weekly
                // completion checks see the updated state.
                manager.mergeItem(items[0]);
                CAMissionManager.checkFinishAllDaily(manager);
                CAMissionManager.checkFinishAllWeekly(manager);

                // This one mission id triggers a further reward check after syncing.
                if ("mission_5".equals(syncCallback.missionId)) {
                    CAMissionModel model = (CAMissionModel) TemplateRegistry.instance.missions.get("mission_5");
                    // If the registry has no model for this id, the method returns before the
                    // broadcast below, so no MissionUpdated event is sent in that case.
                    if (model == null) {
                        return;
                    }
                    // The claim flag is set before the request goes out. The experience sent is
                    // taken from the model's current level, and the same value is handed to the
                    // claim callback.
                    manager.claimInProgress = true;
                    int exp = model.getCurrentLevel().exp;
                    MissionClaimCallback rewardCallback = new MissionClaimCallback(syncCallback, exp);
                    CACommunityServer.INSTANCE.checkMission("mission_5", exp, rewardCallback);
                }

                // Tells listeners to reload mission state after the merge and checks.
                CABroadcast.sendBroadcast(CABroadcast.Action.MissionUpdated, null);
                return;
            }
            case 13: {
                CACommunityServer.ReportCallback callback = (CACommunityServer.ReportCallback) payload;

                CACommunityChallenge[] challenges = (CACommunityChallenge[]) CACommunityServer.parseResult(
                        CACommunityChallenge[].class, (String) obj);

                // A response that does not parse goes to the failure callback, and nothing else in
                // this branch runs.
                if (challenges == null) {
                    ((MainNetworkErrorCallback) callback).onFailure(null);
                } else {
                    int length = challenges.length;
                    for (; i < length; i++) {
                        CACommunityChallenge challenge = challenges[i];
                        if (challenge.challengeId != null) {
                            // Every id that is present is added to the shared cache, and
                            // challenges without an id are skipped.
                            CAUserWorksHolder.getInstance().cachedChallengeIDs.add(challenge.challengeId);
                        }
                    }

                    MainNetworkErrorCallback errorCallback = (MainNetworkErrorCallback) callback;
                    CAMainActivity caMainActivity = errorCallback.activity;
                    boolean refresh = errorCallback.wasLoading;

                    // When wasLoading is true the activity's progress indicator is hidden, and
                    // otherwise only a visible loading spinner is removed.
                    if (refresh) {
                        caMainActivity.hideProgress();
                    } else {
                        View view = caMainActivity.loadingSpinner;
                        if (view != null && view.getVisibility() == View.VISIBLE) {
                            caMainActivity.loadingSpinner.setVisibility(View.GONE);
                        }
                    }

                    // An empty array leaves the existing challenge list untouched. A non-empty one
                    // replaces it and then either shows the panel or, when a query id was
                    // supplied, opens that challenge with the fresh list.
                    if (challenges.length > 0) {
                        caMainActivity.challenges.clear();
                        Collections.addAll(caMainActivity.challenges, challenges);
                        caMainActivity.challengesAdapter.notifyDataSetChanged();
                        if (refresh) {
                            caMainActivity.showChallengesPanel();
                        } else {
                            String challengeId = errorCallback.query;
                            if (challengeId != null) {
                                caMainActivity.openChallenge(challengeId, Arrays.asList(challenges));
                            }
                        }
                    }
                }
                return;
            }
            case 14: {
                CACommunityServer.SignInCallback callback = (CACommunityServer.SignInCallback) payload;

                CAChatMessage[] messages = (CAChatMessage[]) CACommunityServer.parseResult(CAChatMessage[].class, (String) obj);

                // Every parsed message is indexed in the search manager before any display logic
                // runs, including in the empty case.
                if (messages != null) {
                    CAChatSearchManager searchManager = CAChatSearchManager.getInstance();
                    for (CAChatMessage message : messages) {
                        searchManager.add(message);
                    }

                    CAChatActivity activity = ((CAChatActivity.MessagesCallback) callback).activity;

                    if (messages.length != 0) {
                        // walk back over the welcome messages at the end of the list
                        int last = messages.length - 1;
                        // The loop counts back over trailing welcome-type messages and sets i to 1
                        // if it passes at least one. For the types Text, Text, WelcomeFirst and
                        // WelcomeSecond, last moves from 3 to 1 and stops at a Text message, so i
                        // becomes 1.
                        while (last >= 0) {
                            CAChatMessage.CAChatMessageType type = messages[last].type;
                            if (type != CAChatMessage.CAChatMessageType.CAChatMessageTypeWelcomeCombined
                                    && type != CAChatMessage.CAChatMessageType.CAChatMessageTypeWelcomeFirstSentence
                                    && type != CAChatMessage.CAChatMessageType.CAChatMessageTypeWelcomeSecondSentence) {
                                break;
                            }
                            last--;
                            i = 1;
                        }

                        // When the last message is not a welcome type, the list is shown unchanged
                        // and no homepage message is added.
                        if (i == 0) {
                            ArrayList list = new ArrayList<>(Arrays.asList(messages));
                            activity.buildMessageList(list);
                            return;
                        }

                        // a homepage message goes in front of the welcome messages
                        int insertAt = last + 1;
                        // insertAt is the index of the first trailing welcome message: 2 in the
                        // example above, or 0 when every message is a welcome one. The new message
                        // copies its room, user and time from that message.
                        CAChatMessage message = messages[insertAt];
                        CAChatMessage homepageMessage = new CAChatMessage();
                        homepageMessage.messageID = StringConcat.join(new StringBuilder(), message.messageID,
                                "_homepage");
                        // Adding one to the unique id and timestamp of the first welcome message
                        // gives the inserted message values just above it, and the suffix keeps
                        // its message id distinct from the one it copies.
                        homepageMessage.messageUniqueID = message.messageUniqueID + 1L;
                        homepageMessage.referenceMessage = null;
                        homepageMessage.type = CAChatMessage.CAChatMessageType.CAChatMessageTypeText;
                        homepageMessage.setContent(String.format("%s\n%s", activity.getString(R.string.homepage_message_content),
                                "https://www.youtube.com/@SampleChannel"));
                        homepageMessage.homepage = true;
                        homepageMessage.timestamp = message.timestamp + 1L;
                        homepageMessage.roomID = message.roomID;
                        homepageMessage.userID = message.userID;
                        homepageMessage.user = message.user;
                        homepageMessage.time = message.time;
                        ArrayList list = new ArrayList<>(Arrays.asList(messages));
                        // Inserting at insertAt shifts the welcome messages one place later, so
                        // the homepage text sits directly before them.
                        list.add(insertAt, homepageMessage);
                        activity.buildMessageList(list);
                        return;
                    }

                    // A successful but empty message list skips buildMessageList. The loading
                    // state is reset here instead, and any pending search target is cleared.
                    activity.hideProgress();
                    activity.loading = false;
                    activity.searchMessageItem = null;
                } else {
                    ((CAChatActivity.MessagesCallback) callback).onFailure(null);
                }
                return;
            }
            case 15: {
                CACommunityServer.VoteInfoListener callback = (CACommunityServer.VoteInfoListener) payload;

                CACommunityVote vote = (CACommunityVote) CACommunityServer.parseResult(CACommunityVote.class, (String) obj);

                CommunityWorkCard card = ((VoteInfoCallback) callback).view;

                // When a vote is present, the vote view is shown and the vote and card work are
                // bound to both the view and its option adapter. The option list is refilled in
                // place, staying empty when the vote has no options, before the summary text is
                // rebuilt.
                if (vote != null) {
                    card.voteView.setVisibility(View.VISIBLE);
                    GalviDexView voteView = card.voteView;
                    CACommunityWork work = card.work;
                    voteView.vote = vote;
                    voteView.work = work;
                    VoteOptionAdapter optionAdapter = voteView.adapter;
                    optionAdapter.vote = vote;
                    optionAdapter.work = work;
                    ArrayList options = optionAdapter.options;
                    options.clear();
                    List<CACommunityVoteOption> voteOptions = vote.options;
                    if (voteOptions != null) {
                        options.addAll(voteOptions);
                    }
                    optionAdapter.notifyDataSetChanged();
                    voteView.summaryView.setText(voteView.buildSummary());
                } else {
                    // When the response has no vote, the vote view is hidden rather than shown
                    // empty.
                    card.voteView.setVisibility(View.GONE);
                }
                return;
            }
            case 16: {
                CACommunityServer.RoomListener callback = (CACommunityServer.RoomListener) payload;

                CAChatRoom room = (CAChatRoom) CACommunityServer.parseResult(CAChatRoom.class, (String) obj);

                if (room != null) {
                    callback.onRoomLoaded(room);
                } else {
                    callback.onFailure(null);
                }
                return;
            }
            case 17: {
                CACommunityServer server = (CACommunityServer) target;

                CACommunityServer.WorksListener callback = (CACommunityServer.WorksListener) payload;

                CACommunityWork[] works = (CACommunityWork[]) CACommunityServer.parseResult(CACommunityWork[].class, (String) obj);

                if (works != null) {
                    // Work metadata is stored in the shared holder before anything else. Per-user
                    // state is applied only when the server reports a signed-in user.
                    CAUserWorksHolder.getInstance().updateWorkMetas(works);
                    if (server.isSignedIn()) {
                        server.applyUserState(works);
                    }
                    int length = works.length;
                    for (int j = 0; j < length; j++) {
                        // isTop is cleared on every work before the callback receives them, so
                        // this list never marks works as top.
                        works[j].isTop = false;
                    }
                    callback.onWorksLoaded(works);
                    int length2 = works.length;
                    // A meta-updated broadcast is sent for each work only after the callback has
                    // run, so listeners react to works the callback has already received.
                    for (; i < length2; i++) {
                        CACommunityWork work = works[i];
                        CABroadcast.sendWorkMetaUpdated(work.workID);
                    }
                } else {
                    callback.onFailure(null);
                }
                return;
            }
            default: {
                // Any other kind parses a user array and reports either the users or a failure.
                CACommunityServer.UsersCallback callback = (CACommunityServer.UsersCallback) payload;

                CACommunityUser[] users = (CACommunityUser[]) CACommunityServer.parseResult(CACommunityUser[].class, (String) obj);

                if (users != null) {
                    callback.onUsersLoaded(users);
                } else {
                    callback.onFailure(null);
                }
                return;
            }
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 hands the payload to U as an Exception, and every other kind hands it to k. In
        // both cases the target and the argument pass through unchanged.
        switch (kind) {
            case 0:
                a_2.U((b_2.a_2) target, (Exception) payload, (b_2) obj);
                return;
            default:
                a_2.k((b_2.a_2) target, (am_2) payload, (b_2) obj);
                return;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Handles a failed request by adjusting cached local state to match the failure.
        switch (kind) {
            case 19: {
                CACommunityServer server = (CACommunityServer) target;

                String workID = (String) payload;

                // Logs the stack trace and reports the failure before touching shared state.
                volleyError.printStackTrace();
                RequestErrors.onFailure();
                // Applies the upvote operation for this work and the current user to the shared
                // holder. The broadcast then makes views reload that work's metadata.
                CAUserWorksHolder.getInstance().applyMaterialOp(workID,
                        CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeUpvote, server.currentUserId());
                CABroadcast.sendWorkMetaUpdated(workID);
                return;
            }
            default: {
                CACommunityServer server = (CACommunityServer) target;

                CACommunityUser user = (CACommunityUser) payload;

                // A user without an id changes nothing. Otherwise the matching cached follow entry
                // is removed if one exists, and the follow cache is saved either way.
                if (user.userID != null) {
                    CACahcedFollowInfo info = server.findFollowInfo(user);
                    if (info != null) {
                        server.cachedFollowInfos().remove(info);
                    }
                    server.saveFollowInfos();
                }
                return;
            }
        }
    }

    /**
     * Handles a pick from an action sheet. The position is not read, so every branch acts the same
     * for any item.
     */
    @Override
    public final void onItemSelected(int position) {
        switch (kind) {
            case 5: {
                CAExploreChallengeInfoActivity caExploreChallengeInfoActivity = (CAExploreChallengeInfoActivity) target;

                CAUserWork userWork = (CAUserWork) payload;

                Path path;
                // A skin-type work takes its preview from the first skin in its pack, so the pack
                // must be non-empty. A skin project with a template resolves the path against that
                // template's path, and every other work uses its texture file path.
                if (CAUserWork.CAWorkType.CAWorkTypeSkin == userWork.workType) {
                    path = StoragePaths.skinPath(CAUserWork.userWorksFileName(userWork.skinsPack.get(0)));
                } else if (userWork.isSkinProject) {
                    String templateID = userWork.templateID;
                    if (templateID != null) {
                        path = AddonPaths.resolveTexturePath(userWork,
                                TemplateRegistry.instance.getTemplate(templateID).path);
                    } else {
                        path = AddonPaths.getTextureFilePath(userWork);
                    }
                } else {
                    path = AddonPaths.getTextureFilePath(userWork);
                }

                // The bitmap is null when no path was resolved or the file cannot be decoded, and
                // the skin activity then gets a null preview.
                Bitmap bitmap = path != null ? BitmapFactory.decodeFile(path.toString()) : null;

                CACommunityChallenge challenge = caExploreChallengeInfoActivity.challenge;
                CACommunityChallenge.CAChallengeType type = challenge.type;
                // SyviNex challenges open their own activity with request code 8 and no bitmap.
                // Every other challenge type opens the skin activity.
                if (type != null && CACommunityChallenge.CAChallengeType.CAChallengeTypeSyviNex == type) {
                    caExploreChallengeInfoActivity.startActivityForResult(BaseActivity.createIntent(
                            caExploreChallengeInfoActivity, CASyviNexActivity.class,
                            userWork.buildIntentExtra(challenge, null), true), 8);
                } else {
                    // The flag is set on the shared work object before its intent extra is built,
                    // so the change lasts beyond this call.
                    userWork.isSkinProject = true;
                    caExploreChallengeInfoActivity.startActivity(BaseActivity.createIntent(
                            caExploreChallengeInfoActivity, CASkinActivity.class,
                            userWork.buildIntentExtra(challenge, bitmap), true));
                }
                break;
            }
            case 9: {
                ChatMessageItemView chatMessageItemView = (ChatMessageItemView) target;

                CAChatMessage caChatMessage = (CAChatMessage) payload;

                ChatRoomActivityRef activityRef = chatMessageItemView.itemListener;

                // Without an item listener the selection is ignored.
                if (activityRef != null) {
                    CAChatActivity chatActivity = activityRef.activity;
                    ChatInputView chatinputView = chatActivity.inputView;
                    // The picked message becomes the pending message and the typed text is
                    // cleared. The preview cell shows the message, or is hidden when the message
                    // is null.
                    chatinputView.pendingMessage = caChatMessage;
                    chatinputView.editText.setText("");
                    chatinputView.messageCell.setChatMessage(caChatMessage);

                    if (caChatMessage != null) {
                        chatinputView.messageCell.setVisibility(View.VISIBLE);

                    } else {
                        chatinputView.messageCell.setVisibility(View.GONE);
                    }

                    // Runs a follow-up action on the input view after 100 ms, after which the list
                    // anchor is updated.
                    MainThreadRunner.postDelayed(new DeferredRunnable(chatinputView, 26), 100L);

                    chatActivity.updateListAnchor();
                }
                break;
            }
            case 10: {
                WorkCardBase workCardBase = (CommunityWorkView) target;

                Context context = (Context) payload;

                // Sends a state update with false for the card's community work id. The callback
                // built from the context receives the outcome.
                CACommunityServer.INSTANCE.updateWorkState(workCardBase.community.workID, false,
                        new ProjectsUpdateCallback(context));

                break;
            }
            default: {
                WorkCardBase workCard2 = (WorkCard2) target;

                Context context = (Context) payload;

                CAUserWork userWork = workCard2.work;
                // When the card has no work, the rename activity is started with a null extra. Its
                // result returns under request code 9.
                CAIntentExtra extra = userWork != null ? userWork.createIntentExtra() : null;
                BaseActivity.startActivityForResultFromContext(context, BaseActivity.createIntent(context, CARenameActivity.class, extra, true), 9);
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity) {
        // Forwards the target, the payload and the newly created activity, cast to the waterfall
        // list activity, to the static method b.
        com.applovin.impl.mediation.debugger.ui.a.d_2.b((com.applovin.impl.mediation.debugger.b.a.a_2) target,
                (com.applovin.impl.sdk.n_2) payload, (MaxDebuggerAdUnitWaterfallsListActivity) activity);
    }
}
