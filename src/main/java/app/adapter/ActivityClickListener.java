/*
 * One click listener shared by several list adapters, with kind choosing the branch: 0 for
 * component types, 1 for billboard categories, 2 for search suggestions, and any other value for
 * blocked users. Each branch casts the stored adapter and item to the types its kind implies. It
 * then reads that adapter's listener and does nothing when the listener is null. The actions run
 * against the owning activity: returning a chosen component, opening a billboard category, running
 * a search, or unblocking a user and refreshing the list. A kind that does not match the adapter
 * passed in throws ClassCastException on click.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.activity.CABehaviorActivity;
import com.lanratix.craftmods.activity.CAExploreBillBoardInfoActivity;
import com.lanratix.craftmods.activity.CASearchActivity;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.community.activity.blockedusersactivity.CABlockedUsersActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;

import app.ui2.BaseActivity;
import app.ui2.ConsentUpdateListener;
import app.ui2.SearchResultClickHandler;
import blockedusers.ActivityHolder;
import search.SearchSuggestion;
import blockedlist.CommunityUserAdapter;

public final class ActivityClickListener implements View.OnClickListener {

    // Selects which adapter's click this listener handles.
    public final int kind;
    public final RecyclerView.Adapter<?> adapter;
    public final Object item;
    /**
     * Adapter position captured at bind time; only the billboard branch reads it.
     */
    public final int position;

    public ActivityClickListener(RecyclerView.Adapter<?> adapter, int position, Object item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ComponentTypeAdapter adapter = (ComponentTypeAdapter) this.adapter;
                CAConstUtils.CAComponentsType componentsType = (CAConstUtils.CAComponentsType) this.item;
                ComponentTypeAdapter.ComponentListener listener = adapter.listener;
                if (listener != null) {
                    // Casts the listener to a concrete class to reach the CABehaviorActivity; any
                    // other ComponentListener implementation throws ClassCastException here.
                    CABehaviorActivity activity = (CABehaviorActivity) ((com.applovin.exoplayer2.a.p_2) listener).b;
                    Intent intent = BaseActivity.createExtraIntent(null);
                    if (componentsType != null) {
                        intent.putExtra("componentsType", componentsType);
                    }
                    // The selection travels by broadcast, with the extra added only for a non-null
                    // type; the activity then returns RESULT_OK (-1) with a separate fresh intent
                    // and finishes.
                    CABroadcast.sendBroadcast(CABroadcast.Action.BehaviorItemSelected, intent);
                    activity.setResult(-1, BaseActivity.createExtraIntent(null));
                    activity.finish();
                }
                return;
            }
            case 1: {
                BillboardAdapter categoryAdapter = (BillboardAdapter) this.adapter;
                BillboardAdapter.ConsentListener categoryListener = categoryAdapter.listener;
                if (categoryListener != null) {
                    BaseActivity activity = ((ConsentUpdateListener) categoryListener).activity;
                    Intent intent = BaseActivity.createIntent(activity, CAExploreBillBoardInfoActivity.class, null, false);
                    // The index is the adapter position, so the third billboard row opens info for
                    // category index 2.
                    intent.putExtra("categoryIndex", this.position);
                    activity.startActivity(intent);
                }
                return;
            }
            case 2: {
                SuggestionAdapter suggestionAdapter = (SuggestionAdapter) this.adapter;
                SearchSuggestion suggestion = (SearchSuggestion) this.item;
                SuggestionAdapter.SuggestionListener suggestionListener = suggestionAdapter.listener;
                if (suggestionListener != null) {
                    CASearchActivity activity = ((SearchResultClickHandler) suggestionListener).activity;
                    activity.hideTagList();
                    // Fills the search box with the keyword and moves the selection to its end,
                    // e.g. offset 5 for "stone", with the cursor hidden.
                    activity.searchInput.setText(suggestion.keyword);
                    activity.searchInput.setSelection(suggestion.keyword.length());
                    activity.searchInput.setCursorVisible(false);
                    // Without a current category the keyword searches everything; with one it
                    // searches only within that category.
                    if (activity.category == null) {
                        activity.search(suggestion.keyword);
                    } else {
                        activity.searchCategory(suggestion.keyword);
                    }
                }
                return;
            }
            // Reached for kind 3 from the blocked-user constructor, and for any kind outside 0 to
            // 2.
            default: {
                CommunityUserAdapter userAdapter = (CommunityUserAdapter) this.adapter;
                CACommunityUser user = (CACommunityUser) this.item;
                ActivityHolder holder = userAdapter.itemListener;
                if (holder != null) {
                    CABlockedUsersActivity activity = holder.activity;
                    // The server unblock is requested first. The user is then removed from the
                    // activity's list, and the adapter's list is refilled from it before the full
                    // redraw.
                    CACommunityServer.instance.unblockUser(user);
                    activity.users.remove(user);
                    CommunityUserAdapter usersAdapter = activity.adapter;
                    ArrayList blockedUsers = activity.users;
                    ArrayList users = usersAdapter.users;
                    users.clear();
                    users.addAll(blockedUsers);
                    usersAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    /**
     * Convenience constructor for blocked-user rows that fixes kind to 3, the default branch of
     * onClick.
     */
    public ActivityClickListener(CommunityUserAdapter adapter, CACommunityUser user, int position) {
        this.kind = 3;
        this.adapter = adapter;
        this.item = user;
        this.position = position;
    }
}
