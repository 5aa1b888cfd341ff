/*
 * Lists one category of community messages, chosen by the intent's "message_server_type" extra, in
 * a paged list under a titled header. isLoginActivity prepares the collections and the category.
 * onCreate then builds the header, the list with its refresh and load-more views, and an
 * empty-state view, and requests the first page. The pager, callback, adapter host and listeners
 * are each handed this activity. markMessageRead and updateNoStatus refresh a message view and the
 * empty-state view.
 */
package com.lanratix.craftmods.community.activity.messageactivity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.activity.b_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import app.ui2.BaseActivity;
import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.misc.views.noneView.CANoneView;
import com.lanratix.craftmods.misc.views.noneView.CANoneView.CANoType;
import com.lanratix.craftmods.misc.views.recyclerview.refresh.DefaultLoadMoreCreator;
import com.lanratix.craftmods.misc.views.recyclerview.refresh.DefaultRefreshCreator;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.http.CACommunityServer.CAMessageType;
import com.lanratix.craftmods.network.http.CACommunityServer.CAServerMessageType;
import com.lanratix.craftmods.serializable.CACommunityMessage;
import app.messages.ActivityHolder;
import app.messages.ClearMessagesAction;
import app.messages.EmptyViewRetryListener;
import app.messages.MessageListCallback;
import app.messages.MessageListPager;
import app.messages.RewardResultConsumer;
import app.community.messages2.CommunityMessageView;
import app.community.messages2.ItemSpacingDecoration;
import app.community.messages2.MessageAdapter;

import java.util.ArrayList;
import java.util.HashSet;

import util.DisplayUtils;
import navigation.Callbacks;
import refreshlist.LoadMoreRecyclerView;
import listview.ImageRecyclerView;
import app.download.TemplateRegistry;

