/*
 * Centered sign-in prompt: a label of up to two lines, with a fixed 280x52dp button 10dp below it.
 * The button's position depends on the label's view id. Taps go to a ClickHandler built with this
 * view and the value 5. setText changes the label, and setHidden switches the whole view between
 * GONE and VISIBLE.
 */
package app.signin2;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import app.widgets.ShadowTextCard;
import app.ui.chatsearch.ClickHandler;

public final class SignInView extends RelativeLayout {
    public static final int DEFAULT_VALUE = 0;

    public TextView signInLabel;
    public ShadowTextCard signInButton;

    {
        var params_label = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params_label.addRule(CENTER_HORIZONTAL);
        params_label.leftMargin = DisplayUtils.dp(20);
        params_label.rightMargin = DisplayUtils.dp(20);

        signInLabel = new TextView(getContext());
        signInLabel.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        // Text longer than two lines is cut with an ellipsis at the end.
        signInLabel.setMaxLines(2);
        signInLabel.setEllipsize(TextUtils.TruncateAt.END);
        signInLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        signInLabel.setTextColor(getContext().getColor(R.color.text_b2));
        signInLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The button's BELOW rule looks up the label by this id, so changing it breaks the
        // button's placement under the text.
        signInLabel.setId(R.id.sign_in_button_id);
        addView(signInLabel, params_label);

        var params_button = new LayoutParams(DisplayUtils.dp(280), DisplayUtils.dp(52));
        params_button.addRule(RelativeLayout.BELOW, R.id.sign_in_button_id);
        params_button.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_button.topMargin = DisplayUtils.dp(10);

        signInButton = new ShadowTextCard(getContext());
        signInButton.setText(getContext().getString(R.string.sign_in));
        signInButton.setTitleFont(CATypefaceUtils.Font.Baloo2Bold);
        signInButton.setBgColor(getContext().getColor(R.color.system_primary));
        signInButton.setOnClickListener(new ClickHandler(this, 5));
        addView(signInButton, params_button);
    }


    public SignInView(Context context) {
        super(context);
    }

    public void setHidden(boolean hidden) {
        // GONE rather than INVISIBLE, so a hidden prompt also gives up its layout space.
        setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setText(String str) {
        signInLabel.setText(str);
    }
}
