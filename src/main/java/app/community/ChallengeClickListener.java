/*
 * Handles the result of a challenge works request: it hides the global LoadingView on both
 * outcomes and, on success, opens CAExploreChallengeInfoActivity for the returned challenge using
 * the cell's context. The works array is not used, and a null challenge or a failure only
 * dismisses the loading view without navigating.
 */
package app.community;

import android.content.Intent;
import android.view.View;

import com.lanratix.craftmods.activity.CAExploreChallengeInfoActivity;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.serializable.CACommunityWork;

import app.loading.LoadingView;
import app.ui2.BaseActivity;

// 挑战信息加载回调
public final class ChallengeClickListener implements CACommunityServer.ChallengeWorksCallback {
    
    /**
     * The cell is used only for its context, which builds and starts the activity intent.
     */
    public final ChallengeCellView view;
    
    public ChallengeClickListener(ChallengeCellView view) {
        this.view = view;
    }
    
    @Override
    public final void onFailure(Exception exc) {
        LoadingView.hide();
    }
    
    @Override
    public final void onChallengeWorks(CACommunityWork[] works, CACommunityChallenge challenge) {
        LoadingView.hide();
        
        if (challenge != null) {
            CAIntentExtra createIntentExtra = challenge.createIntentExtra();
            View cellView = view;
            Intent createIntent = BaseActivity.createIntent(cellView.getContext(), CAExploreChallengeInfoActivity.class, createIntentExtra, true);
            BaseActivity.startActivityFromContext(cellView.getContext(), createIntent);
        }
    }
}
