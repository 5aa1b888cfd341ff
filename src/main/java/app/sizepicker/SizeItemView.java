/*
 * A fixed-size, round-cornered cell for the size picker, holding one centered bold label. The
 * adapter sets the label text and swaps its colors to show selection.
 */
package app.sizepicker;

import android.content.Context;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import ui.RoundOutlineProvider;

public final class SizeItemView extends RelativeLayout {
    public TextView label;
    public SizeItemView(Context context, Size size) {
        super(context);

        // The cell size is given in pixels by the caller, which works it out from the screen
        // width.
        setLayoutParams(new ViewGroup.LayoutParams(size.getWidth(), size.getHeight()));
        setBackgroundColor(getContext().getColor(R.color.bg_card));
        // Outline clipping is what makes the round outline provider visibly round the cell's
        // background.
        setClipToOutline(true);
        setOutlineProvider(new RoundOutlineProvider());

        label = new TextView(getContext());
        {
            label.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            label.setTextSize(2, 13f);
            label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            // Starts in the unselected colors; the adapter overrides them on every bind.
            label.setTextColor(getContext().getColor(R.color.text_b1));

            RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Wrap-content size centered on both axes, so the text stays centered whatever size
            // the cell is.
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(label, layoutParams);
        }
    }
}
