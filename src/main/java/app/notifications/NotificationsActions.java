/*
 * Supplies the notifications activity's close and return-home actions, and both first call
 * syncNotifications on the activity. Closing then finishes the activity. Returning home instead
 * sends a ReturnToHomePage broadcast with a null payload and leaves the activity running.
 */
package app.notifications;

import navigation.Callbacks;

import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.misc.activity.notificationsactivity.CANotificationsActivity;

public final class NotificationsActions implements Callbacks.ActivityActions {
   public final CANotificationsActivity activity;

   public NotificationsActions(CANotificationsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void closeActivity() {
      CANotificationsActivity.syncNotifications(this.activity);
      this.activity.finish();
   }

   @Override
   public final void onReturnHome() {
      CANotificationsActivity.syncNotifications(this.activity);
      CABroadcast.INSTANCE.sendBroadcast(CABroadcast.Action.ReturnToHomePage, null);
   }
}
