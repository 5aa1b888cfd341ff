/*
 * Keeps a single dots view, made on the first request and reused after that, and drives its
 * animation through the view's stopped flag, its cycle counter and animateDot.
 */
package com.lanratix.craftmods.misc.views.recyclerview.refresh;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.loading.LoadingDotsView;
import util.DisplayUtils;

// Three loading dots above a list: still while the list is pulled, pulsing while it refreshes
public class DefaultRefreshCreator extends CARefreshCreator {
    public LoadingDotsView refreshView;

    @Override
    public LoadingDotsView createRefreshView(Context context) {
        // Later calls return the same view, even if they pass another context. The view spans the
        // full width at 50dp high.
        if (this.refreshView == null) {
            this.refreshView = new LoadingDotsView(context);
            this.refreshView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(50.0f)));
        }
        return this.refreshView;
    }

    @Override
    public void onStatusChanged() {
        // Any status change stops a running animation. The check on stopped avoids stopping a view
        // that is already still.
        if (this.refreshView != null && !this.refreshView.stopped) {
            this.refreshView.stop();
        }
    }

    @Override
    public void onRefreshing() {
        // The animation starts only from a stopped view, so repeated calls do not start a second
        // run. The cycle counter is bumped before the animation restarts from the first dot.
        if (this.refreshView != null && this.refreshView.stopped) {
            this.refreshView.stopped = false;
            this.refreshView.cycle++;
            this.refreshView.animateDot(0);
        }
    }

    @Override
    public void endRefreshing() {
        // Stops the dots whatever state they are in.
        if (this.refreshView != null) {
            this.refreshView.stop();
        }
    }
}
