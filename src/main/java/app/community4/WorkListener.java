/*
 * Shows community works as a paged, pull-to-refresh grid filtered by one tab choice. The
 * constructor turns `filterId` into a source and a time dimension. It then builds a
 * PullLoadMoreView with a WorkAdapter and attaches a CommunityPagingListener. That listener
 * fetches pages using this view's `pageSize`, `source` and `timeDimension`. Each result comes back
 * to `showWorks`, which updates `works`, copies it into the adapter and ends the loading state.
 * `showLoading` adds a centred spinner the first time it is called.
 */
package app.community4;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapter.WorkAdapter;
import app.decoration.GridSpacingDecoration;
import util.DisplayUtils;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityWork;

import java.util.ArrayList;
import java.util.Collections;

public final class WorkListener extends RelativeLayout {
    // Context for Constructor
    public final Context context;
    /**
     * Resource id of the filter tab that created this view, matched once in the constructor.
     */
    public final int filterId;

    // UI Layout Views
    public PullLoadMoreView listView;
    public WorkAdapter adapter;
    public ProgressBar loadingBar;

    // Data for Community Works
    public final ArrayList<CACommunityWork> works;
    public CACommunityServer.CACommunityWorksSource source;
    public CACommunityServer.CATimeDimension timeDimension;
    public static final int startIndex = 0;
    /**
     * A page that comes back with exactly this many works is taken to mean more may follow.
     */
    public final int pageSize = 30;

    public WorkListener(Context context, int filterId) {
        super(context);
        this.context = context;
        this.filterId = filterId;

        this.works = new ArrayList<>();
        // Defaults are Popular and Week. Each branch below changes only one of the two, so a time
        // filter keeps Popular and a type filter keeps Week.
        this.source = CACommunityServer.CACommunityWorksSource.CACommunityWorksSourcePopular;
        this.timeDimension = CACommunityServer.CATimeDimension.CATimeDimensionWeek;

        if (filterId == R.id.community_time_filter_week_id) {
            this.timeDimension = CACommunityServer.CATimeDimension.CATimeDimensionWeek;
        } else if (filterId == R.id.community_time_filter_month_id) {
            this.timeDimension = CACommunityServer.CATimeDimension.CATimeDimensionMonth;
        } else if (filterId == R.id.community_time_filter_quarter_id) {
            this.timeDimension = CACommunityServer.CATimeDimension.CATimeDimensionQuarter;
        } else if (filterId == R.id.community_time_filter_year_id) {
            this.timeDimension = CACommunityServer.CATimeDimension.CATimeDimensionYear;
        } else if (filterId == R.id.community_time_filter_alltime_id) {
            this.timeDimension = CACommunityServer.CATimeDimension.CATimeDimensionAllTime;
        } else if (filterId == R.id.community_type_filter_popular_id) {
            this.source = CACommunityServer.CACommunityWorksSource.CACommunityWorksSourcePopular;
        } else if (filterId == R.id.community_type_filter_recent_id) {
            this.source = CACommunityServer.CACommunityWorksSource.CACommunityWorksSourceRecent;
        } else if (filterId == R.id.community_type_filter_following_id) {
            this.source = CACommunityServer.CACommunityWorksSource.CACommunityWorksSourceFollowing;
        } else {
            // An unrecognised id only logs an error, and the defaults above stay in place.
            Log.e("CAMainActivity", "Can't check Click Tab View Type!");
        }

        // Create List
        listView = new PullLoadMoreView(context);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setLayoutParams(new LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));

        // Create List layout manager
        int gridColumnCount = DisplayUtils.isLargeScreen(context)
                ? (DisplayUtils.isLandscape(context) ? 5 : 4)
                : 2;
        // Same column rule as the card view: 5 on a large landscape screen, 4 on a large portrait
        // screen, otherwise 2.
        listView.setGridLayout(gridColumnCount);
        listView.setItemAnimator(new DefaultItemAnimator());

        adapter = new WorkAdapter(works);
        listView.setAdapter(adapter);
        // The spacing decoration uses the same column count as the grid, with a 10 dp gap
        // converted to pixels.
        listView.recyclerView.addItemDecoration(
                new GridSpacingDecoration(gridColumnCount, DisplayUtils.dpToPx(10.0f), true)
        );
        listView.setFooterViewText(context.getString(R.string.load_more_text));
        listView.setFooterViewBackgroundColor(R.color.home_content_color);
        listView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setColorSchemeResources(R.color.home_content_color);

        // Item actions from the adapter are sent back through a callback that holds this view.
        adapter.listener = new WorkActionCallback(this);

        // Add List to this view
        addView(listView);

        // listener
        listView.setOnPullLoadMoreListener(new CommunityPagingListener(this));
    }

    public void setStartPosition(int y) {
    }

    public void setActive(boolean isActive) {
        if (isActive) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public final void showWorks(CACommunityWork[] works, boolean isMore) {
        // `hasMore` is true only for a full page: 30 results keep load-more on, while 12 or 0 turn
        // it off.
        listView.setHasMore(works.length == pageSize);
        // A refresh (isMore false) clears the list first; a load-more keeps it and appends.
        if (!isMore) {
            this.works.clear();
        }
        Collections.addAll(this.works, works);
        // The snapshot is taken before `adapter.works` is cleared. The refill therefore still
        // works if the adapter holds the very same list object as `this.works`.
        ArrayList<CACommunityWork> copy = new ArrayList<>(this.works);

        adapter.works.clear();
        adapter.works.addAll(copy);
        // Rebinds the whole grid rather than only the inserted range.
        adapter.notifyDataSetChanged();

        // Stops both the refresh spinner and the load-more footer, whichever was active.
        listView.setPullLoadMoreCompleted();
    }

    public final void showLoading() {
        // The spinner is created and added only once; later calls reuse it.
        if (this.loadingBar == null) {
            this.loadingBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
            this.loadingBar.setProgressTintList(
                    ColorStateList.valueOf(getContext().getColor(R.color.text_b1))
            );
            LayoutParams layoutParams = new LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.addView(this.loadingBar, layoutParams);
        }
        // Raises the spinner above the grid on every call, since the grid was added earlier and
        // would otherwise cover it.
        this.loadingBar.bringToFront();
    }
}
