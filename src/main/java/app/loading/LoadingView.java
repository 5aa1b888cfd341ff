/*
 * Shows a full-screen loading overlay: a dimming black scrim with a centred card holding the
 * pulsing dots and a "loading" label. show() builds a new instance from the application context,
 * gives it a fixed view id, and attaches it to the current activity's root layout. It then starts
 * the dots and fades the overlay in over 250ms. hide() finds the overlay by that same id and fades
 * it out, and LoadingFadeOutListener removes it. That id is the only link between the two calls.
 */
package app.loading;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amplifyframework.devmenu.e_2;
import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

public final class LoadingView extends RelativeLayout {
    public static final int DEFAULT_ID = 0;

    public View scrim;
    public RelativeLayout card;

    public LoadingDotsView dots;
    public TextView label;

    public LoadingView(Context context) {
        super(context);
        scrim = new View(getContext());
        scrim.setBackgroundColor(Color.BLACK);
        // Black at 0.4 alpha dims, but does not hide, the content underneath.
        scrim.setAlpha(0.4f);
        RelativeLayout.LayoutParams l1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(scrim, l1);

        card = new RelativeLayout(getContext());
        card.setBackgroundColor(getContext().getColor(R.color.bg_card));
        card.setClipToOutline(true);
        card.setOutlineProvider(new LoadingCardOutlineProvider());
        RelativeLayout.LayoutParams l2 = o0_2.a(DisplayUtils.dpToPx(135), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_IN_PARENT);
        addView(card, l2);

        dots = new LoadingDotsView(getContext());
        RelativeLayout.LayoutParams l3 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(40), DisplayUtils.dpToPx(50));
        // The dots box is 40dp wide inside a 135dp card. A 48dp left margin leaves 47dp on the
        // right, so it sits close to centred.
        l3.leftMargin = DisplayUtils.dpToPx(48);
        l3.topMargin = DisplayUtils.dpToPx(11);
        card.addView(dots, l3);

        label = new TextView(getContext());
        RelativeLayout.LayoutParams l4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        l4.leftMargin = DisplayUtils.dpToPx(10);
        l4.rightMargin = DisplayUtils.dpToPx(10);
        // 64dp puts the label just under the dots box, which ends at 11 + 50 = 61dp.
        l4.topMargin = DisplayUtils.dpToPx(64);
        l4.bottomMargin = DisplayUtils.dpToPx(20);
        l4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        label.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
        label.setMaxLines(1);
        label.setText(getContext().getString(R.string.loading));
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        label.setTextColor(getContext().getColor(R.color.text_b2));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        card.addView(label, l4);

        // Registering a click listener makes the overlay clickable, so taps are consumed by it
        // instead of reaching views underneath.
        setOnClickListener(new e_2(2));
    }

    public static void show() {
        Context context = CAApplication.getInstance().getApplicationContext();
        LoadingView loadingView = new LoadingView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // hide() relies on this id to locate the overlay later.
        loadingView.setId(R.id.loding_view_id);
        CAApplication.requireActivity().rootLayout.addView(loadingView, layoutParams);
        // Starts invisible so the following animator can fade it from 0 to 1.
        loadingView.setAlpha(0f);

        // Order matters here. Bumping cycle makes chains from earlier runs halt, and stop() sets
        // stopped to true, so stopped must be cleared after it and before the first dot starts.
        loadingView.dots.cycle++;
        loadingView.dots.stop();
        loadingView.dots.stopped = false;
        loadingView.dots.animateDot(0);

        ObjectAnimator animator = ObjectAnimator.ofFloat(loadingView, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.setDuration(250);
        set.start();
        set.addListener(new LoadingFadeInListener(loadingView));
    }

    public static void hide() {
        // The lookup result is cast to RelativeLayout before the type is checked.
        RelativeLayout layout = (RelativeLayout) CAApplication.requireActivity().rootLayout.findViewById(R.id.loding_view_id);
        // Only a real LoadingView gets the fade-out. Anything else found under the id is removed
        // at once, without animation.
        if (layout instanceof LoadingView) {
            LoadingView loadingView = (LoadingView) layout;
            loadingView.clearAnimation();

            ObjectAnimator animator = ObjectAnimator.ofFloat(loadingView, "alpha", 1f, 0f);
            AnimatorSet set = new AnimatorSet();
            set.play(animator);
            set.setDuration(250);
            set.start();
            set.addListener(new LoadingFadeOutListener(loadingView));
        } else {
            CAApplication.requireActivity().rootLayout.removeView(layout);
        }
    }

}
