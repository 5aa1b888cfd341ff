/*
 * Feeds a RecyclerView of community users from the public users list. It creates one
 * CommunityUserItemView per holder and wires each card's remove button at bind time. The adapter
 * itself never changes users or calls a notify method.
 */
package blockedlist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CACommunityUser;

import app.adapter.ActivityClickListener;

import blockedusers.ActivityHolder;

import java.util.ArrayList;

public final class CommunityUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<CACommunityUser> users = new ArrayList<>();
    public ActivityHolder itemListener;

    public static final class UserViewHolder
            extends RecyclerView.ViewHolder {
        public final CommunityUserItemView card;

        public UserViewHolder(CommunityUserItemView card) {
            super(card);
            this.card = card;
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CACommunityUser user = users.get(position);
        final int posType = position;

        // The cast holds because onCreateViewHolder only creates UserViewHolder instances.
        final CommunityUserItemView card = ((UserViewHolder) holder).card;
        card.setCommunityUser(user);

        // The listener gets this adapter, the user and the position as of this bind; on a recycled
        // card it replaces the listener from the earlier bind.
        card.removeButton.setOnClickListener(new ActivityClickListener(this, user, posType));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new UserViewHolder(new CommunityUserItemView(viewGroup.getContext()));
    }
}
