/*
 * Drives the app's Google sign-in under Robolectric against the LocalCommunityServer rule. The
 * path runs from the projects page's profile name to the login screen, through the Google sign-in
 * result, and back to the user's name on the projects page and the sign-up gems. openLogin must
 * run before signInWithGoogle and before any read of main or loginRequest, because it is the step
 * that fills host, main and loginRequest. The craftmods.account system property names the Google
 * account: unset, the Google answer fails locally, and set, the app asks the server's
 * ca_user_signin. A third test opens the operations sign-in list from the avatar and checks its
 * user rows and its failure text.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.activity.gem.CAClaimDiamondActivity;
import com.lanratix.craftmods.community.activity.signinactivity.CASignInActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * The rule is created for each test; tests set its answers with answerBody and
     * answerFromState, and read what the app sent with take and requests.
     */
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    /**
     * Set by openLogin or by a test that starts its own host, and finished in tearDown.
     */
    private AppHost host;
    private CAMainActivity main;
    /**
     * The sign-in launch main recorded; the second test replays the login's result to main under
     * this request's intent.
     */
    private ShadowActivity.IntentForResult loginRequest;

    @After
    public void tearDown() {
        // host stays null when a test failed before AppHost.start returned, so the check keeps
        // tearDown from raising a NullPointerException that would hide that failure.
        if (host != null) {
            host.finish();
        }
    }

    // the projects page's name: signed out, it opens the sign-in for a result
    private CALoginActivity openLogin() throws Exception {
        host = AppHost.start();
        main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        // The profile header is reached only after the bottom-bar tap switches main to the
        // projects page.
        main.findViewById(R.id.home_bottombar_icon_projects_id).performClick();
        main.profileHeader.nameView.performClick();
        // Reads the launch main recorded for the name tap; request code 2 is asserted so a launch
        // with another code fails here rather than later.
        loginRequest = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, loginRequest.requestCode);
        // The login is built from main's own intent, so whatever extras main put on it reach the
        // login activity.
        return host.open(CALoginActivity.class, loginRequest.intent);
    }

    // the Google button: the Google sign-in screen opens and answers
    private static void signInWithGoogle(CALoginActivity login) {
        login.findViewById(R.id.login_google_id).performClick();
        // Runs queued main-looper work, so the Google launch posted by the click is recorded
        // before it is read.
        AppHost.idle();
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1, google.requestCode);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", google.intent.getAction());
        // The same empty RESULT_OK answer fails in the first test and succeeds once
        // craftmods.account is set, so the outcome follows that property and not the intent's
        // contents.
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void aFailedSignInLeavesTheUserSignedOut() throws Exception {
        CALoginActivity login = openLogin();
        // no Google account on this machine
        signInWithGoogle(login);
        // Read at once without await: with no account set, the failure toast is already shown when
        // receiveResult returns.
        assertEquals("Sign in failed. Please try again.  (code=4)", ShadowToast.getTextOfLatestToast());
        assertFalse(CACommunityServer.INSTANCE.isSignedIn());

        // the Google account this machine names, which the community server does not take (a refusal the replacement
        // has no reason for: kept as a fixed answer)
        System.setProperty("craftmods.account", "steve@example.com,Steve");
        // The body with code 3 is served for ca_user_signin, so the server refuses this account
        // while the request itself is still recorded.
        server.answerBody("ca_user_signin", "{\"code\":3}");
        signInWithGoogle(login);
        // The user id the app sends is "g_" followed by the account's email.
        assertEquals("g_steve@example.com", server.take("ca_user_signin").get("user_id"));
        // This toast follows the server's answer, so it is polled; it lacks the "(code=4)" suffix
        // the local Google failure showed, which tells the two failures apart.
        LocalCommunityServer.await(() -> "Sign in failed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CACommunityServer.INSTANCE.isSignedIn());
        // After a refusal the login screen stays open for another attempt.
        assertFalse(login.isFinishing());
    }

    @Test
    public void aGoogleAccountSignsInAndTheProjectsPageShowsTheUser() throws Exception {
        CALoginActivity login = openLogin();
        System.setProperty("craftmods.account", "steve@example.com,Steve");
        // Checked before sign-in so the later "Steve" shows the header changed with the result.
        assertEquals("Anonymous", main.profileHeader.nameView.getText().toString());

        signInWithGoogle(login);
        LocalCommunityServer.Request request = server.take("ca_user_signin");
        assertEquals("g_steve@example.com", request.get("user_id"));
        assertEquals("Steve", request.get("nickname"));
        // The login finishes only after the server accepted; its result code and the stored userID
        // are then checked.
        LocalCommunityServer.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("g_steve@example.com", CAUserWorksHolder.getInstance().userID);

        // Robolectric does not pass results between activities, so the login's result intent is
        // handed to main under the original request.
        shadowOf(main).receiveResult(loginRequest.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        assertEquals("Steve", main.profileHeader.nameView.getText().toString());
        // a first sign-in brings the sign-up gems
        AppHost.idleFor(600);
        // The claim screen is started by the login activity, not by main.
        Intent claim = shadowOf(login).getNextStartedActivity();
        assertEquals(CAClaimDiamondActivity.class.getName(), claim.getComponent().getClassName());
        assertEquals(CAClaimDiamondActivity.ClaimType.ClaimTypeSignUp, claim.getSerializableExtra("kClaimType"));
        CAClaimDiamondActivity gems = host.open(CAClaimDiamondActivity.class, claim);
        // The screen text is the assertion message, so a failure prints what the gems screen
        // showed.
        assertTrue(AppHost.screen(gems), AppHost.screen(gems).contains("x 10"));
    }

    @Test
    public void theOperationsSignInListsItsUsersOrTellsItFailed() throws Exception {
        // This test skips openLogin: a long press on the avatar starts the operations sign-in list
        // directly.
        host = AppHost.start();
        main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.home_bottombar_icon_projects_id).performClick();
        main.profileHeader.avatarView.performLongClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        // the users who signed in to the server
        server.call("ca_user_signin?user_id=u1&nickname=Alex");
        server.call("ca_user_signin?user_id=u2&nickname=Sam");
        CASignInActivity listed = host.open(CASignInActivity.class, intent);
        AppHost.idleFor(200);
        LocalCommunityServer.await(() -> AppHost.screen(listed).contains("Alex"));
        // The click goes to the CommunityUserCell enclosing the text "Sam", which opens that
        // user's CAUserActivity.
        AppHost.ancestor(AppHost.text(listed.userList, "Sam"), app.chat.memberlist.CommunityUserCell.class).performClick();
        Intent profile = shadowOf(listed).getNextStartedActivity();
        assertEquals(CAUserActivity.class.getName(), profile.getComponent().getClassName());

        // the server refuses the list (a refusal the replacement has no reason for: kept as a fixed answer)
        server.answerBody("ca_operation_users", "{\"code\":1}");
        // The same intent opens a second list after the refusal was set, so only this load gets
        // code 1.
        CASignInActivity failed = host.open(CASignInActivity.class, intent);
        // the list loads a moment after the screen opens
        AppHost.idleFor(200);
        LocalCommunityServer.await(() -> AppHost.screen(failed).contains("Sign in failed. Please try again."));
    }
}
