package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui3.ProfileHeaderView;
import com.lanratix.craftmods.activity.CAFollowerActivity;
import com.lanratix.craftmods.serializable.CACommunityUser;
import image.ImageLoader;

import java.util.ArrayList;

public final class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<CACommunityUser> users;

    public UserAdapter(ArrayList users) {
        this.users = users;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfileHeaderView card = ((UserViewHolder)holder).card;
        CACommunityUser user = users.get(position);
        if (user != null) {
            card.user = user;
            String thumbnail = user.thumbnail;
            if (thumbnail != null) {
                ImageLoader.loadAvatar(card.context, card.avatarView, thumbnail);
            }
            String nickname = card.user.nickname;
            if (nickname != null && nickname.length() > 0) {
                card.nameView.setText(card.user.nickname);
            }
            card.bioView.setText(card.user.getSubtitle());
            if (card.showFollowButton) {
                if (card.user.isFollowed()) {
                    card.showFollowingState();
                } else {
                    card.showFollowState();
                }
            }
            card.redDotView.setVisibility(user.messageID != null ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent.getContext() instanceof CAFollowerActivity) {
            ProfileHeaderView profileHeaderView = new ProfileHeaderView(parent.getContext(), true);
            return new UserViewHolder(profileHeaderView);
        } else {
            ProfileHeaderView profileHeaderView = new ProfileHeaderView(parent.getContext(), false);
            return new UserViewHolder(profileHeaderView);
        }
    }

    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public final ProfileHeaderView card;
        public UserViewHolder(ProfileHeaderView card) {
            super(card);
            this.card = card;
        }
    }
}
