/*
 * Long-press handler on a main activity view that opens the sign-in screen.
 */
package app.ui2;

import android.view.View;

import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.community.activity.signinactivity.CASignInActivity;

public final class SignInLongClickListener implements View.OnLongClickListener {
    public final CAMainActivity activity;

    public SignInLongClickListener(CAMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        boolean z = CAMainActivity.launchGuideShowing;
        BaseActivity mainActivity = this.activity;
        mainActivity.startActivity(BaseActivity.createIntent(mainActivity, CASignInActivity.class, null, true));
        // Returning true consumes the long press, so Android does not also deliver it as a normal
        // click.
        return true;
    }
}
