/*
 * Adapts a list of community users into MemberItemView rows for a RecyclerView. The owner fills
 * members with CACommunityUser objects. Each bind casts the entry back, fills the row and attaches
 * a fresh click listener that carries that user.
 */
package app.chat.members;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CACommunityUser;

import app.adapter.ActionClickListener;
import app.community2.CommunityViewRef;

import java.util.ArrayList;

public final class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list; every entry must be a CACommunityUser or the cast in onBindViewHolder fails.
     */
    public final ArrayList members = new ArrayList();
    public CommunityViewRef listener;

    @Override
    public final int getItemCount() {
        return this.members.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int n) {
        final CACommunityUser user = (CACommunityUser) members.get(n);
        final MemberItemView memberView = ((MemberHolder) holder).memberView;
        memberView.setCommunityUser(user);
        memberView.setOnClickListener(new ActionClickListener(5, this, user));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // There is only one row type, so the view type argument is ignored.
        return new MemberHolder(new MemberItemView(viewGroup.getContext()));
    }

    public static final class MemberHolder extends RecyclerView.ViewHolder {
        public final MemberItemView memberView;

        public MemberHolder(final MemberItemView view) {
            super(view);
            memberView = view;
        }
    }
}
