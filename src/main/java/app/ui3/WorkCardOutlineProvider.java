package app.ui3;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

// Rounded corners of 12 dp around the card it was made for
public final class WorkCardOutlineProvider extends ViewOutlineProvider {
    public final WorkCard card;

    public WorkCardOutlineProvider(WorkCard card) {
        this.card = card;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        float radius = 12f * card.getResources().getDisplayMetrics().density;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
