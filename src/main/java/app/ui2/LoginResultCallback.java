/*
 * Closes the login screen once the community server answers: on a user it returns result code -1
 * with login_result set to true, then posts a 500 ms delayed task holding that user; on failure it
 * clears the stored user and shows the sign-in error.
 */
package app.ui2;

import android.content.Intent;

import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;
import util.MainThreadRunner;

final public class LoginResultCallback implements CACommunityServer.UserCallback
{
	public final CALoginActivity activity;

	public LoginResultCallback(CALoginActivity a)
	{
		this.activity = a;
	}

	@Override
	public final void onUser(CACommunityUser u)
	{
		CALoginActivity a = activity;

		Intent intent = BaseActivity.createExtraIntent(null);
		intent.putExtra("login_result", true);

		// The result is set before finish so the calling screen receives it.
		a.setResult(-1, intent);
		a.finish();

		Runnable action = new androidx.activity.k_2(u, 29);

		MainThreadRunner.postDelayed(action, 500L);
	}

	@Override
	public final void onFailure(Exception e)
	{
		CALoginActivity a = activity;
		// the server did not take the sign-in: the Google account saved for it is not a signed-in user
		CACommunityServer.shared.clearUser();
		a.showSignInError(null);
	}
}
