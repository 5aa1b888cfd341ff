package app.ui2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import util.DisplayUtils;

/** Thumbnails: corners of 6 dp; a thumbnail on top of a card's info bar rounds its top corners only. */
public final class ThumbnailOutlineProvider extends ViewOutlineProvider {
    private final View card;

    public ThumbnailOutlineProvider() {
        this(null);
    }

    public ThumbnailOutlineProvider(View card) {
        this.card = card;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int radius = DisplayUtils.dpToPx(6f);
        // the rectangle goes past the bottom edge, so only the top corners show round
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + (card != null ? radius : 0), radius);
    }
}
