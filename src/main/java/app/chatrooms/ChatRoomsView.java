/*
 * Shows the signed-in user's chat rooms in a refreshable list, with a sign-in prompt and an empty
 * or error panel stacked over it. loadRooms requests one page, and showRooms rebuilds the adapter
 * list from the rooms collected so far. refreshSignInState decides whether the list or the prompt
 * is visible. The refresh, panel and request-callback helpers call back into loadRooms or
 * showRooms. The pendingRefresh flag is set by pull-to-refresh and cleared by each loadRooms run
 * that passes the first sign-in check.
 */
package app.chatrooms;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.applovin.exoplayer2.a.p_2;
import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.misc.views.noneView.CANoneView;
import com.lanratix.craftmods.misc.views.recyclerview.refresh.DefaultLoadMoreCreator;
import com.lanratix.craftmods.misc.views.recyclerview.refresh.DefaultRefreshCreator;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChatRoom;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.data2.IntPair;

import app.download.TemplateRegistry;

import app.community.listener.CommunityResultListener;

import network.NetworkRequester;

import listview.ImageRecyclerView;

import app.signin2.SignInView;

import text.StringHelper;

import app.ui2.BaseActivity;
import app.ui2.MainActivityRunnable;

import app.ui.chatsearch.ChatSearchView;

import ui.chat.ChatRoomAdapter;
import ui.chat.SpacingDecoration;

import util.DisplayUtils;
import util.MainThreadRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 聊天房列表视图组件，负责显示房间列表、处理刷新/加载更多与登录态导流
 */
public final class ChatRoomsView extends RelativeLayout {
	/**
	 * Holds the rooms collected across pages; the adapter list is rebuilt from it, and its size is
	 * the offset for the next page.
	 */
	public final ArrayList rooms = new ArrayList();
	public ImageRecyclerView recyclerView;
	public ChatRoomAdapter adapter;
	public p_2 host;
	public ChatSearchView roomsConsumer;
	/**
	 * While this is true, loadRooms does not show the response it reads itself.
	 */
	public boolean pendingRefresh;
	public SignInView signInPrompt;
	public static final int DEFAULT_INDEX = 0;
	public CANoneView noneView;


