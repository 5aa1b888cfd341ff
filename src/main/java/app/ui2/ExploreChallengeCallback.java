/*
 * Receives the result of a challenge-works request for CAExploreChallengeInfoActivity and updates
 * that screen. Progress is hidden in every outcome. An empty list shows the empty layout, and a
 * non-empty list replaces the activity's works list and refreshes its recycler view. The challenge
 * argument is not read.
 */
package app.ui2;

import android.view.View;

import com.lanratix.craftmods.activity.CAExploreChallengeInfoActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.serializable.CACommunityWork;
import util.DisplayUtils;

import java.util.Collections;

public final class ExploreChallengeCallback implements CACommunityServer.ChallengeWorksCallback {

    public final CAExploreChallengeInfoActivity activity;

    public ExploreChallengeCallback(final CAExploreChallengeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(final Exception e) {
        this.activity.hideProgress();
    }

    @Override
    public final void onChallengeWorks(final CACommunityWork[] works, final CACommunityChallenge challenge) {
        final CAExploreChallengeInfoActivity that = this.activity;
        that.hideProgress();
        // An empty result leaves the previous works list and recycler view as they were; only the
        // empty layout is shown.
        if (works.length == 0) {
            if (that.emptyLayout != null) {
                that.emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (that.emptyLayout != null) {
                that.emptyLayout.setVisibility(View.GONE);
            }
            // Clearing before addAll makes the list hold exactly this response, so entries from an
            // earlier response don't remain.
            that.works.clear();
            Collections.addAll(that.works, works);
            DisplayUtils.notifyDataChanged(that.recyclerView);
        }
    }
}
