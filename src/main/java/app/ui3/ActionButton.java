/*
 * Builds a compact icon-plus-number control, a 16dp icon followed by a 13sp count label, sized to
 * share a horizontal row equally with its siblings. Callers update the count through setScore and
 * swap the icon through setImage. The public icon and context fields are also reached directly
 * from outside, for instance to tint the icon.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;

public final class ActionButton extends LinearLayout {
    public ImageView icon;
    public TextView scoreText;
    public Context context;
    public int imageRes;

    public ActionButton(Context context, int imageRes) {
        super(context);
        this.context = context;
        this.imageRes = imageRes;
        // Zero width with weight 1 gives each button in a horizontal row an equal share of the
        // row's width, and the 21dp height matches the label's height so both line up.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DisplayUtils.dp(21));
        params.weight = 1;
        this.setLayoutParams(params);
        this.setOrientation(LinearLayout.HORIZONTAL);
        icon = new ImageView(context);
        icon.setAdjustViewBounds(true);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        icon.setImageResource(imageRes);
        LinearLayout.LayoutParams iconParams =
                new LinearLayout.LayoutParams(DisplayUtils.dp(16), DisplayUtils.dp(16));
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        this.addView(icon, iconParams);
        Typeface typeface = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold);
        scoreText = new TextView(context);
        scoreText.setTypeface(typeface);
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        scoreText.setTextColor(context.getColor(R.color.text_b2));
        scoreText.setGravity(Gravity.START | Gravity.FILL_VERTICAL);
        LinearLayout.LayoutParams scoreParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dp(21));
        scoreParams.leftMargin = DisplayUtils.dp(2);
        this.addView(scoreText, scoreParams);
    }

    public void setScore(int v) {
        // The integer passes through d_2.F before it is shown, rather than being printed as a
        // plain number.
        this.scoreText.setText(d_2.F(v));
    }
    public void setImage(int resid) {
        // imageRes is kept in step with the drawable actually shown, so anyone reading the field
        // sees the current icon.
        this.imageRes = resid;
        this.icon.setImageResource(resid);
    }
}
