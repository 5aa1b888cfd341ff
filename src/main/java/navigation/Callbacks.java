package navigation;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.chat.title.ClickDispatcher;
import app.community.rewards2.RewardClickHandler;
import util.DisplayUtils;

/**
 * A screen's title bar below the status bar: a back (or close) button on the left, the title,
 * and an optional button on the right. The left button calls the listener's onAction, the right
 * one runs {@link #callback} (by default the listener's right action).
 */
public final class Callbacks extends RelativeLayout {
    public interface Listener {
        void onAction();
    }

    /**
     * What a screen does for the two buttons. Screens name them several ways: onAction (left) and
     * onRightAction (right) reach whichever name a screen overrides.
     */
    public interface ActivityActions extends Listener {
        @Override
        default void onAction() { finish(); }
        default void finish() { onClose(); }
        default void onClose() { closeActivity(); }
        default void closeActivity() { close(); }
        default void close() { onCancel(); }
        default void onCancel() {}

        default void onRightAction() { onSearch(); }
        default void onSearch() { onConfirm(); }
        default void onConfirm() { onReturnHome(); }
        default void onReturnHome() { returnHome(); }
        default void returnHome() { onReset(); }
        default void onReset() { openDetails(); }
        default void openDetails() {}
    }

    // kinds the click dispatchers route back to this bar
    private static final int LEFT_ACTION = 11;
    private static final int RIGHT_ACTION = 10;

    public ActivityActions listener;
    public Runnable callback = () -> {
        if (listener != null) {
            listener.onRightAction();
        }
    };
    private final TextView titleView;
    private final ImageView leftButton;
    private final ImageView rightButton;

    public Callbacks(Context context) {
        super(context);
        setBackgroundColor(context.getColor(R.color.bg_nav));
        setPadding(0, DisplayUtils.statusBarHeight(context), 0, 0);
        int buttonSize = DisplayUtils.dpToPx(44f);
        int iconPadding = DisplayUtils.dpToPx(10f);

        leftButton = new ImageView(context);
        leftButton.setImageResource(R.mipmap.system_icon_close_24);
        leftButton.setColorFilter(context.getColor(R.color.text_w1));
        leftButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        leftButton.setOnClickListener(new ClickDispatcher(this, LEFT_ACTION));
        LayoutParams leftParams = new LayoutParams(buttonSize, buttonSize);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftButton, leftParams);

        rightButton = new ImageView(context);
        rightButton.setImageResource(R.mipmap.system_icon_close_24);
        rightButton.setColorFilter(context.getColor(R.color.text_w1));
        rightButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        rightButton.setVisibility(GONE);
        rightButton.setOnClickListener(new RewardClickHandler(this, RIGHT_ACTION));
        LayoutParams rightParams = new LayoutParams(buttonSize, buttonSize);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightButton, rightParams);

        titleView = new TextView(context);
        titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        titleView.setTextColor(context.getColor(R.color.text_w1));
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, buttonSize);
        titleParams.leftMargin = buttonSize;
        titleParams.rightMargin = buttonSize;
        titleParams.addRule(CENTER_VERTICAL);
        addView(titleView, titleParams);
    }

    public final void setText(String title) {
        titleView.setText(title);
    }

    /** A back arrow instead of the close cross on the left. */
    public final void setIsBack(boolean back) {
        leftButton.setImageResource(back ? R.mipmap.system_icon_back_24 : R.mipmap.system_icon_close_24);
    }

    public final void setShowRigthItem(boolean show) {
        rightButton.setVisibility(show ? VISIBLE : GONE);
    }

    public final void setRightImageName(int resId) {
        rightButton.setImageResource(resId);
    }
}
