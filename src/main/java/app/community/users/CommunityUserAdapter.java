/*
 * Binds a list of community users to RecyclerView rows. onCreateViewHolder wraps a new
 * CommunityUserView in a UserViewHolder. onBindViewHolder shows the user's avatar and nickname and
 * attaches an AlertItemClickListener that carries the adapter and that user. Callers fill items in
 * place and notify the adapter themselves.
 */
package app.community.users;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlertItemClickListener;

import com.lanratix.craftmods.serializable.CACommunityUser;

import java.util.ArrayList;

public final class CommunityUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Declares no methods; the listener field is typed with it.
     */
    public interface UserAdapterListener {

    }

    public static final class UserViewHolder extends RecyclerView.ViewHolder {

        public final CommunityUserView view;

        public UserViewHolder(CommunityUserView view) {
            super(view);
            this.view = view;
        }
    }

    public final ArrayList<CACommunityUser> items;
    public UserAdapterListener listener;

    public CommunityUserAdapter() {
        this.items = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CACommunityUser communityUser = items.get(position);
        // The cast holds because onCreateViewHolder only returns UserViewHolder.
        final UserViewHolder userViewHolder = (UserViewHolder) holder;

        final CommunityUserView view = userViewHolder.view;
        view.setCommunityUser(communityUser);
        // The listener is set on every bind because a recycled view would otherwise keep the
        // listener for the user it showed before.
        view.setOnClickListener(new AlertItemClickListener(2, this, communityUser));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final Context context = parent.getContext();
        final CommunityUserView view = new CommunityUserView(context);

        return new UserViewHolder(view);
    }
}
