/*
 * Builds a chat input bar in code: a send button pinned to the right end, and to its left a
 * rounded container holding a single-line text field and an attach button. The text field's editor
 * action, text changes and focus changes go to separate listener objects that are given this view.
 * pendingMessage holds a message passed along with the next image send, and messageCell displays
 * one. resetInput clears both and asks the hosting activity to re-anchor its list, while
 * hideKeyboard drops focus and closes the soft keyboard. ChatImageSender calls resetInput after it
 * sends an image.
 */
package app.chat.title;

import android.content.Context;
import android.os.Build;
import android.util.Size;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.chat.dialog.ChatActivityHandle;
import app.chat.dialog.ChatInputSender;
import util.DisplayUtils;
import ui.image.FittedImageView;
import compat.Api29Helper;
import app.chat.input.SendButtonOutlineProvider;
import app.chat.input.InputContainerOutlineProvider;

public final class ChatInputView extends RelativeLayout {
    /**
     * Assigned from outside; while it is null, ChatImageSender saves images but sends no message.
     */
    public ChatInputSender session;

    public ChatInputView(Context ctx) {
        super(ctx);
        setBackgroundColor(getContext().getColor(R.color.bg_card));
        sendButton = new FittedImageView(getContext(), new Size(24, 24), 8, 12, 8, 12);
        sendButton.setImageResource(R.mipmap.system_icon_coment_24);
        sendButton.setTintColor(getContext().getColor(R.color.text_w1));
        // The input container's LEFT_OF rule below refers to this id, which keeps the container
        // from overlapping the button.
        sendButton.setId(R.id.chat_input_send_view_id);
        sendButton.setBackgroundColor(getContext().getColor(R.color.system_syan));
        sendButton.setClipToOutline(true);
        sendButton.setOutlineProvider(new SendButtonOutlineProvider());
        sendButton.setVisibility(GONE);
        // Clicks go to a shared listener that receives this view and the number 28.
        sendButton.setOnClickListener(new com.amplifyframework.devmenu.c_2(this, 28));
        // The button is 48 by 40 dp, sits 10 dp from the end edge and is centered vertically.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(48.0F), DisplayUtils.dpToPx(40.0F));
        params.rightMargin = DisplayUtils.dpToPx(10.0F);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(sendButton, params);
        inputContainer = new RelativeLayout(getContext());
        inputContainer.setBackgroundColor(getContext().getColor(R.color.text_w1));
        inputContainer.setClipToOutline(true);
        inputContainer.setOutlineProvider(new InputContainerOutlineProvider());
        // -1 is MATCH_PARENT for both sizes, so the container fills the bar up to the send button,
        // inset 6 dp at top and bottom and 10 dp at each side.
        params = new RelativeLayout.LayoutParams(-1, -1);
        params.topMargin = DisplayUtils.dpToPx(6.0F);
        params.bottomMargin = DisplayUtils.dpToPx(6.0F);
        params.leftMargin = DisplayUtils.dpToPx(10.0F);
        params.rightMargin = DisplayUtils.dpToPx(10.0F);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.LEFT_OF, R.id.chat_input_send_view_id);
        addView(inputContainer, params);
        attachButton = new FittedImageView(getContext(), new Size(20, 20), 6);
        attachButton.setImageResource(R.mipmap.system_icon_keyboard_image_20);
        attachButton.setTintColor(getContext().getColor(R.color.text_b2));
        // The text field's LEFT_OF rule refers to this id, so the field stops at the attach
        // button.
        attachButton.setId(R.id.chat_input_imageview_id);
        attachButton.setBackgroundColor(getContext().getColor(R.color.bg_card));
        attachButton.setClipToOutline(true);
        attachButton.setOutlineProvider(new AttachButtonOutline());
        attachButton.setOnClickListener(new com.applovin.impl.a.a.b_2(this, 29));
        params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(32.0F), DisplayUtils.dpToPx(32.0F));
        params.rightMargin = DisplayUtils.dpToPx(4.0F);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        inputContainer.addView(attachButton, params);
        // The field fills the container between a 10 dp left margin and the attach button.
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(-1, -1);
        editParams.leftMargin = DisplayUtils.dpToPx(10.0F);
        editParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        editParams.addRule(RelativeLayout.LEFT_OF, R.id.chat_input_imageview_id);
        editParams.addRule(RelativeLayout.CENTER_VERTICAL);
        editText = new EditText(getContext());
        editText.setClipToOutline(true);
        editText.setHint(getContext().getString(R.string.chat_message_placeholder));
        editText.setPadding(0, 0, 0, 0);
        editText.setHintTextColor(getContext().getColor(R.color.text_b4));
        editText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        editText.setTextColor(getContext().getColor(R.color.text_b1));
        editText.setSingleLine();
        editText.setFocusableInTouchMode(true);
        // Clearing the background removes the platform's default edit-text background, so only the
        // container's background shows behind the text.
        editText.setBackground(null);
        editText.setBackgroundColor(0); // Transparent
        // The keyboard offers a send action, which reaches the SearchFieldSubmitListener attached
        // below.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Api29Helper is only called on API level 29 or later.
        if (Build.VERSION.SDK_INT >= 29) {
            Api29Helper.configureEditText(editText);
        }
        inputContainer.addView(editText, editParams);
        editText.setOnEditorActionListener(new SearchFieldSubmitListener(this));
        editText.addTextChangedListener(new ClearButtonWatcher(this));
        editText.setOnFocusChangeListener(new FocusNoOpListener());
    }

    public ChatMessageView messageCell;
    public EditText editText;
    public FittedImageView attachButton;
    public RelativeLayout inputContainer;
    public CAChatMessage pendingMessage;
    public FittedImageView sendButton;

    /**
     * setFocusable(false) drops the field's focus, and setFocusableInTouchMode(true) makes it
     * focusable again so a later tap can refocus it; the window token tells the input method which
     * window's keyboard to hide.
     */
    public final void hideKeyboard() {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(true);
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Requires messageCell to be assigned, since it is used without a null check; the list is
     * re-anchored only when the cell has a listener handle.
     */
    public final void resetInput() {
        pendingMessage = null;
        messageCell.setChatMessage(null);
        messageCell.setVisibility(GONE);
        ChatActivityHandle handle = messageCell.listener;
        if (handle != null) {
            handle.activity.updateListAnchor();
        }
    }
}
