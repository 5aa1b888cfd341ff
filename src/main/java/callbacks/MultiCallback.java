package callbacks;

import app.adapter.ColorAdapter;

// The color listener of a palette grid in CASkinColorCategoryActivity (kind 7): there the tiles hand their
// color back themselves (SelectableTileView -> MenuClickListener), so a picked color needs nothing more.
public final class MultiCallback implements ColorAdapter.ColorSelectionListener {
    public final int kind;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onColorSelected(String color) {
    }
}
