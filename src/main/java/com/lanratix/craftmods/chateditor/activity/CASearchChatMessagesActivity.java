/*
 * Shows the results of a chat-history search. The caller passes a search result and the query text
 * as intent extras, and isLoginActivity stores them in fields. onCreate then builds a brown page
 * with a navigation bar whose title is derived from the searched chat room, plus a back button.
 * Below the bar it adds a vertical list fed to a SearchResultAdapter as one header string followed
 * by the found messages. The query text is handed to the adapter, and a SearchMessagesActivityRef
 * wrapping this activity becomes its listener.
 */
package com.lanratix.craftmods.chateditor.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Size;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.BaseActivity;
import app.chat.dialog.SearchMessagesActivityRef;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.socketio.search.result.CAChatSearchHistoryResult;
import com.lanratix.craftmods.serializable.CACommunityUser;
import ui.image.FittedImageView;
import app.community.users2.SpacingItemDecoration;
import app.chat.search.SearchResultAdapter;
import app.ui.title.TitleIconView;
import util.DisplayUtils;

import java.util.ArrayList;

public class CASearchChatMessagesActivity extends BaseActivity {
	public CAChatSearchHistoryResult searchResult;
	public String searchText;
	public RecyclerView messageList;
	public SearchResultAdapter adapter;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initialize ui
		{
			// skip when not initialized
			if (!this.initialized) {
				return;
			}
			androidx.activity.b_2.m(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, this.rootLayout = new RelativeLayout(this));
			rootLayout.setBackgroundColor(getColor(R.color.bg_pagebrown));
			setContentView(rootLayout);
			// top bar
			RelativeLayout topbar = new RelativeLayout(this);
			{
				topbar.setBackgroundColor(getColor(R.color.bg_nav));
				int dp44 = DisplayUtils.dpToPx(44);
				int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
				// The bar's height is 44dp plus the status bar height, so its content sits below
				// the system status area; the message list's top margin repeats the same sum so
				// the list starts exactly under the bar.
				RelativeLayout.LayoutParams topbarLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp44 + statusBarHeight);
				topbarLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				rootLayout.addView(topbar, topbarLayout);
				{
					int statusBarHeight11 = DisplayUtils.getStatusBarHeight(this);
					TitleIconView unreadLabel = new TitleIconView(this);
					String text = "";
					// Title rule: a group with a title gives "title (count)", for example
					// "Builders" with 5 users gives "Builders (5)". A group without a title uses
					// the group_chat string with the count. A non-group room with exactly two
					// users gives the other user's nickname, and anything else leaves the title
					// empty.
					if (this.searchResult.getChatRoom().isGroup) {
						if (this.searchResult.getChatRoom().title.length() > 0) {
							text = String.format("%s (%s)", this.searchResult.getChatRoom().title, this.searchResult.getChatRoom().users.size());
						} else {
							text = getString(R.string.group_chat, String.valueOf(this.searchResult.getChatRoom().users.size()));
						}
					} else if (this.searchResult.getChatRoom().users.size() == 2) {
						// private chat: show the other user's nickname
						for (CACommunityUser user : this.searchResult.getChatRoom().users) {
							if (CACommunityServer.shared.isCurrentUser(user)) {
								continue;
							}
							text = user.nickname;
						}
					}
					unreadLabel.setText(text);
					int dp44_2 = DisplayUtils.dpToPx(44);
					RelativeLayout.LayoutParams unreadLabelLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp44_2);
					unreadLabelLayout.topMargin = statusBarHeight11;
					// The 50dp side margins keep the centred title clear of the 44dp back button
					// at the left edge.
					unreadLabelLayout.leftMargin = DisplayUtils.dpToPx(50);
					unreadLabelLayout.rightMargin = DisplayUtils.dpToPx(50);
					unreadLabelLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
					topbar.addView(unreadLabel, unreadLabelLayout);
					{
						int dp44_3 = DisplayUtils.dpToPx(44);
						int dp44_4 = DisplayUtils.dpToPx(44);
						RelativeLayout.LayoutParams backImageLayout = new RelativeLayout.LayoutParams(dp44_3, dp44_4);
						backImageLayout.topMargin = DisplayUtils.getStatusBarHeight(this);
						backImageLayout.leftMargin = 0;
						FittedImageView backImage = new FittedImageView(this, new Size(24, 24), 10);
						backImage.setImageResource(R.mipmap.system_icon_back_center_24);
						backImage.setTintColor(getColor(R.color.text_w1));
						// The back button is added to rootLayout, not to the bar, and its top
						// margin equals the status bar height, which places it over the bar's left
						// end.
						rootLayout.addView(backImage, backImageLayout);
						//event
						backImage.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 27));
					}
				}
			}
			// message list
			{
				this.messageList = new RecyclerView(this, null);
				RelativeLayout.LayoutParams messageListLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
				messageListLayout.topMargin = statusBarHeight + DisplayUtils.dpToPx(44);
				LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
				this.messageList.setLayoutManager(mLayoutManager);
				this.messageList.setItemAnimator(new DefaultItemAnimator());
				this.adapter = new SearchResultAdapter();
				this.adapter.searchQuery = this.searchText;
				this.messageList.setAdapter(this.adapter);
				this.messageList.addItemDecoration(new SpacingItemDecoration(new Rect(10, 0, 10, 10)));
				this.messageList.setOverScrollMode(ViewGroup.OVER_SCROLL_NEVER);
				// header line followed by the found messages
				ArrayList items = this.adapter.items;
				items.clear();
				if (this.searchResult != null && this.searchResult.messages.size() > 0) {
					items.add(getString(R.string.chat_related));
					items.addAll(this.searchResult.messages);
				}
				// The adapter is told about the new contents only after the list has been fully
				// rebuilt, so it never sees a half-filled list.
				this.adapter.notifyDataSetChanged();
				this.adapter.listener = new SearchMessagesActivityRef(this);
				rootLayout.addView(this.messageList, messageListLayout);
			}
		}
	}

	@Override
	public final boolean isLoginActivity() {
		// save data from intent
		{
			// The UI code in onCreate reads searchResult and searchText, which are assigned only
			// here, so this method must run before onCreate builds the views.
			this.searchResult = (CAChatSearchHistoryResult)getIntent().getSerializableExtra("chatroom_search_result");
			this.searchText = getIntent().getStringExtra("chatroom_search_text");
			if (this.searchResult == null) {
				aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
			}
		}
		applyImmersiveUi();
		return true;
	}

	public static final int NO_FLAGS = 0;

}
