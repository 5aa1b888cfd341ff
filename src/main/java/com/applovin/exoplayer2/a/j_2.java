/*
 * Bundles an int and three captured objects so that one class can serve as several unrelated
 * callbacks: a SQLite function for the local event store, a Volley success listener for a posted
 * comment, and two forwarders into static helpers. Each interface method casts b, c and d to the
 * types it needs, so an instance works only for the callback it was built for, and a mismatch
 * fails with ClassCastException. Only apply reads a. It picks between an event cleanup branch,
 * which receives an open database, and a metrics branch, which receives a cursor and returns a
 * finished ClientMetricsReport.
 */
package com.applovin.exoplayer2.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Response;
import com.applovin.impl.mediation.debugger.ui.d.d_2;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityComment;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CAMissionModel;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import community.comment.view.CommentView;
import community.comment.view.PostCommentCallback;
import eventdb.LocalEventDatabase;
import eventdb.StoreCallback;
import eventdb.StoreConfig;
import eventdb.UploadTimeReader;
import app.loading.LoadingView;
import logging.TransportLog;
import metrics.ClientMetricsReport;
import metrics.MetricsWindow;
import metrics.SourceDropMetrics;
import metrics.StorageSummary;
import metrics.StorageUsage;
import app.data2.IntPair;
import transport.event.Encoding;
import app.download.TemplateRegistry;
import app.galvonex.GalvoNexHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class j_2 implements com.applovin.exoplayer2.l.p_2.a_2, d_2.a_2, LocalEventDatabase.SqlFunction, Response.Listener {
    /**
     * Selects the apply branch: 2 runs the cleanup on a database, and any other value builds the
     * metrics report from a cursor. The other methods ignore it.
     */
    public final int a;
    /**
     * In apply this is always the event store; in onResponse it is the community server, with c
     * the post callback and d the work id.
     */
    public final Object b;
    public final Object c;
    public final Object d;

    public j_2(int kind, Object first, Object second, Object third) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.a;
        Object third = this.d;
        Object second = this.c;
        Object first = this.b;
        switch (kind) {
            case 2:
                {
                    // Here obj is the open database, second is a statement run only for its
                    // effect, and third is a query whose cursor goes to a StoreCallback built with
                    // 1.
                    LocalEventDatabase store = (LocalEventDatabase) first;
                    String statement = (String) second;
                    String query = (String) third;
                    SQLiteDatabase database = (SQLiteDatabase) obj;
                    Encoding encoding = LocalEventDatabase.DEFAULT_ENCODING;
                    // getClass throws NullPointerException when the store is null, so a null store
                    // fails before any SQL runs.
                    store.getClass();
                    // The statement and the query both run before the delete below, so the query
                    // reads the table before the delete removes any rows.
                    database.compileStatement(statement).execute();
                    LocalEventDatabase.withCursor(database.rawQuery(query, null), new StoreCallback(store, 1));
                    // Events that were retried too often are dropped.
                    database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                    return null;
                }
            default:
                {
                    // Here obj is a cursor over per-source drop counts. The map comes from the
                    // caller and must be mutable, and any lists already in it are extended rather
                    // than replaced.
                    LocalEventDatabase store = (LocalEventDatabase) first;
                    Map map = (Map) second;
                    ClientMetricsReport.Builder builder = (ClientMetricsReport.Builder) third;
                    Cursor cursor = (Cursor) obj;
                    Encoding encoding = LocalEventDatabase.DEFAULT_ENCODING;
                    store.getClass();
                    // Rows: log source, drop reason number, dropped count.
                    while (cursor.moveToNext()) {
                        String source = cursor.getString(0);
                        int reasonNumber = cursor.getInt(1);
                        LogEventDropped.Reason reason = LogEventDropped.Reason.REASON_UNKNOWN;
                        // The stored number is compared with each enum value's getNumber in turn.
                        // For example, a number equal to CACHE_FULL's fails the unknown and
                        // too-old checks and matches on the third, so reason becomes CACHE_FULL. A
                        // number that matches none is logged and stays REASON_UNKNOWN, so such a
                        // row still counts instead of stopping the loop.
                        if (reasonNumber != reason.getNumber()) {
                            LogEventDropped.Reason candidate = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                            if (reasonNumber != candidate.getNumber()) {
                                candidate = LogEventDropped.Reason.CACHE_FULL;
                                if (reasonNumber != candidate.getNumber()) {
                                    candidate = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                                    if (reasonNumber != candidate.getNumber()) {
                                        candidate = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                                        if (reasonNumber != candidate.getNumber()) {
                                            candidate = LogEventDropped.Reason.INVALID_PAYLOD;
                                            if (reasonNumber != candidate.getNumber()) {
                                                candidate = LogEventDropped.Reason.SERVER_ERROR;
                                                if (reasonNumber != candidate.getNumber()) {
                                                    TransportLog.log("SQLiteEventStore",
                                                            "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                                            reasonNumber);
                                                } else {
                                                    reason = candidate;
                                                }
                                            } else {
                                                reason = candidate;
                                            }
                                        } else {
                                            reason = candidate;
                                        }
                                    } else {
                                        reason = candidate;
                                    }
                                } else {
                                    reason = candidate;
                                }
                            } else {
                                reason = candidate;
                            }
                        }
                        long count = cursor.getLong(2);
                        // The first row for a source creates its list, and later rows for that
                        // source add to it, so three rows for one source give one list of three
                        // entries.
                        if (!map.containsKey(source)) {
                            map.put(source, new ArrayList<>());
                        }
                        ((List) map.get(source)).add(new LogEventDropped(count, reason));
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        int defaultValue = SourceDropMetrics.DEFAULT_VALUE;
                        new ArrayList<>();
                        String key = (String) entry.getKey();
                        List value = (List) entry.getValue();
                        // Each source adds one SourceDropMetrics that holds a read-only view of
                        // its accumulated list.
                        SourceDropMetrics entryMetrics = new SourceDropMetrics(key, Collections.unmodifiableList(value));
                        builder.sourceMetrics.add(entryMetrics);
                    }
                    // The clock is read once, and UploadTimeReader gets that time together with
                    // the cursor over the stored last upload time to form the metrics window.
                    long time = store.clock.getTime();
                    SQLiteDatabase database = store.getDatabase();
                    // The read runs inside a transaction. If withCursor throws, the finally block
                    // ends the transaction without marking it successful, and the exception leaves
                    // the method before builder.window is set.
                    database.beginTransaction();
                    MetricsWindow window;
                    try {
                        window = (MetricsWindow) LocalEventDatabase.withCursor(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                                new String[0]), new UploadTimeReader(time));
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    builder.window = window;
                    // Database size is page_size times page_count; for example, 4096-byte pages
                    // times 250 pages gives 1,024,000 bytes. This figure is reported next to the
                    // maximum from StoreConfig.DEFAULTS.
                    long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long size = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                    long maxSize = StoreConfig.DEFAULTS.maxSizeBytes;
                    StorageUsage usage = new StorageUsage(size, maxSize);
                    builder.globalMetrics = new StorageSummary(usage);
                    builder.appNamespace = store.namespaceSupplier.get();
                    // The report gets a read-only view of the builder's source list rather than
                    // the list itself.
                    return new ClientMetricsReport(builder.window, Collections.unmodifiableList(builder.sourceMetrics), builder.globalMetrics, builder.appNamespace);
                }
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Casts the three captured objects to the types a_2.s takes and passes the invoked
        // argument last.
        a_2.s((b_2.a_2) this.b, (com.applovin.exoplayer2.h.j_2) this.c, (com.applovin.exoplayer2.h.m_2) this.d, (b_2) obj);
    }

    @Override
    public final void onResponse(Object obj) {
        CACommunityServer server = (CACommunityServer) this.b;
        String workId = (String) this.d;
        String response = (String) obj;
        CACommunityServer shared = CACommunityServer.instance;
        server.getClass();
        // The response body is parsed into a comment. A null result skips to the failure path at
        // the end of the method; otherwise the post is applied to the view.
        CACommunityComment comment = (CACommunityComment) CACommunityServer.parseObject(CACommunityComment.class, response);
        if (comment != null) {
            CACommunityUser user = comment.user;
            // A comment without a user skips the user update, but listeners are still notified.
            if (user != null) {
                server.updateUser(user, user.getId(), false);
            }
            server.notifyChanged();
            PostCommentCallback callback = (PostCommentCallback) this.c;
            callback.getClass();
            LoadingView.hide();
            CommentView commentView = callback.commentView;
            ArrayList<CACommunityComment> comments = commentView.comments;
            if (commentView.inputBar.editComment != null) {
                // A reply is appended to the sub comments of the comment it answers.
                ArrayList replies = new ArrayList();
                CACommunityComment[] subComments = commentView.inputBar.editComment.subComments;
                // Existing replies are copied first so the array can grow. For example, two
                // existing replies plus the new one give an array of three, and showCommentCount
                // becomes 3.
                if (subComments != null && subComments.length > 0) {
                    replies.addAll(Arrays.asList(subComments));
                }
                replies.add(comment);
                commentView.inputBar.editComment.showCommentCount = replies.size();
                commentView.inputBar.editComment.subComments = (CACommunityComment[]) replies.toArray(new CACommunityComment[0]);
                // The top-level list is unchanged here. It is passed again so the adapter redraws
                // the updated reply array.
                commentView.adapter.setComments(comments);
                commentView.hideInputBar();
            } else {
                // For Recent or Hot sort the new comment is inserted at index 0 and the list
                // scrolls to the top. Any other sort appends it and scrolls to the last position.
                if (CACommunityServer.CACommunityCommentSort.CACommunityCommentSortRecent != commentView.commentSort && CACommunityServer.CACommunityCommentSort.CACommunityCommentSortHot != commentView.commentSort) {
                    comments.add(comment);
                    commentView.recyclerView.scrollToPosition(comments.size() - 1);
                } else {
                    comments.add(0, comment);
                    commentView.recyclerView.scrollToPosition(0);
                }
                commentView.adapter.setComments(comments);
            }
            // A positive crystal reward on the callback refreshes the work page's vote info and
            // dismisses its extra view, but only when a page listener is set.
            if (callback.rewardCrystal > 0) {
                GalvoNexHolder galvoNexHolder = commentView.pageListener;
                if (galvoNexHolder != null) {
                    CAGalvoNexActivity activity = galvoNexHolder.activity;
                    activity.extraHelper.loadVoteInfo();
                    activity.extraView.dismiss();
                }
            }
            commentView.hideInputBar();
            TemplateRegistry templateRegistry = TemplateRegistry.shared;
            // After the local insert, the first page is loaded again, starting at offset 0 with
            // the configured per-page count.
            commentView.loadComments(new IntPair(0, templateRegistry.config.countOfCommentsPerPage), false, false, false);
            // This checks the reward on the returned comment, which is separate from the
            // callback's reward above, and it drives only the Thinks mission.
            if (comment.rewardCrystal > 0) {
                CAMissionManager.instance.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypeThinks);
            }
            CAMissionManager missionManager = CAMissionManager.instance;
            // Every successful post advances the comment-work mission. A work that
            // TemplateRegistry reports as new also advances the comment-in-new mission.
            missionManager.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypeCommentWork);
            if (templateRegistry.isNew(workId)) {
                missionManager.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypeCommentInNew);
                return;
            }
            return;
        }
        ((PostCommentCallback) this.c).onFailure(null);
        CAUserWorksHolder.getInstance().applyMaterialOp(workId, CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeUncomment, null);
        CABroadcast.INSTANCE.getClass();
        CABroadcast.sendWorkMetaUpdated(workId);
    }

    @Override
    public final void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 item,
            com.applovin.impl.mediation.debugger.ui.d.c_2 cell) {
        // Forwards the clicked item and cell to c_2.d, with the three captured objects cast to its
        // parameter types.
        com.applovin.impl.mediation.debugger.ui.a.c_2.d((com.applovin.impl.mediation.debugger.ui.a.c_2) this.b,
                (com.applovin.impl.sdk.n_2) this.c, (com.applovin.impl.mediation.debugger.b.a.a_2) this.d, item, cell);
    }
}
