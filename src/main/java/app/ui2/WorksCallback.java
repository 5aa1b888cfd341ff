/*
 * Receives community works for a main-screen tab. A failure only hides the progress indicator.
 * Received works go, with the stored work listener, to the main screen's static tab filler, and
 * progress is not hidden on that path here.
 */
package app.ui2;

import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityWork;
import app.community4.WorkListener;

public final class WorksCallback implements CACommunityServer.WorksCallback {
    public final CAMainActivity activity;
    public final WorkListener worksListener;

    public WorksCallback(CAMainActivity activity, WorkListener workListener) {
        this.activity = activity;
        this.worksListener = workListener;
    }

    @Override
    public final void onFailure(Exception e) {
        this.activity.hideProgress();
    }

    @Override
    public final void onWorks(CACommunityWork[] works) {
        CAMainActivity.fillTabWorks(works, this.worksListener);
    }
}
