/*
 * Builds a fixed-size tag tile holding one centered label on a white background, clipped to
 * TagLabelOutlineProvider's outline. Its width comes from the screen width, so two tiles and three
 * gaps span the screen.
 */
package app.ui3;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;

public final class TagItemView extends RelativeLayout {
    public int width;
    public TextView label;

    public TagItemView(Context context) {
        super(context);
        // The width is the screen width minus three 29-unit gaps, halved. With a 1080px screen and
        // scaleSize(29) = 87, this gives (1080 − 261) / 2 = 409 after integer division.
        width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.scaleSize(29) * 3) / 2;
        int htc = DisplayUtils.scaleSize(81);
        setLayoutParams(new LayoutParams(width, htc));

        label = new TextView(context);
        label.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        label.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.scaleTextSize(43));
        label.setTextColor(context.getColor(R.color.text_b1));


        label.setClipToOutline(true);
        label.setOutlineProvider(new TagLabelOutlineProvider());
        label.setBackgroundColor(context.getColor(R.color.system_white));
        // Only vertical padding is set, so horizontal placement of the text rests on the centered
        // alignment alone.
        label.setPadding(0, DisplayUtils.scaleSize(6), 0, DisplayUtils.scaleSize(6));
        LayoutParams labelLayoutParam = o0_2.a(-1, -1, CENTER_IN_PARENT);
        addView(label, labelLayoutParam);

    }

    public int getInUseWidth() {
        return width;
    }
}
