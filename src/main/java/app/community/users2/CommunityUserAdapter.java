/*
 * Binds a list of community users into UserItemView rows for a chat member list. Each bind fills
 * in the avatar, name, experience, VIP icon and bio. It then decides which buttons show by
 * comparing the row's user with the signed-in user and with currentUserId. The more button's click
 * reaches UserActionClickListener with the row position, which looks the user up again in the chat
 * room held by listener. The position therefore picks the right user only if users and that room's
 * list are in the same order.
 */
package app.community.users2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.textstylelabel.CATextStyleLabel;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;

import app.adapter.ActionClickListener;
import app.chat.dialog.ChatUsersActivityRef;

import java.util.ArrayList;

public final class CommunityUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list; each element is cast to CACommunityUser on bind, and any other type throws
     * ClassCastException.
     */
    public final ArrayList users;
    public ChatUsersActivityRef listener;
    /**
     * Must be set before binding: it is dereferenced with equals for every row, so null throws.
     */
    public String currentUserId;

    public CommunityUserAdapter () {
        users = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        CACommunityUser user = (CACommunityUser) users.get(position);
        UserItemView holder = ((UserViewHolder) holder_).userView;
        String currentUserId = this.currentUserId;
        holder.user = user;
        holder.avatarView.setCommunityUser(user);

        // These layout params are changed in place, so the rule is both added and removed here.
        // Otherwise a recycled row would keep the placement from its previous user.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.moreButton.getLayoutParams();
        if (CACommunityServer.instance.isCurrentUser(user)) {
            holder.followButton.setVisibility(View.GONE);
            layoutParams.addRule(21);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
            layoutParams.removeRule(21);
        }

        // The admin mark goes only on the row whose user ID equals currentUserId.
        holder.nameLabel.setShowAdmin(currentUserId.equals(user.userID));

        // The more button appears only when currentUserId is the signed-in user, and then on every
        // row except that user's own.
        if (CACommunityServer.instance.isCurrentUserId(currentUserId)) {
            if (currentUserId.equals(user.userID)) {
                holder.moreButton.setVisibility(View.GONE);
            } else {
                holder.moreButton.setVisibility(View.VISIBLE);
            }
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }

        holder.nameLabel.setExp(user.exp);
        holder.nameLabel.setVipIconType(user.vip ? CATextStyleLabel.CAVipIconType.CAVipIconTypeOther : CATextStyleLabel.CAVipIconType.CAVipIconTypeNone);
        holder.nameLabel.setText(user.nickname);

        TextView bioLabel = holder.bioLabel;
        String information = user.information;
        // A null bio falls back to the localized placeholder; an empty string is shown as it is.
        if (information == null) {
            information = holder.getContext().getString(R.string.no_bio_yet);
        }
        bioLabel.setText(information);

        // Must come after the holder.user assignment above, since updateFollowState reads that
        // field.
        holder.updateFollowState();

        // Listeners are recreated on each bind, so a recycled view never keeps the position of an
        // older row.
        holder.moreButton.setOnClickListener(new UserActionClickListener(position, 0, this));
        holder.avatarView.setOnClickListener(new ActionClickListener(3, this, user));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UserItemView view = new UserItemView(parent.getContext());
        return new UserViewHolder(view);
    }

    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public final UserItemView userView;
        public UserViewHolder(UserItemView itemView) {
            super(itemView);
            userView = itemView;
        }
    }
}
