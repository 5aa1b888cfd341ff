/*
 * Builds and shows an alert dialog sized to the screen, with an optional title, an optional
 * message and up to two buttons. build() must run first, because it creates the views and the
 * Dialog that every setter and show() write to. Setters only fill in text and record which parts
 * were set. show() then turns those records into visibility and background choices, adding a
 * default title or a close button when none was supplied.
 */
package app.ui3;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;

import app.adapter.ActionClickListener;
import app.adapter.ClickHandler;
import app.community.rewards2.RewardClickHandler;

public final class AlertDialogBuilder {

    public final Context context;

    public final Display display;

    /**
     * This and the other three set flags are read only by show(), to decide which views appear and
     * how the buttons are styled.
     */
    public boolean titleSet = false;

    public boolean messageSet = false;

    public boolean positiveButtonSet = false;

    public boolean negativeButtonSet = false;

    /**
     * When false, show() hides the positive button after all other layout choices are made.
     */
    public boolean positiveButtonEnabled = true;

    public TextView titleView;

    public TextView messageView;

    public ImageView lineView;

    public Button negativeButton;

    public Button positiveButton;

    public Dialog dialog;

    public AlertDialogBuilder(Context ctx) {
        this.context = ctx;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The default display's width is used by build() to size the dialog.
        display = windowManager.getDefaultDisplay();
    }

    public final void build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_alertdialog, null);

        LinearLayout lLayout_bg = view.findViewById(R.id.container);
        titleView = view.findViewById(R.id.txt_title);
        // Every part starts hidden, and show() reveals only the parts that were set.
        titleView.setVisibility(View.GONE);
        titleView.setTextColor(context.getColor(R.color.text_b1));
        messageView = view.findViewById(R.id.txt_msg);
        messageView.setVisibility(View.GONE);
        negativeButton = view.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);
        negativeButton.setTextColor(context.getColor(R.color.system_orange));
        positiveButton = view.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);
        positiveButton.setTextColor(context.getColor(R.color.text_b1));
        lineView = view.findViewById(R.id.img_line);
        lineView.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg
                .setLayoutParams(new FrameLayout.LayoutParams(
                        (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public final void setMessage(String msg) {
        messageSet = true;
        if ("".equals(msg)) {
            messageView.setText("");
        } else {
            messageView.setText(msg);
        }
    }

    public final void setNegativeButton(String text, final View.OnClickListener listener) {
        negativeButtonSet = true;
        // An empty string falls back to the localized cancel label.
        if ("".equals(text)) {
            negativeButton.setText(context.getString(R.string.cancel));
        } else {
            negativeButton.setText(text);
        }
        // The caller's listener is wrapped together with this builder instead of being set on the
        // button directly.
        negativeButton.setOnClickListener(new ActionClickListener(9, this, listener));
    }

    public final void setPositiveButton(String text, final View.OnClickListener listener) {
        positiveButtonSet = true;
        // An empty string falls back to the localized confirm label.
        if ("".equals(text)) {
            positiveButton.setText(context.getString(R.string.confirm));
        } else {
            positiveButton.setText(text);
        }
        positiveButton.setOnClickListener(new ClickHandler(5, this, listener));
    }

    public final void setTitle(String title) {
        titleSet = true;
        if ("".equals(title)) {
            titleView.setText("");
        } else {
            titleView.setText(title);
        }
    }

    public final void show() {
        // With neither a title nor a message, a generic tips title is shown, so the dialog always
        // has some text.
        if (!titleSet && !messageSet) {
            titleView.setText(context.getString(R.string.tips));
            titleView.setVisibility(View.VISIBLE);
        }
        if (titleSet) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (messageSet) {
            messageView.setVisibility(View.VISIBLE);
        }
        // With no button set, the positive button becomes a single close button with its own click
        // handler.
        if (!positiveButtonSet && !negativeButtonSet) {
            positiveButton.setText(context.getString(R.string.close));
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            positiveButton.setOnClickListener(new RewardClickHandler(this, 6));
        }

        // With two buttons, each gets a left or right background and the divider line shows
        // between them; a single button gets the full-width background instead.
        if (positiveButtonSet && negativeButtonSet) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
            lineView.setVisibility(View.VISIBLE);
        }

        if (positiveButtonSet && !negativeButtonSet) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!positiveButtonSet && negativeButtonSet) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        // This check runs last, so a disabled positive button stays hidden even in the default
        // close-button case, and then no button is visible.
        if (!positiveButtonEnabled) {
            positiveButton.setVisibility(View.GONE);
        }

        // Showing can throw; the exception is logged and handled here instead of crashing the
        // caller.
        try {
            dialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }
    }
}
