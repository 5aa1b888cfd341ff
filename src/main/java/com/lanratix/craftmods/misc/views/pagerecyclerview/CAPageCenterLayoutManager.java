/*
 * Lays out its list horizontally in normal, not reversed, order, and replaces smooth scrolling so
 * that the target item stops in the middle of the list.
 */
package com.lanratix.craftmods.misc.views.pagerecyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

// A horizontal list whose smooth scroll to an item brings that item to the middle.
public final class CAPageCenterLayoutManager extends LinearLayoutManager {
    public CAPageCenterLayoutManager(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the distance from the item's centre to the box's centre, ignoring
                // snapPreference. For example, a box of 0..1000 has its centre at 500, and a view
                // at 1200..1400 has its centre at 1300, giving -800, which moves the view left
                // until its centre sits at 500.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