public class CAMessageActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Raw list whose elements are cast to CACommunityMessage when read. Its size decides the
     * empty-state status and whether the progress indicator shows.
     */
    public ArrayList messages;
    // the messages the server has sent, hidden ones included: the next page starts after them
    public int fetchedCount;
    public CANoneView noneView;

    public ImageRecyclerView recyclerView;
    public CAServerMessageType messageType;
    public MessageAdapter adapter;
    /**
     * Ids marked looked in markMessageRead; being a set, each id is stored once however often it
     * is marked.
     */
    public HashSet lookedMessageIds;
    public CAMessageActivity() {
        super();
    }

    /**
     * Five system types (challenge, refund, reward, gift, decoration) are claimed through the
     * crystal singleton, then the method returns; every other type falls through to d_2.e(). A
     * null messageID becomes an empty string, so the result consumer never gets null.
     */
    public final void handleMessageClick(CACommunityMessage message, CommunityMessageView messageView) {

        CAMessageType type = message.type;
        if (CAMessageType.CAMessageTypeSystemChallenge == type || CAMessageType.CAMessageTypeSystemRefund == type || CAMessageType.CAMessageTypeSystemReward == type || CAMessageType.CAMessageTypeSystemGift == type || CAMessageType.CAMessageTypeSystemDecoration == type) {
            String messageID;
            if (message.messageID != null) {
                messageID = message.messageID;
            } else {
                messageID = "";
            }
            CACrystalObject.getInstance().receiveReward(message, new RewardResultConsumer(this, messageID, messageView));
            return;
        }
        d_2.e();
    }

    /**
     * Acts only on the first message whose id equals the given one, and messages with a null id
     * are skipped. With no match there is no server call and no view change.
     */
    public final void markMessageRead(final String string, final CommunityMessageView communityMessageView) {
        for (int i = 0; i < this.messages.size(); ++i) {
            final CACommunityMessage message = (CACommunityMessage)this.messages.get(i);
            if (message.messageID != null && message.messageID.equals(string)) {
                // Reports the News category as looked, whatever category this activity shows.
                CACommunityServer.markMessagesLooked(CAServerMessageType.CAServerMessageTypeNews);
                message.looked = true;
                this.lookedMessageIds.add(string);
                communityMessageView.setMessage(message);
                break;
            }
        }
    }

    /**
     * The flag matters only when the list is empty: true gives the error status and false the
     * empty status. Any message at all gives the data status, so three messages kept after a
     * failed load still show as data.
     */
    public final void updateNoStatus(final boolean b) {
        if (b) {
            this.noneView.setNoStatus((this.messages.size() == 0) ? CANoneView.CANoStatus.CANoStatusResultError : CANoneView.CANoStatus.CANoStatusResultData);
        } else {
            this.noneView.setNoStatus((this.messages.size() == 0) ? CANoneView.CANoStatus.CANoStatusResultEmpty : CANoneView.CANoStatus.CANoStatusResultData);
        }
    }

    /**
     * Returns true unconditionally. It also allocates messages and lookedMessageIds and reads
     * messageType, which the other methods use, so it must run first. A missing extra leaves
     * messageType null.
     */
    @Override
    public final boolean isLoginActivity() {
        this.applyImmersiveUi();
        this.messages = new ArrayList();
        this.lookedMessageIds = new HashSet();
        this.messageType = (CAServerMessageType)this.getIntent().getSerializableExtra("message_server_type");
        return true;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops when the base class has not set initialized, so no content view is built.
        if (!this.initialized) {
            return;
        }
        final RelativeLayout relativeLayout = new RelativeLayout(this);
        b_2.m(-1, -1, relativeLayout);
        this.rootLayout = relativeLayout;
        this.rootLayout.setBackgroundColor(this.getColor(R.color.bg_pagebrown));
        this.setContentView(this.rootLayout);
        final Callbacks callbacks = new Callbacks(this);

        // Any other category, null included, reaches the last branch and gets an empty title.
        CAServerMessageType messageType_0 = CAServerMessageType.CAServerMessageTypeAtMe;
        CAServerMessageType messageType_1 = this.messageType;
        if (messageType_0 == messageType_1) {

            callbacks.setText(this.getString(R.string.atme));

        }
        else if (CAServerMessageType.CAServerMessageTypeComment == messageType_1) {

            callbacks.setText(this.getString(R.string.comments));
        }

        else if (CAServerMessageType.CAServerMessageTypeLike == messageType_1) {
            callbacks.setText(this.getString(R.string.likes));
        }
        else if (CAServerMessageType.CAServerMessageTypeNews == messageType_1) {
            callbacks.setText(this.getString(R.string.news));
        }
        else {callbacks.setText("");};

        callbacks.listener = new ClearMessagesAction(this);

        // The header is 44 dp plus the status bar tall and is pinned to the parent's top by rule
        // 10 (ALIGN_PARENT_TOP).
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(44.0f) + DisplayUtils.getStatusBarHeight(this));
        layoutParams.addRule(10);
        this.rootLayout.addView(callbacks, layoutParams);
        this.recyclerView = new ImageRecyclerView(this);
        final RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-1, -1);
        // Uses the same sum as the header height, so the list starts just below the header instead
        // of under it.
        param.topMargin = DisplayUtils.getStatusBarHeight(this) + DisplayUtils.dpToPx(44.0f);
        // Orientation 1 is vertical, not reversed.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        this.recyclerView.headerPadding = DisplayUtils.dpToPx(10.0f);
        adapter = new MessageAdapter();
        this.recyclerView.setAdapter(adapter);

        this.recyclerView.addItemDecoration(new ItemSpacingDecoration());
        this.recyclerView.setRefreshCreator(new DefaultRefreshCreator());
        final LoadMoreRecyclerView loadMoreRecyclerView = this.recyclerView;
        loadMoreRecyclerView.refreshCreator2 = new DefaultLoadMoreCreator();
        loadMoreRecyclerView.attachLoadView();

        this.rootLayout.addView(this.recyclerView, param);


        adapter.host = new ActivityHolder(this);
        this.recyclerView.refreshListener = new MessageListPager(this);
        final CANoneView noneView = new CANoneView(this);
        (this.noneView = noneView).setNoType(CANoType.CANoTypeMessage);

        // 8 is View.GONE, so the empty-state view starts hidden.
        this.noneView.setVisibility(8);
        this.noneView.listener = new EmptyViewRetryListener(this);
        final RelativeLayout.LayoutParams layoutParams2 = o0_2.a(-1, -2, 15);
        this.rootLayout.addView(this.noneView, layoutParams2);


        // The first request starts at offset 0 and asks for one page; with a configured page size
        // of 20 it asks for offset 0, count 20.
        final int countOfMessagesPerPage = TemplateRegistry.instance.config.countOfMessagesPerPage;
        this.noneView.setNoStatus(CANoneView.CANoStatus.CANoStatusLoading);
        CACommunityServer.instance.getMessages(0, countOfMessagesPerPage, this.messageType, new MessageListCallback(this, false));

        // The list was just allocated empty, so the progress indicator shows unless the callback
        // has already filled it.
        if (this.messages.size() == 0) {
            this.showProgress(true);
        }

    }

}
