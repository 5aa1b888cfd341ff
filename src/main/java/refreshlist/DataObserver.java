/*
 * Forwards change notifications from the adapter given to a HeaderRecyclerView to that view's
 * wrapping HeaderFooterAdapter, so the wrapper redraws when the inner data changes. Each callback
 * returns without doing anything while owner.originalAdapter is null. Otherwise it passes the same
 * positions and counts on to the matching wrapper notify call.
 */
package refreshlist;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

public final class DataObserver extends RecyclerView.AdapterDataObserver {

    /**
     * The view whose fields are read on every callback, so a wrapper replaced by a later
     * setAdapter call is the one notified.
     */
    public final HeaderRecyclerView owner;

    public DataObserver(HeaderRecyclerView recyclerView) {
        super();
        this.owner = recyclerView;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onChanged() {
        if (owner.originalAdapter == null) {
            return;
        }
        owner.wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        if (owner.originalAdapter == null) {
            return;
        }
        owner.wrapperAdapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        if (owner.originalAdapter == null) {
            return;
        }
        owner.wrapperAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        if (owner.originalAdapter == null) {
            return;
        }
        owner.wrapperAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        if (owner.originalAdapter == null) {
            return;
        }
        owner.wrapperAdapter.notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public final void onStateRestorationPolicyChanged() {
        super.onStateRestorationPolicyChanged();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        if (owner.originalAdapter == null) {
            return;
        }
        owner.wrapperAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
    }
}
