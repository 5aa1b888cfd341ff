/*
 * Shows community users in a horizontally scrolling RecyclerView centred in this layout, with
 * spacing between entries and overscroll turned off. The adapter is created here and given a
 * CommunityUsersListener that points back at this view as its user click listener. setUsers
 * replaces the adapter's whole list and rebinds every row.
 */
package app.community.users3;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.serializable.CACommunityUser;

import community.user.CommunityUserAdapter;
import community.user.ListSpacingDecoration;

import util.DisplayUtils;

import java.util.List;

public final class CommunityUsersView extends RelativeLayout {
    public RecyclerView recyclerView;
    public CommunityUserAdapter adapter;

    public CommunityUsersView(@NonNull Context context) {
        super(context);
        this.recyclerView = new RecyclerView(getContext(), null);

        final LayoutParams clayoutParams =
                o0_2.a(LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT, CENTER_HORIZONTAL);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        this.adapter = new CommunityUserAdapter(getContext());
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new ListSpacingDecoration(DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(4)));
        this.recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);

        this.adapter.onUserClickListener = new CommunityUsersListener(this);
        this.addView(this.recyclerView, clayoutParams);
    }

    /**
     * The adapter's own list is cleared and refilled in place, so the adapter keeps holding the
     * same list object. notifyDataSetChanged then redraws all rows. An empty argument leaves the
     * row blank.
     */
    public void setUsers(final List<CACommunityUser> _users) {
        this.adapter.users.clear();
        this.adapter.users.addAll(_users);
        this.adapter.notifyDataSetChanged();
    }
}
