/*
 * Hosts a pull-to-refresh grid of community works that fills this layout. The constructor nests a
 * RecyclerView inside a SwipeRefreshLayout. The grid reads from the `works` list held by this
 * view, through a CommunityWorkAdapter that also reports item events to an IndexedHandler bound to
 * this view. `setActive` then only shows or hides the whole card.
 */
package app.community4;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.CommunityWorkAdapter;
import app.decoration.ResponsiveGridDecoration;
import handler.IndexedHandler;
import util.DisplayUtils;

import java.util.ArrayList;

final public class CommunityCardView extends RelativeLayout {
    public static final int defaultMode = 0;

    public RecyclerView recyclerView;

    /**
     * Passed to the adapter at construction, so the grid draws from this list.
     */
    public final ArrayList works;
    public final int mode;
    public SwipeRefreshLayout refreshLayout; // support swipe refresh view layout
    public CommunityCardView(Context context, int mode) {
        super(context);
        this.mode = mode;

        this.works = new ArrayList<>();

        // Create refresh layout
        refreshLayout = new SwipeRefreshLayout(getContext(), null);
        // The swipe spinner cycles through a single colour.
        refreshLayout.setColorSchemeResources(android.R.color.holo_green_light);
        LayoutParams paramsThis = new LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // The refresh container stretches over the whole card; the grid is added into it further
        // down.
        this.addView(refreshLayout, paramsThis);

        // Create grid RecyclerView
        recyclerView = new RecyclerView(this.getContext(), null);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutParams(new LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));

        // Create List layout manager
        int gridColumnCount = DisplayUtils.isLargeScreen(getContext())
                ? (DisplayUtils.isLandscape(getContext()) ? 5 : 4)
                : 2;
        // Column count depends on the device: a large screen in landscape gets 5, a large screen
        // in portrait gets 4, and anything else gets 2.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), gridColumnCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Create adapter
        CommunityWorkAdapter adapter = new CommunityWorkAdapter(works);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(
                new ResponsiveGridDecoration(false)
        );

        // Item events from the adapter are routed to a handler bound to this card with index 0.
        adapter.listener = new IndexedHandler(this, 0);

        // The grid becomes the refresh layout's child, so swipes that start at the top of the grid
        // trigger the spinner.
        refreshLayout.addView(recyclerView);
    }

    /**
     * GONE, unlike INVISIBLE, also frees the card's space in the parent layout.
     */
    public void setActive(boolean isActive) {
        if (isActive){
            setVisibility(VISIBLE);
        }else {
            setVisibility(GONE);
        }
    }
}
