/*
 * RecyclerView that takes over any touch stream whose latest movement is more horizontal than
 * vertical, so a sideways drag scrolls the list even when a child would otherwise handle the move.
 */
package snap;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollInterceptRecyclerView extends RecyclerView {
    public float lastTouchX = 0.0f;
    public float lastTouchY = 0.0f;

    public ScrollInterceptRecyclerView(Context context) {
        super(context, null);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {

        float x = motionEvent.getX();
        float y = motionEvent.getY();

        // ACTION_DOWN still goes to the superclass so it sees the start of each gesture.
        if (0 == motionEvent.getAction()) {
            super.onInterceptTouchEvent(motionEvent);
        } else if (2 == motionEvent.getAction()) {
            // Compares deltas since the previous event, not since the down: a move from (100,100)
            // to (110,103) gives 10 against 3 and intercepts.
            if (Math.abs(x - this.lastTouchX) > Math.abs(y - this.lastTouchY)) {
                this.lastTouchX = x;
                this.lastTouchY = y;
                return true;
            }
        } else {
            motionEvent.getAction();
        }

        this.lastTouchX = x;
        this.lastTouchY = y;
        return false;
    }
}
