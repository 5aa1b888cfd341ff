/*
 * Robolectric tests that drive the profile-edit and account-deletion screens against a local
 * community server rule, then check which requests reach it and how the screens and sign-in state
 * respond. Each test starts an app host and signs in user g_7, nickname Steve, before opening a
 * screen with the same intent builder call. The host is finished after each test. Requests are
 * pulled from the server by endpoint name, and server.call queries the server directly to check
 * its state afterwards.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.lanratix.craftmods.activity.CAEditProfileActivity;
import com.lanratix.craftmods.community.activity.deleteacountactivity.CADeleteAccountActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui2.BaseActivity;

/** The signed-in user's own account: editing the profile, deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // The prefilled nickname and the deletion dialog title below both rely on this signed-in
        // user.
        server.signIn("g_7", "Steve");
    }

    @After
    public void tearDown() {
        host.finish();
    }


    @Test
    public void theNewNicknameAndBioAreSentAndTheScreenCloses() throws Exception {
        // as the profile header opens it (MainActivityClickListener)
        CAEditProfileActivity screen = host.open(CAEditProfileActivity.class,
                BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CAEditProfileActivity.class, null, true));
        assertEquals("Steve", screen.nicknameInput.getText().toString());
        // The ampersands make the field assertions below also check that a value containing a
        // query-string separator arrives whole.
        screen.nicknameInput.setText("Stone & Sons");
        screen.bioInput.setText("Red stone & more");

        ((View) AppHost.imageWithResource(screen.rootLayout, R.mipmap.system_icon_done_24)).performClick();
        LocalCommunityServer.Request update = server.take("ca_user_update");
        assertEquals("g_7", update.get("user_id"));
        assertEquals("Stone & Sons", update.get("nickname"));
        assertEquals("Red stone & more", update.get("information"));
        // Finishing may come after the server reply, so the test waits for it rather than
        // asserting at once.
        AppHost.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // another user sees the new profile
        assertEquals("Stone & Sons", server.call("ca_user?user_id=g_7").getJSONObject("result").getString("nickname"));
    }

    @Test
    public void deletingTheAccountSignsTheUserOut() throws Exception {
        // as the settings menu opens it (AlertItemClickListener)
        CADeleteAccountActivity screen = host.open(CADeleteAccountActivity.class,
                BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CADeleteAccountActivity.class, null, true));
        // This first click only brings up the confirmation; the empty request list checked below
        // shows that nothing was sent yet.
        AppHost.clickText(screen.rootLayout, screen.getString(R.string.delete_account_title, "Steve"));
        AppHost.idle();
        assertTrue(server.requests("ca_delete_account").isEmpty());
        AppHost.clickText(screen.rootLayout, screen.getString(R.string.delete));
        assertEquals("g_7", server.take("ca_delete_account").get("user_id"));
        // The screen is already finishing once the request is taken, while sign-out is awaited
        // separately because it may come later.
        assertTrue(screen.isFinishing());
        AppHost.await(() -> !CACommunityServer.INSTANCE.isSignedIn());
        assertEquals(null, CAUserWorksHolder.getInstance().userID);
        // the server knows the user no more
        assertEquals(1, server.call("ca_user?user_id=g_7").getInt("code"));
    }

    @Test
    public void aDeletionThatFailsIsTold() throws Exception {
        // deleted from another device already: the server knows no such user
        server.call("ca_delete_account?user_id=g_7");
        CADeleteAccountActivity screen = host.open(CADeleteAccountActivity.class,
                BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CADeleteAccountActivity.class, null, true));
        AppHost.clickText(screen.rootLayout, screen.getString(R.string.delete_account_title, "Steve"));
        AppHost.idle();
        AppHost.clickText(screen.rootLayout, screen.getString(R.string.delete));
        AppHost.await(() -> ShadowToast.getLatestToast() != null);
        // The failure is reported with the generic network error tip, not a message specific to
        // deletion.
        assertEquals(screen.getString(R.string.network_error_tip), ShadowToast.getTextOfLatestToast());
    }
}
