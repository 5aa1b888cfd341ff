/*
 * Handles pull-to-refresh on the sign-in list. A refresh asks the activity to reload its signed-in
 * users, and load-more does nothing.
 */
package app.signin;

import com.lanratix.craftmods.community.activity.signinactivity.CASignInActivity;

import refreshlist.RefreshRecyclerView;

public final class SignInCallback implements RefreshRecyclerView.RefreshListener {

    public final CASignInActivity activity;

    public SignInCallback(CASignInActivity cASignInActivity) {
        this.activity = cASignInActivity;
    }

    @Override // refreshlist.RefreshRecyclerView.RefreshListener
    public final void onLoadMore() {
    }

    @Override // refreshlist.RefreshRecyclerView.RefreshListener
    public final void onRefresh() {
        int count = CASignInActivity.defaultCount;
        this.activity.loadSignInUsers(false);
    }
}
