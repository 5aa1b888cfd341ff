/*
 * Supplies the child views for a ViewSwitcher: each makeView call returns a new centered TextView
 * that starts at "0" in the diamond-count font and color, so the views the switcher swaps between
 * all look the same.
 */
package app.ui3;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

public final class DiamondCountFactory implements ViewSwitcher.ViewFactory {
    public final Context context;
    
    public DiamondCountFactory(Context context) {
        this.context = context;
    }

    @Override
    public View makeView() {
        TextView tmpView = new TextView(this.context);
        tmpView.setText("0");
        tmpView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.BlinkerExtraBold));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the 17 scales with the user's font-size
        // setting.
        tmpView.setTextSize(2, 17f);
        tmpView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tmpView.setTextColor(this.context.getColor(R.color.system_diamondnum));
        return tmpView;
    }
}
