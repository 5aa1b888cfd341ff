/*
 * Gives each header or footer row of a HeaderFooterAdapter all spans of the grid, so it fills the
 * row, and each inner item a single span; with span count 3, a header takes 3.
 */
package headerfooter;

import androidx.recyclerview.widget.GridLayoutManager;

// In a grid, a header or footer takes the whole row
public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HeaderFooterAdapter adapter;
    public final GridLayoutManager layoutManager;

    public GridSpanSizeLookup(HeaderFooterAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeaderOrFooter(position) ? layoutManager.getSpanCount() : 1;
    }
}
