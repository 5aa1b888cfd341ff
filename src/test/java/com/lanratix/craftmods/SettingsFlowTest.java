/*
 * Tests the settings screen opened from the main screen's gear. The cases are a haptics switch
 * that survives a restart, account cells that follow the sign-in state, and notification switches
 * that need a sign-in and keep what is turned off. openSettings opens main, taps the gear and
 * takes the settings activity it started. cell finds a row by its visible title. A restart is done
 * by finishing the host and starting a new one.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.misc.activity.notificationsactivity.CANotificationsActivity;
import com.lanratix.craftmods.misc.activity.settingactivity.CASettingActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.notifications.settings.NotificationSettingItem;
import navigation.Callbacks;
import settings.cells.SettingCellView;

@RunWith(RobolectricTestRunner.class)
public class SettingsFlowTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.finish();
        }
    }

    /**
     * Opens main, then takes the settings activity the gear tap started.
     */
    private CASettingActivity openSettings() throws Exception {
        CAMainActivity main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.home_title_setting_id).performClick();
        return host.openNext(main, CASettingActivity.class);
    }

    private static SettingCellView cell(CASettingActivity settings, String title) {
        // Finds the title's text view, then climbs to its enclosing cell.
        return AppHost.ancestor(AppHost.text(settings.recyclerView, title), SettingCellView.class);
    }

    private static void scrollToEnd(CASettingActivity settings) {
        // Account cells sit at the end of the list, so the list is scrolled there and given time
        // to bind them before a lookup.
        settings.recyclerView.scrollToPosition(settings.adapter.getItemCount() - 1);
        AppHost.idleFor(100);
    }

    @Test
    public void aChangedSettingIsKeptAndReadBack() throws Exception {
        host = AppHost.start();
        CASettingActivity settings = openSettings();
        SettingCellView haptics = cell(settings, "Haptics");
        // Haptics starts on.
        assertTrue(haptics.switchView.on);

        haptics.switchView.performClick();
        assertFalse(haptics.switchView.on);
        // the app goes to the background: it saves what the user set
        host.finish();

        // the next start of the app reads it back
        host = AppHost.start();
        settings = openSettings();
        assertFalse(cell(settings, "Haptics").switchView.on);
        // The switch being off is stored as hapticsOff set to true.
        assertTrue(CAUserWorksHolder.getInstance().hapticsOff);
    }

    @Test
    public void theAccountCellsFollowTheSignIn() throws Exception {
        host = AppHost.start();
        CASettingActivity settings = openSettings();
        scrollToEnd(settings);
        // While signed out, the account section offers Sign In, and tapping it starts the login
        // screen.
        cell(settings, "Sign In").performClick();
        assertEquals(CALoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Closed so the next openSettings gets a fresh screen built after the sign-in.
        settings.finish();

        server.signIn("g_7", "Steve");
        settings = openSettings();
        scrollToEnd(settings);
        cell(settings, "Sign Out").performClick();
        AppHost.idleFor(100);
        assertFalse(CACommunityServer.INSTANCE.isSignedIn());
        // Signing out also clears the holder's user id.
        assertNull(CAUserWorksHolder.getInstance().userID);
        // the sign-out reaches the open settings: the account section offers the sign-in again
        scrollToEnd(settings);
        // No assert follows: the test counts on the lookup finding the cell.
        cell(settings, "Sign In");
    }

    @Test
    public void notificationSettingsNeedASignInAndKeepWhatIsTurnedOff() throws Exception {
        host = AppHost.start();
        CASettingActivity settings = openSettings();
        cell(settings, "Notifications").performClick();
        CANotificationsActivity notifications = host.openNext(settings, CANotificationsActivity.class);
        NotificationSettingItem likes = AppHost.ancestor(AppHost.text(notifications.getWindow().getDecorView(), "Likes"), NotificationSettingItem.class);
        // While signed out, a switch tap leads to the login screen instead of changing anything.
        likes.toggle.performClick();
        assertEquals(CALoginActivity.class.getName(), shadowOf(notifications).getNextStartedActivity().getComponent().getClassName());
        notifications.finish();

        // signed in, with every notification on: the device has no push subscription, so the switches show off
        server.signIn("g_7", "Steve");
        // 0x7F sets the seven lowest bits.
        CAUserWorksHolder.getInstance().notifications = 0x7F;
        cell(settings, "Notifications").performClick();
        notifications = host.openNext(settings, CANotificationsActivity.class);
        likes = AppHost.ancestor(AppHost.text(notifications.getWindow().getDecorView(), "Likes"), NotificationSettingItem.class);
        assertFalse(likes.toggle.on);
        // switching on asks for the push subscription first (nothing changes); switching off clears the likes
        likes.toggle.performClick();
        // Unchanged at 0x7F: the first tap only asks for the push subscription.
        assertEquals(0x7F, notifications.notificationState.mask);
        likes.toggle.performClick();
        // 0x7F to 0x7E clears the lowest bit, so the likes switch is the bit of value 1.
        assertEquals(0x7E, notifications.notificationState.mask);

        // closing keeps it on the device and sends it to the server
        Callbacks titleBar = AppHost.child(notifications.getWindow().getDecorView(), Callbacks.class);
        ((ViewGroup) titleBar).getChildAt(0).performClick();
        // The title bar's first child closes the screen.
        assertTrue(notifications.isFinishing());
        assertEquals(0x7E, CAUserWorksHolder.getInstance().notifications);
        // 0x7E is sent as its decimal string, "126".
        assertEquals("126", server.take("ca_user_update").get("notifications"));
    }
}
