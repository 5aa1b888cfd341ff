/*
 * One click handler shared by several lists. The constructor fixes kind, owner and item, and
 * onClick casts owner and item to the types that kind expects, so a mismatched pair throws
 * ClassCastException only when tapped. Any kind other than 2, 3, 4, 6 and 7 reaches default and
 * treats owner as a CAAlertView. Settings rows go through openSetting, which maps each cell type
 * to an activity start, a purchase restore, a sign-out or a page opened through openUrl.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewParent;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.activity.iap.CADiamondShopActivity;
import com.lanratix.craftmods.activity.iap.CAUpgradeActivity;
import com.lanratix.craftmods.community.activity.blockedusersactivity.CABlockedUsersActivity;
import com.lanratix.craftmods.community.activity.deleteacountactivity.CADeleteAccountActivity;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.misc.activity.notificationsactivity.CANotificationsActivity;
import com.lanratix.craftmods.misc.activity.settingactivity.CASettingActivity;
import com.lanratix.craftmods.misc.views.alertview.CAAlertView;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;

import app.community.users2.UserActionClickListener;
import app.recent.RecentView;
import app.ui2.BaseActivity;
import app.ui3.WorkGridView;
import settings.cells.SettingsAdapter;

/**
 * Taps in lists, chosen by {@code kind}: 2 and 3 a user (open the profile), 4 a recent search
 * (search it again), 6 a grid cell's like button, 7 a settings row, 8 an alert's button (close it).
 */
public final class AlertItemClickListener implements View.OnClickListener {
    /**
     * Pages opened by the matching settings rows through openUrl.
     */
    private static final String YOUTUBE_URL = "https://www.youtube.com/@SampleChannel";
    private static final String TERMS_URL = "https://studio.example/app/terms/";
    private static final String PRIVACY_URL = "https://studio.example/app/privacy/";

    public final int kind;
    public final Object owner;
    public final Object item;

    public AlertItemClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        switch (kind) {
            case 2:
            case 3: {
                // The user rides along as the "community_user_screen" extra, and the screen is
                // started from whatever context the tapped view has.
                Intent intent = BaseActivity.createIntent(context, CAUserActivity.class, null, false);
                intent.putExtra("community_user_screen", (CACommunityUser) item);
                BaseActivity.startActivityFromContext(context, intent);
                break;
            }
            case 4: {
                // The RecentView is reached through the flow text view's selection listener; with
                // no history listener set the tap is ignored.
                RecentView recentView = ((app.ui.flowlayout.FlowTextView) owner).selectionListener.recentView;
                if (recentView.listener != null) {
                    recentView.listener.onHistorySelected((String) item);
                }
                break;
            }
            // The item is the tapped cell view; this finds the thumbnail that sits inside it and
            // forwards its index to UserActionClickListener with action 2.
            case 6: {
                WorkGridView gridView = (WorkGridView) owner;
                // Only the first matching index is used; if no thumbnail is inside the item, the
                // tap does nothing.
                for (int i = 0; i < gridView.thumbnails.length; i++) {
                    if (isInside(gridView.thumbnails[i], (View) item)) {
                        new UserActionClickListener(i, 2, gridView).onClick(view);
                        break;
                    }
                }
                break;
            }
            case 7:
                openSetting(((SettingsAdapter) owner).delegate.activity, (CASettingActivity.CASettingsCellType) item);
                break;
            default:
                ((CAAlertView) owner).dismiss();
                break;
        }
    }

    /**
     * Walks up from the child's parent, so a view is never inside itself. For example, thumbnail →
     * frame → cell matches parent cell after two steps. A null child or a detached view gives
     * false.
     */
    private static boolean isInside(View child, View parent) {
        ViewParent current = child == null ? null : child.getParent();
        while (current != null) {
            if (current == parent) {
                return true;
            }
            current = current.getParent();
        }
        return false;
    }

    private static void openSetting(CASettingActivity activity, CASettingActivity.CASettingsCellType type) {
        switch (type) {
            case CASettingsCellTypeUpgrade:
                activity.startActivity(BaseActivity.createIntent(activity, CAUpgradeActivity.class, null, true));
                break;
            case CASettingsCellTypeCrystal:
                activity.startActivity(BaseActivity.createIntent(activity, CADiamondShopActivity.class, null, true));
                break;
            case CASettingsCellTypeRestore:
                // The progress indicator is turned on before the restore request starts.
                activity.showProgress(true);
                CAIAPManager.instance.restorePurchases(activity);
                break;
            case CASettingsCellTypeYouTube:
                openUrl(activity, YOUTUBE_URL);
                break;
            case CASettingsCellTypeNotifications:
                activity.startActivity(BaseActivity.createIntent(activity, CANotificationsActivity.class, null, true));
                break;
            case CASettingsCellTypeContact:
                // A mailto: URI with no address opens a chooser of mail apps with the app name as
                // the subject and no chooser title.
                activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name)), null));
                break;
            case CASettingsCellTypeRate:
                // The store page is addressed by the app's own package name, so it follows the
                // package the app is installed under.
                openUrl(activity, "market://details?id=" + activity.getPackageName());
                break;
            case CASettingsCellTypeShare:
                // Shares a plain-text link to the app's store page, built from the package name.
                activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName()), null));
                break;
            case CASettingsCellTypeTerms:
                openUrl(activity, TERMS_URL);
                break;
            case CASettingsCellTypePrivacy:
                openUrl(activity, PRIVACY_URL);
                break;
            case CASettingsCellTypeBlockedAccounts:
                activity.startActivity(BaseActivity.createIntent(activity, CABlockedUsersActivity.class, null, true));
                break;
            case CASettingsCellTypeDeleteAccount:
                activity.startActivity(BaseActivity.createIntent(activity, CADeleteAccountActivity.class, null, true));
                break;
            case CASettingsCellTypeSignIn:
                activity.startActivity(BaseActivity.createIntent(activity, CALoginActivity.class, null, true));
                break;
            case CASettingsCellTypeSignOut:
                // Signs out through the shared server instance without leaving the settings
                // screen.
                CACommunityServer.shared.signOut();
                break;
            default:
                // switches and the version row do nothing when tapped
                break;
        }
    }

    private static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the start work from a non-activity context; the callers here pass the
        // settings activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
