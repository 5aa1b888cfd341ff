/*
 * Builds one settings row in code, 66dp tall. A ToggleSwitch is pinned to the end edge, a one-line
 * title and a one-line subtitle sit to its left, and a faded dashed divider runs along the bottom.
 * setNotificationType fills both text lines from getNotificationText, which maps each of seven
 * notification types to a title or description string resource. The toggle, text views and divider
 * are public fields, so other code can set the switch state and its listener directly.
 */
package app.notifications.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.misc.activity.notificationsactivity.CANotificationsActivity;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import app.toggle.ToggleSwitch;

public final class NotificationSettingItem extends RelativeLayout {
   public ToggleSwitch toggle;
   public TextView titleView;
   public TextView subtitleView;
   public View divider;

   public NotificationSettingItem(Context context) {
      super(context);

      this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp(66.0f)));

      this.toggle = new ToggleSwitch(this.getContext());
      // The LEFT_OF rules on both text views refer to this id, so the switch needs it for the
      // texts to stop short of it.
      this.toggle.setId(R.id.setting_notification_switch_id);
      LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.rightMargin = DisplayUtils.dp(20.0f);
      // A 16dp top margin places the switch near the vertical middle of the 66dp row.
      params.topMargin = DisplayUtils.dp(16.0f);
      params.addRule(RelativeLayout.ALIGN_PARENT_END);
      this.addView(this.toggle, params);

      params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // The title sits 10dp from the top and the subtitle 34dp from the top, so the two stack as
      // separate lines within the row.
      params.topMargin = DisplayUtils.dp(10.0f);
      params.leftMargin = DisplayUtils.dp(20.0f);
      params.rightMargin = DisplayUtils.dp(10.0f);
      // MATCH_PARENT together with LEFT_OF limits the width to the space left of the switch, minus
      // the 10dp right margin as a gap.
      params.addRule(RelativeLayout.LEFT_OF, R.id.setting_notification_switch_id);
      this.titleView = new TextView(this.getContext());
      this.titleView.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
      // Single line with an end ellipsis, so long text is cut off instead of wrapping into the
      // subtitle line or growing the fixed-height row.
      this.titleView.setMaxLines(1);
      this.titleView.setEllipsize(TextUtils.TruncateAt.END);
      this.titleView.setTextColor(this.getContext().getColor(R.color.text_b1));
      this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
      this.addView(this.titleView, params);

      params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.topMargin = DisplayUtils.dp(34.0f);
      params.leftMargin = DisplayUtils.dp(20.0f);
      params.rightMargin = DisplayUtils.dp(10.0f);
      params.addRule(RelativeLayout.LEFT_OF, R.id.setting_notification_switch_id);
      this.subtitleView = new TextView(this.getContext());
      this.subtitleView.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
      this.subtitleView.setMaxLines(1);
      this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
      // The subtitle differs from the title only in its smaller 13sp size, its text_b2 colour and
      // its 34dp top offset.
      this.subtitleView.setTextColor(this.getContext().getColor(R.color.text_b2));
      this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
      this.addView(this.subtitleView, params);

      this.divider = new View(this.getContext());
      this.divider.setBackgroundResource(R.drawable.setting_dashline);
      this.divider.setAlpha(0.2f);
      // The divider is 2dp high with a 64dp top margin, so it covers rows 64–66dp, the last 2dp of
      // the 66dp row. It is inset by 10dp on each side and drawn at 20% opacity.
      params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp(2.0f));
      params.topMargin = DisplayUtils.dp(64.0f);
      params.leftMargin = DisplayUtils.dp(10.0f);
      params.rightMargin = DisplayUtils.dp(10.0f);
      this.addView(this.divider, params);
   }

   public void setNotificationType(CANotificationsActivity.CANotificationType type) {
      // The same type gives the title when the flag is true and the description when it is false.
      // For a type outside the seven, both lines get null, which shows as empty text.
      this.titleView.setText(getNotificationText(this.getContext(), type, true));
      this.subtitleView.setText(getNotificationText(this.getContext(), type, false));
   }

   /**
    * Compares the type by identity against seven enum constants in turn and returns the matching
    * title or text string resource. A null type or any other constant falls through every branch
    * and returns null.
    */
   public static String getNotificationText(Context context, CANotificationsActivity.CANotificationType type, boolean title) {
      String text = null;

      if(CANotificationsActivity.CANotificationType.CANotificationTypeLikeWork == type) {
         if(title) {
            text = context.getString(R.string.notification_likes_title);
         } else {
            text = context.getString(R.string.notification_likes_text);
         }
      } else if(CANotificationsActivity.CANotificationType.CANotificationTypeLikeComment == type) {
         if(title) {
            text = context.getString(R.string.notification_comment_likes_title);
         } else {
            text = context.getString(R.string.notification_comment_likes_text);
         }
      } else if(CANotificationsActivity.CANotificationType.CANotificationTypeComment == type) {
         if(title) {
            text = context.getString(R.string.notification_comments_title);
         } else {
            text = context.getString(R.string.notification_comments_text);
         }
      } else if(CANotificationsActivity.CANotificationType.CANotificationTypeAtMe == type) {
         if(title) {
            text = context.getString(R.string.notification_mentions_title);
         } else {
            text = context.getString(R.string.notification_mentions_text);
         }
      } else if(CANotificationsActivity.CANotificationType.CANotificationTypeReplyComment == type) {
         if(title) {
            text = context.getString(R.string.notification_replies_title);
         } else {
            text = context.getString(R.string.notification_replies_text);
         }
      } else if(CANotificationsActivity.CANotificationType.CANotificationTypeFollow == type) {
         if(title) {
            text = context.getString(R.string.notification_followers_title);
         } else {
            text = context.getString(R.string.notification_followers_text);
         }
      } else if(CANotificationsActivity.CANotificationType.CANotificationTypeChat == type) {
         if(title) {
            text = context.getString(R.string.notification_chats_title);
         } else {
            text = context.getString(R.string.notification_chats_text);
         }
      }
      // Still null here when no branch matched.
      return text;
   }
}
