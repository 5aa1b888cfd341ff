/*
 * Handles a tap on one bottom-bar tab of CAMainActivity. It first recolors the tapped button
 * through the activity, then switches on the tab id fixed at construction to bring up the matching
 * page. Tabs 0 and 3 set the header title and refresh the create button themselves. Tabs 1, 2 and
 * 4 hand off entirely to activity methods, and any other id does nothing past the recolor.
 */
package com.lanratix.craftmods.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;

import app.chatrooms.ChatRoomsView;

import com.applovin.exoplayer2.a.p_2;
import com.lanratix.craftmods.R;

public final class MainTabListener extends CAMainActivity.TabClickListener {
    public final CAMainActivity activity;

    public MainTabListener(CAMainActivity activity, int tabId) {
        super(tabId);
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CAMainActivity activity = this.activity;
        // Runs before the switch, so even an unknown tab id still updates the button colors.
        activity.updateBottomButtonColorWhenSelected(view);
        switch (this.tabId) {
            case 0:
                activity.showPage(activity.collectionPage);
                ((TextView) activity.findViewById(R.id.home_title_title_id)).setText(activity.getString(R.string.library));
                activity.updateCreateButton();
                return;
            case 1:
                activity.showExplorePage(null, null);
                return;
            case 2:
                activity.showCommunityPage();
                return;
            case 3:
                ((TextView) activity.findViewById(R.id.home_title_title_id)).setText(activity.getString(R.string.chats));
                // The chat page is created lazily on first selection
                if (activity.chatPage == null) {
                    activity.chatPage = new ChatRoomsView(activity);
                    activity.chatPage.host = new p_2(activity, 10);
                    RelativeLayout.LayoutParams params = t_2.e(-1, -1, 3, R.id.home_title_id);
                    // Rule 2 is RelativeLayout.ABOVE, which keeps the chat page above the bottom
                    // function bar instead of underneath it.
                    params.addRule(2, R.id.home_function_id);
                    activity.rootLayout.addView(activity.chatPage, params);
                }
                activity.showPage(activity.chatPage);
                activity.updateCreateButton();
                return;
            case 4:
                activity.showProjectsPage();
                return;
            default:
                return;
        }
    }
}
