/*
 * Drives a settings list with two kinds of rows: String items become section titles and
 * notification-type items become rows with a switch. When a switch row is bound, its on state is
 * read from the host activity's notificationState bit mask and opt-in flag, and a
 * NotificationSwitchListener that points back to this adapter is attached. The host and items
 * fields are public and filled by other code. Items must be Strings or CANotificationType values,
 * because anything else is cast to the type and throws.
 */
package app.notifications.settings;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.misc.activity.notificationsactivity.CANotificationsActivity;
import com.lanratix.craftmods.misc.activity.notificationsactivity.NotificationsCallback;

import flags.NotificationFlags;

import settings.cells.SettingTitleView;

import java.util.ArrayList;

public final class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private static final int TYPE_TEXT = 0;
   private static final int TYPE_SWITCH = 1;

   public NotificationsCallback host;
   public final ArrayList<Object> items = new ArrayList<>();

   @Override
   public int getItemCount() {
      return items.size();
   }

   @Override
   public int getItemViewType(int position) {
      // Any item that is not a String is treated as a switch row.
      return items.get(position) instanceof String? TYPE_TEXT : TYPE_SWITCH;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if(holder instanceof TextHolder) {
         String text = (String)items.get(position);
         ((TextHolder)holder).titleView.setText(text);
      }
      else if(holder instanceof SwitchHolder) {
         CANotificationsActivity.CANotificationType notificationType = (CANotificationsActivity.CANotificationType)items.get(position);
         NotificationSettingItem item = ((SwitchHolder)holder).item;
         item.setNotificationType(notificationType);
         // With no host, setOn is skipped, so a reused row keeps whatever on state it had before.
         NotificationsCallback host = this.host;
         if(host != null) {
            CANotificationsActivity activity = host.activity;
            NotificationFlags flags = activity.notificationState;
            int ordinal = notificationType.ordinal();
            // A switch shows on only when the type's bit is set and the activity has opted in. For
            // example, with ordinal 2 and a mask of 0b100 the bit test passes, but if optedIn is
            // false the switch still shows off.
            item.toggle.setOn(ordinal >= 0 && ordinal < 256 && (1L << ordinal & flags.mask) != 0L && activity.optedIn);
         }
         // The listener is replaced on every bind, so a recycled row reports the type it currently
         // shows and not the one it showed earlier.
         item.toggle.listener = new NotificationSwitchListener(this, notificationType);
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // viewType comes from getItemViewType, so each holder matches the cast made in
      // onBindViewHolder.
      if(viewType == TYPE_TEXT) {
         SettingTitleView textView = new SettingTitleView(parent.getContext());
         return new NotificationAdapter.TextHolder(textView);
      } else {
         NotificationSettingItem item = new NotificationSettingItem(parent.getContext());
         return new NotificationAdapter.SwitchHolder(item);
      }
   }

   public static final class TextHolder extends RecyclerView.ViewHolder {
      public final SettingTitleView titleView;

      public TextHolder(SettingTitleView titleView) {
         super(titleView);

         this.titleView = titleView;
      }
   }

   public static final class SwitchHolder extends RecyclerView.ViewHolder {
      public final NotificationSettingItem item;

      public SwitchHolder(NotificationSettingItem item) {
         super(item);

         this.item = item;
      }
   }
}
