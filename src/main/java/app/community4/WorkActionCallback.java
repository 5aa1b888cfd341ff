/*
 * Turns a tap on a community work into starting CAGalvoNexActivity, using the context of the held
 * WorkListener and the work's own intent extras.
 */
package app.community4;

import android.content.Context;

import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.serializable.CACommunityWork;

import app.adapter.WorkAdapter;
import app.ui2.BaseActivity;

// Opens the preview of a work tapped in the community works list
public final class WorkActionCallback implements WorkAdapter.WorkClickListener {
    public final WorkListener view;

    public WorkActionCallback(WorkListener view) {
        this.view = view;
    }

    @Override
    public final void onWorkClick(CACommunityWork work) {
        // A null work is ignored, so a tap without a work opens nothing.
        if (work != null) {
            Context context = this.view.getContext();
            BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CAGalvoNexActivity.class, work.toIntentExtra(), true));
        }
    }
}
