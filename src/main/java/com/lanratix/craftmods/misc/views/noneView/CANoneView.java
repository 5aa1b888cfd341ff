/*
 * Shows a placeholder where a list has no items to show, built from one text line and one button
 * under it. Callers set the kind of list and its status, and each setter ends in refresh, which
 * works out the view's visibility, texts and button from those two fields alone, so the order of
 * the setter calls does not matter.
 */
package com.lanratix.craftmods.misc.views.noneView;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.chat.title.ViewClickDispatcher;
import app.ui2.ButtonOutlineProvider;
import util.DisplayUtils;

/**
 * What a list shows in place of its items: loading, nothing yet, or a failure to load.
 * Hidden while the list has data. Tapping the button reloads after a failure; an empty chat list
 * offers to start a chat instead (the listener's onAction).
 */
public class CANoneView extends LinearLayout {
    public enum CANoType {
        CANoTypeChat,
        CANoTypeMessage,
    }

    public enum CANoStatus {
        CANoStatusLoading,
        CANoStatusResultData,
        CANoStatusResultEmpty,
        CANoStatusResultError,
    }

    public interface NoneViewListener {
        void onReload();

        void onAction();
    }

    /**
     * The defaults make a freshly built view show the loading text with no button, before any
     * setter is called.
     */
    public CANoType type = CANoType.CANoTypeMessage;
    public CANoStatus status = CANoStatus.CANoStatusLoading;
    /**
     * Only setNoStatus writes this flag, and it only ever clears it, on any status other than
     * loading; refresh does not read it.
     */
    public boolean loading;
    public NoneViewListener listener;
    public TextView textView;
    public TextView button;

    public CANoneView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        this.textView = new TextView(context);
        this.textView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        this.textView.setTextColor(context.getColor(R.color.text_b2));
        this.textView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DisplayUtils.dpToPx(20.0f);
        textParams.rightMargin = DisplayUtils.dpToPx(20.0f);
        addView(this.textView, textParams);

        this.button = new TextView(context);
        this.button.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        this.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        this.button.setTextColor(context.getColor(R.color.text_w1));
        this.button.setBackgroundColor(context.getColor(R.color.system_primary));
        this.button.setGravity(Gravity.CENTER);
        this.button.setPadding(DisplayUtils.dpToPx(20.0f), 0, DisplayUtils.dpToPx(20.0f), 0);
        this.button.setClipToOutline(true);
        this.button.setOutlineProvider(new ButtonOutlineProvider());
        this.button.setOnClickListener(new ViewClickDispatcher(this, 9));
        // The button's height is fixed at 36dp, while its width wraps its text plus the 20dp
        // padding on each side.
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(36.0f));
        buttonParams.topMargin = DisplayUtils.dpToPx(16.0f);
        addView(this.button, buttonParams);

        // Calling refresh here applies the default status at once, so the texts and the button's
        // visibility are right before the view is first drawn.
        refresh();
    }

    public final void setNoType(CANoType type) {
        this.type = type;
        refresh();
    }

    public final void setNoStatus(CANoStatus status) {
        this.status = status;
        // For example, going from loading to error clears the flag, while setting loading again
        // leaves it as it was.
        if (CANoStatus.CANoStatusLoading != status) {
            this.loading = false;
        }
        refresh();
    }

    public final void refresh() {
        // The data status hides the whole view and returns early, so the text and button keep
        // whatever they last showed until another status is set.
        if (CANoStatus.CANoStatusResultData == this.status) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // A null status would throw here, because a switch on a null enum fails in Java.
        switch (this.status) {
            case CANoStatusLoading:
                this.textView.setText(R.string.loading);
                // While loading there is nothing to tap, so the button is hidden.
                this.button.setVisibility(GONE);
                break;
            case CANoStatusResultError:
                this.textView.setText(R.string.network_error_tip);
                this.button.setText(R.string.retry);
                this.button.setVisibility(VISIBLE);
                break;
            // Since the data status has already returned above, this branch is reached only by the
            // empty status. A chat list offers its create button, while a message list shows text
            // only.
            default:
                if (CANoType.CANoTypeChat == this.type) {
                    this.textView.setText(R.string.no_chats);
                    this.button.setText(R.string.create_chat);
                    this.button.setVisibility(VISIBLE);
                } else {
                    this.textView.setText(R.string.no_messages);
                    this.button.setVisibility(GONE);
                }
                break;
        }
    }
}
