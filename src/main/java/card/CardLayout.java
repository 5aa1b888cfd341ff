package card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

// A card: its content sits inside the room its background's shadow needs when it uses compat padding.
public class CardLayout extends FrameLayout {
    public boolean useCompatPadding;
    public boolean preventCornerOverlap = true;

    public CardLayout(Context context) {
        super(context);
    }

    // The card as its background sees it.
    public final class Delegate implements CardDelegate {
        public final CardLayout host = CardLayout.this;
        public Drawable drawable;

        @Override
        public void setShadowPadding(int left, int top, int right, int bottom) {
            host.setPadding(left, top, right, bottom);
        }
    }
}
