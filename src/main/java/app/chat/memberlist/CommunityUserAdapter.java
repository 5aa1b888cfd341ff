/*
 * Shows a list of community users in a RecyclerView, one CommunityUserCell per entry.
 * onCreateViewHolder wraps a new cell in UserCellViewHolder, and onBindViewHolder reads the user
 * at that position from users and pushes it into the cell.
 */
package app.chat.memberlist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CACommunityUser;

import java.util.ArrayList;

public final class CommunityUserAdapter
      extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   public final ArrayList users = new ArrayList<CACommunityUser>();
   public java.util.function.Consumer<Integer> listener;
   @Override
   public final int getItemCount() { return users.size(); }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
      // Entries in the raw users list must be CACommunityUser objects, or this cast throws
      // ClassCastException.
      CACommunityUser user = (CACommunityUser) users.get(pos);
      CommunityUserCell view = ((UserCellViewHolder) holder).cell;
      view.setCommunityUser(user);
      // Each bind sets a new click listener built from this adapter and the bound user, replacing
      // the one left from the cell's previous user.
      view.setOnClickListener(new com.amplifyframework.devmenu.b_2(4, this, user));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new UserCellViewHolder(new CommunityUserCell(parent.getContext()));
   }

   public static final class UserCellViewHolder extends RecyclerView.ViewHolder {
      public final CommunityUserCell cell;
      public UserCellViewHolder(CommunityUserCell cell) {
         super(cell);
         this.cell = cell;
      }
   }
}
