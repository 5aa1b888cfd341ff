/*
 * Puts header views before the wrapped adapter's items and footer views after them, splitting
 * positions into three ranges: headers, then inner items shifted by the header count, then
 * footers. Headers and footers are shown under their SparseArray keys as view types.
 * onCreateViewHolder looks a view up by that key and hands any other type to the inner adapter.
 * Keys must therefore not clash with each other or with the inner adapter's view types.
 */
package headerfooter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list's adapter and puts header views before its items and footer views after them; the key of a
 * header or footer in its SparseArray is the view type it is shown under.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SparseArray<View> headerViews = new SparseArray<>();
    public final SparseArray<View> footerViews = new SparseArray<>();
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;

    public HeaderFooterAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    public final int innerCount() {
        // A null inner adapter counts as zero items, so only headers and footers are shown.
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    public final boolean isHeader(int position) {
        return position < headerViews.size();
    }

    public final boolean isFooter(int position) {
        // With 2 headers and 5 inner items, positions 7 and up are footers.
        return position >= headerViews.size() + innerCount();
    }

    public final boolean isHeaderOrFooter(int position) {
        return isHeader(position) || isFooter(position);
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // keyAt goes by index in ascending key order, so headers appear sorted by key, not in
            // the order they were added.
            return headerViews.keyAt(position);
        }
        if (isFooter(position)) {
            return footerViews.keyAt(position - headerViews.size() - innerCount());
        }
        return innerAdapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = headerViews.get(viewType);
        if (view == null) {
            view = footerViews.get(viewType);
        }
        if (view != null) {
            // A view can have only one parent, and adding one that still has a parent throws, so
            // the view is detached from its old parent first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new HeaderFooterHolder(view);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and footers are ready-made views, so there is nothing to bind.
        if (!isHeaderOrFooter(position)) {
            innerAdapter.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    public static final class HeaderFooterHolder extends RecyclerView.ViewHolder {
        public HeaderFooterHolder(View view) {
            super(view);
        }
    }
}
