/*
 * RecyclerView that always hands the framework a HeaderFooterAdapter. setAdapter uses a given
 * HeaderFooterAdapter as is or wraps any other adapter in a new one, then registers a DataObserver
 * on the inner adapter so its changes reach the wrapper. It installs a GridSpanSizeLookup when a
 * GridLayoutManager is already attached. Subclasses add their views to the wrapper's header and
 * footer arrays and size them with the padding fields.
 */
package refreshlist;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import headerfooter.GridSpanSizeLookup;
import headerfooter.HeaderFooterAdapter;

public class HeaderRecyclerView extends RecyclerView {

    /**
     * The adapter exactly as passed to setAdapter, which may be the wrapper itself.
     */
    public Adapter<ViewHolder> originalAdapter;
    public HeaderFooterAdapter wrapperAdapter;
    public int headerPadding, footerPadding;

    public HeaderRecyclerView(Context context) {
        super(context, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        // Detaches the observer from the previous inner adapter; no observer was registered when
        // that adapter was itself the wrapper.
        if (this.originalAdapter != null && this.originalAdapter != this.wrapperAdapter) {
            this.originalAdapter.unregisterAdapterDataObserver(dataObserver);
            this.originalAdapter = null;
        }
        this.originalAdapter = adapter;
        if (adapter instanceof HeaderFooterAdapter) {
            this.wrapperAdapter = (HeaderFooterAdapter) adapter;
        } else {
            this.wrapperAdapter = new HeaderFooterAdapter(adapter);
        }
        super.setAdapter(this.wrapperAdapter);
        this.dataObserver = new DataObserver(this);
        // Registering on the wrapper itself would make the observer call notify on the adapter it
        // is observing, and loop.
        if (this.originalAdapter != null && this.originalAdapter != this.wrapperAdapter) {
            this.originalAdapter.registerAdapterDataObserver(this.dataObserver);
        }

        HeaderFooterAdapter wrap = this.wrapperAdapter;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridSpanSizeLookup(wrap, ((GridLayoutManager) layoutManager)));
        }
    }

    public DataObserver dataObserver;

    /**
     * Empty hook; LoadMoreRecyclerView overrides it to show or hide its footer.
     */
    public void setLoadingViewHidden(boolean hidden) {

    }
}
