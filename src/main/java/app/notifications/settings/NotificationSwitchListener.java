/*
 * Reacts to a flip of one notification row's switch, using the adapter's host activity. With no
 * logged-in user it opens the login screen. Turning a switch on before the activity has opted in
 * starts the OneSignal push opt-in, with the activity as observer. Otherwise it sets or clears the
 * type's bit in the activity's notificationState mask and gives haptic feedback unless the user
 * turned haptics off. Nothing happens when the adapter has no host.
 */
package app.notifications.settings;

import android.view.HapticFeedbackConstants;

import com.onesignal.OneSignal;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.misc.activity.notificationsactivity.CANotificationsActivity;
import com.lanratix.craftmods.misc.activity.notificationsactivity.NotificationsCallback;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import flags.NotificationFlags;

import app.ui2.BaseActivity;

import app.toggle.ToggleSwitch;

public final class NotificationSwitchListener implements ToggleSwitch.ToggleListener {
   public final NotificationAdapter adapter;
   public final CANotificationsActivity.CANotificationType type;

   public NotificationSwitchListener(NotificationAdapter adapter, CANotificationsActivity.CANotificationType type) {
      this.adapter = adapter;
      this.type = type;
   }

   @Override
   public void onToggle(ToggleSwitch s) {
      NotificationsCallback host = this.adapter.host;
      if(host != null) {
         CANotificationsActivity activity = host.activity;
         if(!CACommunityServer.instance.isLoggedIn()) {
            // The mask is left unchanged on this path.
            activity.startActivity(BaseActivity.createIntent(activity, CALoginActivity.class, null, true));
         }
         else {
            // s.on decides which way the mask changes.
            boolean on = s.on;
            if(on && !activity.optedIn) {
               // Switching on without a push subscription asks OneSignal to opt in first
               OneSignal.getUser().getPushSubscription().addObserver(activity);
               OneSignal.getUser().getPushSubscription().optIn();
            }
            else {
               CANotificationsActivity.CANotificationType type = this.type;
               // One bit per notification type, indexed by its ordinal
               if(on) {
                  NotificationFlags flags = activity.notificationState;
                  int ordinal = type.ordinal();
                  // An ordinal outside 0–255 leaves the mask unchanged.
                  if(ordinal >= 0 && ordinal < 256) {
                     // Example: ordinal 3 ORs in 8, setting bit 3.
                     flags.mask |= 1L << ordinal;
                  }
               }
               else {
                  NotificationFlags flags = activity.notificationState;
                  int ordinal = type.ordinal();
                  if(ordinal >= 0 && ordinal < 256) {
                     // Example: ordinal 3 ANDs with ~8, clearing only bit 3.
                     flags.mask &= ~(1L << ordinal);
                  }
               }
               // Haptic feedback is given only on the path that changed the mask.
               if(!CAUserWorksHolder.getInstance().hapticsOff) {
                  s.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
               }
            }
         }
      }
   }
}
