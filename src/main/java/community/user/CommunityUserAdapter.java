/*
 * RecyclerView adapter that shows each CACommunityUser in its users list as a small avatar card.
 * Every row is a CommunityUserAvatarView wrapped in a UserViewHolder, whatever the viewType.
 * Binding sets the user on the avatar and attaches an AlertItemClickListener built from code 3,
 * the adapter and that user.
 */
package community.user;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CACommunityUser;

import app.adapter.AlertItemClickListener;
import app.community.users3.CommunityUsersListener;

import java.util.ArrayList;

public final class CommunityUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public CommunityUsersListener onUserClickListener;

    public final Context context;

    /**
     * A raw list whose elements are cast to CACommunityUser during binding, so any other element
     * type fails in onBindViewHolder. Callers fill it directly and must notify the adapter
     * themselves.
     */
    public final ArrayList users;

    public CommunityUserAdapter(Context context) {
        this.context = context;
        users = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return users.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CACommunityUser user = (CACommunityUser) users.get(position);
        UserViewHolder userHolder = (UserViewHolder) holder;
        userHolder.avatarView.setCommunityUser(user);
        // A new listener is made on every bind, so a recycled view always refers to the user it
        // currently shows.
        holder.itemView.setOnClickListener(new AlertItemClickListener(3,this, user));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommunityUserAvatarView avatarView = new CommunityUserAvatarView(context);
        return new UserViewHolder(avatarView);
    }

    /**
     * Keeps a typed reference to the avatar card so binding needs no view lookup.
     */
    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public final CommunityUserAvatarView avatarView;

        public UserViewHolder(CommunityUserAvatarView avatarView) {
            super(avatarView);
            this.avatarView = avatarView;
        }
    }
}
