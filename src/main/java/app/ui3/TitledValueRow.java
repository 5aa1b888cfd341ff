/*
 * Horizontal row with a bold label followed by a value, 78 dp tall with a 29 dp right margin. The
 * label text comes from d_2.F applied to an int id and can be changed later through setLabel. The
 * value is set only at construction.
 */
package app.ui3;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import util.DisplayUtils;

public final class TitledValueRow extends LinearLayout {

    public String label;
    public TextView titleView;


    public TitledValueRow(Context context, int labelId, String value) {
        super(context);
        label = d_2.F(labelId);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpInt(78)));
        setOrientation(LinearLayout.HORIZONTAL);
        // Reads back the params set just above and edits the right margin in place, which works
        // because this is the same object the view holds.
        LayoutParams getLayoutParams = (LayoutParams) getLayoutParams();
        getLayoutParams.rightMargin = DisplayUtils.dpInt(29);

        {
            titleView = new TextView(context);
            titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            // The size is in sp (COMPLEX_UNIT_SP) and comes from DisplayUtils.scaleSp(49).
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.scaleSp(49));
            titleView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            titleView.setTextColor(context.getColor(R.color.text_b1));
            titleView.setText(label);
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Puts a 10 dp gap between the label and the value.
            layoutParams.rightMargin = DisplayUtils.dpInt(10);
            addView(titleView, layoutParams);
        }

        {
            TextView valueView = new TextView(context);

            valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, s0_2.b(CATypefaceUtils.Font.Baloo2SemiBold, valueView, 37));
            valueView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            valueView.setTextColor(context.getColor(R.color.text_b1));
            valueView.setText(value);
            LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(valueView, layoutParams);
        }
    }

    /**
     * Replaces both the stored label and the shown title. The value view has no setter and keeps
     * its constructor text.
     */
    public final void setLabel(int id) {
        label = d_2.F(id);
        titleView.setText(label);
    }

    /**
     * Returns the LinearLayout params set in the constructor unless a parent has replaced them,
     * and the cast fails if they are of another type.
     */
    public LayoutParams getMyViewLayout() {
        return (LayoutParams) getLayoutParams();
    }
}
