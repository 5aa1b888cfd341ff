/*
 * Supplies user rows to a RecyclerView picker. When a row is bound, the user's ID is compared with
 * the selected list to choose the selection icon, and with the existing list to fade the row. When
 * checked is true, the selection icon is hidden instead. setUsers replaces the whole list and
 * rebinds every row.
 */
package app.userlist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.textstylelabel.CATextStyleLabel;
import com.lanratix.craftmods.serializable.CACommunityUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import callback.ActionCallback;

public final class CommunityUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The users shown, in display order; setUsers replaces them as a whole.
     */
    public final ArrayList users = new ArrayList();

    /**
     * Users currently selected, matched by userID rather than by object identity.
     */
    public final ArrayList selectedUsers = new ArrayList();

    public boolean checked;

    /**
     * Users already present; rows for these users are drawn faded.
     */
    public List<CACommunityUser> existingUsers = new ArrayList<>();

    public ActionCallback callback;

    /**
     * Linear scan by userID. It returns false for an empty list, and the given user must have a
     * non-null userID.
     */
    public final boolean isExistingUser(CACommunityUser cACommunityUser) {
        Iterator it = this.existingUsers.iterator();
        while (it.hasNext()) {
            if (cACommunityUser.userID.equals(((CACommunityUser) it.next()).userID)) {
                return true;
            }
        }
        return false;
    }

    public final void setUsers(List<CACommunityUser> list) {
        this.users.clear();
        this.users.addAll(list);
        // Full refresh, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.users.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        boolean selected;
        CACommunityUser cACommunityUser = (CACommunityUser) this.users.get(position);
        UserItemView userItemView = ((UserItemHolder) viewHolder).card;
        // The adapter-wide flag is copied onto each row as it binds.
        userItemView.checked = this.checked;
        // Scans selectedUsers up to the first userID match; selected stays false when no entry
        // matches, including when the list is empty.
        Iterator it = this.selectedUsers.iterator();
        boolean existing = false;
        while (true) {
            if (it.hasNext()) {
                if (cACommunityUser.userID.equals(((CACommunityUser) it.next()).userID)) {
                    selected = true;
                    break;
                }
            } else {
                selected = false;
                break;
            }
        }
        // The same scan over existingUsers decides whether the row is faded.
        Iterator it2 = this.existingUsers.iterator();
        while (true) {
            if (it2.hasNext()) {
                if (cACommunityUser.userID.equals(((CACommunityUser) it2.next()).userID)) {
                    existing = true;
                    break;
                }
            } else {
                break;
            }
        }
        userItemView.avatarView.setCommunityUser(cACommunityUser);
        userItemView.nameLabel.setExp(cACommunityUser.exp);
        userItemView.nameLabel.setVipIconType(cACommunityUser.vip ? CATextStyleLabel.CAVipIconType.CAVipIconTypeOther : CATextStyleLabel.CAVipIconType.CAVipIconTypeNone);
        userItemView.nameLabel.setText(cACommunityUser.nickname);
        userItemView.nameLabel.getClass();
        // Falls back to a no-bio string when the user has no information text.
        userItemView.bioText.setText(cACommunityUser.information == null ? userItemView.getContext().getString(R.string.no_bio_yet) : cACommunityUser.information);
        // With checked on, the selection icon is set to GONE for every row. Otherwise the row gets
        // the on or off icon and is made visible again.
        if (userItemView.checked) {
            userItemView.selectView.setVisibility(8);
        } else {
            if (selected) {
                userItemView.selectView.setImageResource(R.mipmap.system_icon_selected_on_24);
            } else {
                userItemView.selectView.setImageResource(R.mipmap.system_icon_selected_off_24);
            }
            userItemView.selectView.setVisibility(0);
        }
        if (existing) {
            // Users already present get alpha 0.3. Others are reset to full opacity, because a
            // holder may earlier have shown a faded user.
            userItemView.setAlpha(0.3f);
        } else {
            userItemView.setAlpha(1.0f);
        }
        userItemView.setOnClickListener(new com.amplifyframework.devmenu.b_2(3, this, cACommunityUser));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each holder gets a freshly built card, which onBindViewHolder then fills in.
        return new UserItemHolder(new UserItemView(viewGroup.getContext()));
    }

    public static final class UserItemHolder extends RecyclerView.ViewHolder {
        public final UserItemView card;

        public UserItemHolder(UserItemView card) {
            super(card);
            this.card = card;
        }
    }
}