	/**
	 * Builds a vertical full-size list with refresh and load-more views, then places the sign-in
	 * prompt and the hidden panel over it, centered vertically. refreshSignInState runs last, so
	 * visibility matches the current sign-in state.
	 */
	public ChatRoomsView(CAMainActivity activity) {
		super(activity);
		this.recyclerView = new ImageRecyclerView(this.getContext());
		LayoutParams params = new LayoutParams(-1, -1);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), 1, false);
		this.recyclerView.setLayoutManager(layoutManager);
		this.recyclerView.setItemAnimator(new DefaultItemAnimator());
		this.recyclerView.headerPadding = DisplayUtils.dpToPx(10.0F);
		this.recyclerView.footerPadding = DisplayUtils.dpToPx(0.0F);
		this.adapter = new ChatRoomAdapter();
		this.recyclerView.setAdapter(this.adapter);
		this.recyclerView.addItemDecoration(new SpacingDecoration());
		this.recyclerView.setRefreshCreator(new DefaultRefreshCreator());
		this.recyclerView.refreshCreator2 = new DefaultLoadMoreCreator();
		this.recyclerView.attachLoadView();
		this.addView(this.recyclerView, params);
		this.adapter.clickListener = new RoomsOwnerHolder(this);
		this.recyclerView.refreshListener = new RoomsRefreshListener(this);
		MainThreadRunner.runDelayed(new MainActivityRunnable(this, 3), 0.1F);
		this.signInPrompt = new SignInView(this.getContext());
		this.signInPrompt.setText(this.getContext().getString(R.string.please_sign_in_to_access_this_content));
		LayoutParams promptParams = new LayoutParams(-1, -2);
		promptParams.addRule(15);
		this.addView(this.signInPrompt, promptParams);
		this.noneView = new CANoneView(this.getContext());
		this.noneView.setNoType(CANoneView.CANoType.CANoTypeChat);
		this.noneView.setVisibility(GONE);
		this.noneView.listener = new RoomsNoneListener(this);
		LayoutParams noneParams = o0_2.a(-1, -2, 15);
		this.addView(this.noneView, noneParams);
		this.refreshSignInState();
	}

	/**
	 * 从服务端拉取聊天房列表
	 * @param updateType 更新类型（刷新/指示器/定时）
	 * @param page 分页参数（起始位置与数量）
	 * @param append 是否为追加加载
	 */
	public final void loadRooms(CAConstUtils.CAChatRoomsUpdateType updateType, IntPair page, boolean append) {
		// Signed-out users get no request and no state change, and pendingRefresh keeps its value.
		if (!CACommunityServer.instance.isSignedIn()) {
			return;
		}
		this.noneView.setNoStatus(CANoneView.CANoStatus.CANoStatusLoading);
		CACommunityServer.instance.refreshState();
		RoomsRequestCallback callback = new RoomsRequestCallback(this, page, append);
		CAChatRoom[] remoteRooms = null;
		// Sign-in is checked again after refreshState; if it no longer holds, the callback's error
		// path shows the error state.
		if (!CACommunityServer.instance.isSignedIn()) {
			callback.onError(null);
			aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
		} else {
			// 请求当前用户的聊天房分页数据
			String path = StringHelper.appendParam(StringHelper.appendParam(
					s0_2.e(CACommunityServer.instance, new StringBuilder("ca_user_rooms_v1?user_id=")), "&location=", page.x),
					"&length=", page.y);
			// The page is sent as location = offset and length = count, so IntPair(20, 20) asks
			// for rooms 20 to 39. Any non-null response is also parsed into an array here.
			String response = NetworkRequester.shared.request(CACommunityServer.buildRequest(path),
					new androidx.privacysandbox.ads.adservices.java.internal.a_2(17, CACommunityServer.instance, callback),
					new CommunityResultListener(callback, 18)).getResponse();
			if (response != null) {
				remoteRooms = (CAChatRoom[]) CACommunityServer.parseJson(CAChatRoom[].class, response);
			}
		}
		// Timer updates never change the UI.
		if (updateType != CAConstUtils.CAChatRoomsUpdateType.CAChatRoomsUpdateTypeTimer) {
			// Only a first-page result that is not a refresh and not empty is shown here; a
			// load-more with append set to true skips this branch.
			if (!this.pendingRefresh && remoteRooms != null && remoteRooms.length > 0 && !append) {
				this.showRooms(remoteRooms, append);
				BaseActivity activity = (BaseActivity) this.getContext();
				activity.hideProgress();
				this.recyclerView.finishLoading();
			} else if (CAConstUtils.CAChatRoomsUpdateType.CAChatRoomsUpdateTypeIndicator == updateType && this.rooms.size() == 0) {
				BaseActivity activity = (BaseActivity) this.getContext();
				activity.showProgress(true);
			}
		}

		// Cleared on every signed-in run, whichever branch ran.
		this.pendingRefresh = false;
		CACommunityServer.instance.refreshState();
	}

	/**
	 * 将房间数据写入适配器并根据数量更新空状态提示
	 * @param chatRooms 服务端返回的房间数组，可为空
	 * @param append 是否追加到现有列表
	 */
	public final void showRooms(CAChatRoom[] chatRooms, boolean append) {
		// A call without append replaces the list, so a null result then leaves it empty and leads
		// to the error state.
		if (!append) {
			this.rooms.clear();
		}

		if (chatRooms != null && chatRooms.length > 0) {
			this.rooms.addAll(Arrays.asList(chatRooms));
		}

		// The load-more view hides when a page comes back short: with 20 rooms per page, a result
		// of 12 rooms means there is no further page.
		this.recyclerView.setLoadingViewHidden(chatRooms == null || chatRooms.length < TemplateRegistry.current.config.countOfChatRoomsPerPage);
		this.adapter.items.clear();
		// The adapter always holds a header marker at index 0, so room i sits at adapter position
		// i+1.
		this.adapter.items.add("chat_room_header");
		this.adapter.items.addAll(this.rooms);
		this.adapter.notifyDataSetChanged();
		// Null means failure, which shows the error state if nothing is listed and the data state
		// otherwise; an empty array shows the empty state.
		if (chatRooms != null) {
			this.noneView.setNoStatus(this.rooms.size() == 0 ? CANoneView.CANoStatus.CANoStatusResultEmpty : CANoneView.CANoStatus.CANoStatusResultData);
		} else {
			this.noneView.setNoStatus(this.rooms.size() == 0 ? CANoneView.CANoStatus.CANoStatusResultError : CANoneView.CANoStatus.CANoStatusResultData);
		}

		ChatSearchView roomsConsumer = this.roomsConsumer;
		if (roomsConsumer != null) {
			// The consumer gets this same list object, so later changes made here show through to
			// it.
			roomsConsumer.rooms = this.rooms;
		}

	}

	/**
	 * Exactly one of the prompt and the list is visible at a time.
	 */
	public final void refreshSignInState() {
		this.signInPrompt.setHidden(CACommunityServer.instance.isSignedIn());
		this.recyclerView.setHidden(!CACommunityServer.instance.isSignedIn());
	}
}
