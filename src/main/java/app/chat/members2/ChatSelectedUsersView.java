/*
 * Shows the users picked so far as a titled, horizontally scrolling strip with a divider along the
 * bottom. The constructor stacks a 40dp title, a 90dp list pushed 40dp down so it sits right under
 * the title, and a 1dp divider aligned to the parent's bottom. setSelectedUsers replaces the
 * adapter's items and scrolls to the end, and setChatSelectedUserListener stores a listener on
 * that same adapter.
 */
package app.chat.members2;

import app.community.users.CommunityUserAdapter;
import app.community.users.ItemSpacingDecoration;
import app.ui.label.TruncatedTextView;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACommunityUser;

import util.DisplayUtils;

import java.util.List;

public final class ChatSelectedUsersView extends RelativeLayout {

    public TruncatedTextView titleView;
    public RecyclerView recyclerView;
    public CommunityUserAdapter adapter;
    public View divider;

    public ChatSelectedUsersView(Context context) {
        super(context);
        {
            titleView = new TruncatedTextView(getContext());
            var layoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(40.f));
            layoutParams.leftMargin = DisplayUtils.dpToPx(10.f);
            layoutParams.rightMargin = DisplayUtils.dpToPx(10.f);
            titleView.setText(getContext().getString(R.string.chat_user_selected));
            addView(titleView, layoutParams);
        }
        this.recyclerView = new RecyclerView(getContext(), null);
        {
            var layoutParams = new LayoutParams(-1, DisplayUtils.dpToPx(90.f));
            layoutParams.leftMargin = DisplayUtils.dpToPx(10.f);
            layoutParams.rightMargin = DisplayUtils.dpToPx(10.f);
            layoutParams.topMargin = DisplayUtils.dpToPx(40.f);

            // reverseLayout false keeps the list's order, so the last selected user sits at the
            // strip's end.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            s0_2.q(recyclerView);
            recyclerView.setBackgroundColor(getContext().getColor(R.color.bg_card_item));
            adapter = new CommunityUserAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new ItemSpacingDecoration(new Rect(10, 10, 10, 10)));
            // Turning off overscroll removes the edge glow when the strip is dragged past its
            // ends.
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setClipToOutline(true);
            recyclerView.setOutlineProvider(new ListOutlineProvider());
            addView(recyclerView, layoutParams);
        }
        this.divider = new View(getContext());
        {
            divider.setBackgroundColor(getContext().getColor(R.color.text_b3));
            var layoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(1.f));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = 0;
            addView(divider, layoutParams);
        }
    }

    public void setChatSelectedUserListener(CommunityUserAdapter.UserAdapterListener listener) {
        adapter.listener = listener;
    }

    /**
     * The given users are copied into the adapter's items, so later changes to that list show only
     * after this is called again.
     */
    public void setSelectedUsers(List<CACommunityUser> selectedUsers) {
        adapter.items.clear();
        adapter.items.addAll(selectedUsers);
        adapter.notifyDataSetChanged();
        // Scrolling to the last position shows the most recently added user; the check skips the
        // call for an empty list, where size() - 1 would be -1.
        if (selectedUsers.size() > 0) {
            recyclerView.scrollToPosition(selectedUsers.size() - 1);
        }
    }
}
