/*
 * Builds a chat comment input bar in code: a rounded container holding a single-line EditText and
 * an @ button, with a send button beside it that appears only while there is text. The keyboard
 * send action and typing feed into submit, which passes the text to the presenter's comment view.
 * The reply, edit and refer targets and the mentioned-users list are shared state here. resetInput
 * clears them all together, and onUsersChosen adds mentions to both the text and atUsers.
 */
package app.chat.input;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.Size;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.CAChatSearchUsersActivity;
import com.lanratix.craftmods.serializable.CACommunityComment;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.chat.title.ClickDispatcher;
import app.itemeditor.ChatItemClickListener;
import app.ui2.MainActivityRunnable;
import app.galvonex.GalvoNexHolder;
import app.task.DisconnectNotifyRunnable;
import community.comment.view.CommentView;
import community.comment.view.InputBarListener;
import compat.Api29Helper;
import ui.image.FittedImageView;
import util.DisplayUtils;
import util.MainThreadRunner;

public final class ChatInputView extends RelativeLayout implements CAChatSearchUsersActivity.UserSelectionListener {
    public static final int MODE_NONE = 0;

    /**
     * Mentioned users in the order they were picked. onUsersChosen appends to it, resetInput
     * empties it, and submit posts it; picking the same user twice adds them twice.
     */
    public final ArrayList atUsers = new ArrayList();
    public FittedImageView sendButton;
    public RelativeLayout inputContainer;
    public FittedImageView atButton;
    public EditText editText;
    public CACommunityComment editComment;
    public CACommunityComment replyComment;
    public CACommunityUser referUser;
    /**
     * While this is null, submit does nothing.
     */
    public InputBarListener presenter;
    /**
     * submit reads this to decide whether to stash the draft and close the keyboard instead of
     * posting; clearAndHide sets it back to false.
     */
    public boolean keyboardShown;

    public ChatInputView(Context context) {
        super(context);

        this.setBackgroundColor(this.getContext().getColor(R.color.bg_card));

        // The send button gets its id here because the container below uses LEFT_OF with that id;
        // it starts hidden until InputTextWatcher sees text.
        this.sendButton = new FittedImageView(this.getContext(), new Size(24, 24), 8, 12, 8, 12);
        this.sendButton.setImageResource(R.mipmap.system_icon_coment_24);
        this.sendButton.setTintColor(this.getContext().getColor(R.color.text_w1));
        this.sendButton.setId(R.id.chat_input_send_view_id);
        this.sendButton.setBackgroundColor(this.getContext().getColor(R.color.system_syan));
        this.sendButton.setClipToOutline(true);
        this.sendButton.setOutlineProvider(new SendButtonOutlineProvider());
        this.sendButton.setVisibility(GONE);
        this.sendButton.setOnClickListener(new ChatItemClickListener(this, 9));
        // The button is 48 by 40 dp and pinned to the end edge with a 10 dp margin.
        int sendButtonWidth = DisplayUtils.dpToPx(48.0f);
        int sendButtonHeight = DisplayUtils.dpToPx(40.0f);
        LayoutParams sendButtonLayoutParams = new LayoutParams(sendButtonWidth, sendButtonHeight);
        sendButtonLayoutParams.rightMargin = DisplayUtils.dpToPx(10.0f);
        sendButtonLayoutParams.addRule(CENTER_VERTICAL);
        sendButtonLayoutParams.addRule(ALIGN_PARENT_END);
        this.addView(this.sendButton, sendButtonLayoutParams);

        this.inputContainer = new RelativeLayout(this.getContext());
        this.inputContainer.setBackgroundColor(this.getContext().getColor(R.color.text_w1));
        this.inputContainer.setClipToOutline(true);
        this.inputContainer.setOutlineProvider(new InputContainerOutlineProvider());
        LayoutParams inputContainerLayoutParams = new LayoutParams(-1, -1);
        inputContainerLayoutParams.topMargin = DisplayUtils.dpToPx(6.0f);
        inputContainerLayoutParams.bottomMargin = DisplayUtils.dpToPx(6.0f);
        inputContainerLayoutParams.leftMargin = DisplayUtils.dpToPx(10.0f);
        inputContainerLayoutParams.rightMargin = DisplayUtils.dpToPx(10f);
        inputContainerLayoutParams.addRule(CENTER_VERTICAL);
        inputContainerLayoutParams.addRule(LEFT_OF, R.id.chat_input_send_view_id);
        this.addView(this.inputContainer, inputContainerLayoutParams);

        this.atButton = new FittedImageView(this.getContext(), new Size(20, 20), 6);
        this.atButton.setImageResource(R.mipmap.system_icon_keyboard_at_20);
        this.atButton.setTintColor(this.getContext().getColor(R.color.text_b2));
        this.atButton.setId(R.id.chat_input_imageview_id);
        this.atButton.setBackgroundColor(this.getContext().getColor(R.color.bg_card));
        this.atButton.setClipToOutline(true);
        this.atButton.setOutlineProvider(new AtButtonOutlineProvider());
        this.atButton.setOnClickListener(new ClickDispatcher(this, 7));
        // The @ button is 32 dp square at the container's end; the edit text is placed left of it
        // by its id.
        int atButtonSize = DisplayUtils.dpToPx(32.0f);
        LayoutParams atButtonLayoutParams = new LayoutParams(atButtonSize, atButtonSize);
        atButtonLayoutParams.rightMargin = DisplayUtils.dpToPx(4f);
        atButtonLayoutParams.addRule(CENTER_VERTICAL);
        atButtonLayoutParams.addRule(ALIGN_PARENT_END);
        this.inputContainer.addView(this.atButton, atButtonLayoutParams);

        LayoutParams editTextLayoutParams = new LayoutParams(-1, -1);
        editTextLayoutParams.leftMargin = DisplayUtils.dpToPx(10.0f);
        editTextLayoutParams.rightMargin = DisplayUtils.dpToPx(10.0f);
        editTextLayoutParams.addRule(LEFT_OF, R.id.chat_input_imageview_id);
        editTextLayoutParams.addRule(CENTER_VERTICAL);
        this.editText = new EditText(this.getContext());
        this.editText.setClipToOutline(true);
        this.editText.setHint(this.getContext().getString(R.string.chat_message_placeholder));
        this.editText.setPadding(0, 0, 0, 0);
        this.editText.setHintTextColor(this.getContext().getColor(R.color.text_b4));
        this.editText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        this.editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        this.editText.setTextColor(this.getContext().getColor(R.color.text_b1));
        this.editText.setSingleLine();
        this.editText.setFocusableInTouchMode(true);
        this.editText.setBackground(null);
        this.editText.setBackgroundColor(0);
        // IME_ACTION_SEND has the value 4, the action code SendActionListener checks before
        // calling submit.
        this.editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        if (Build.VERSION.SDK_INT >= 29) {
            Api29Helper.configureEditText(this.editText);
        }
        this.inputContainer.addView(this.editText, editTextLayoutParams);
        this.editText.setOnEditorActionListener(new SendActionListener(this));
        this.editText.addTextChangedListener(new InputTextWatcher(this));
        this.editText.setOnFocusChangeListener(new InputFocusListener());
    }

    /**
     * A non-null replyText becomes the new content, otherwise the field is emptied; the hint
     * changes to the generic post prompt, not the constructor's placeholder.
     */
    public final void resetInput(String replyText) {
        if (replyText != null) {
            this.editText.setText(replyText);
        } else {
            this.editText.setText("");
        }
        this.editText.setHint(this.getContext().getString(R.string.post_a_comment));
        // The targets and the mentions are cleared together, so the next post starts without the
        // earlier reply, edit or mentions.
        this.replyComment = null;
        this.editComment = null;
        this.referUser = null;
        this.atUsers.clear();
        // The follow-up task runs on the main thread 100 ms after the text is set.
        MainThreadRunner.postDelayed(new MainActivityRunnable(this, 4), 100L);
    }

    public final void clearAndHide() {
        this.editText.setText("");
        // Turning focusable off drops the current focus; turning focus-in-touch-mode back on makes
        // the field focusable again so a later tap can refocus it.
        this.editText.setFocusable(false);
        this.editText.setFocusableInTouchMode(true);
        ((InputMethodManager) this.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        this.keyboardShown = false;
    }

    /**
     * While the comment view's input bar reports the keyboard as shown, the text is saved on the
     * page holder's extra view and the bar is cleared instead of posting. Otherwise, empty or
     * whitespace-only text just hides the input bar, and any other text is posted trimmed, so "
     * hi " is posted as "hi".
     */
    public final void submit() {
        InputBarListener listener = this.presenter;
        if (listener != null) {
            String commentText = this.editText.getText().toString();
            CommentView commentView = listener.commentView;
            if (commentView.inputBar.keyboardShown) {
                GalvoNexHolder holder = commentView.pageListener;
                if (holder != null) {
                    holder.activity.extraView.setCommentText(commentText);
                }
                commentView.inputBar.clearAndHide();
            } else if (commentText == null || commentText.length() == 0) {
                commentView.hideInputBar();
            } else {
                String trimmed = commentText.trim();
                if (trimmed.length() == 0) {
                    commentView.hideInputBar();
                } else {
                    commentView.postComment(trimmed, 0, commentView.inputBar.getAtCommunityUsers());
                }
            }
        }
    }

    /**
     * showSoftInput opens the keyboard only for a focused view, so focus is requested first; flag
     * 2 is SHOW_FORCED.
     */
    public final void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getContext().getSystemService("input_method");
        this.editText.setFocusableInTouchMode(true);
        this.editText.requestFocus();
        inputMethodManager.showSoftInput(this.editText, 2);
    }

    /**
     * The delayed task is scheduled before the empty check, so it runs 0.3 seconds later even when
     * no user was picked.
     */
    @Override
    public final void onUsersChosen(ArrayList list) {
        MainThreadRunner.postAfterSeconds(new DisconnectNotifyRunnable(this, 3), 0.3F);
        if (list == null || list.size() == 0) {
            return;
        }
        String text = this.editText.getText().toString();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            CACommunityUser user = (CACommunityUser) iterator.next();
            this.atUsers.add(user);
            // Each user is appended as "@nickname " with a trailing space; picking a user named bo
            // with the text "hi " gives "hi @bo ".
            text = text + "@" + user.nickname + " ";
        }
        SpannableString spannableString = new SpannableString(text);
        Typeface typeface = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not pick up these
        // base styles.
        spannableString.setSpan(new TypefaceSpan(typeface), 0, text.length(), 33);
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, text.length(), 33);
        spannableString.setSpan(new ForegroundColorSpan(this.getContext().getColor(R.color.text_b1)), 0, text.length(), 33);
        // Highlight every occurrence of each mentioned user in the primary color
        for (Object item : this.atUsers) {
            String str = "@" + ((CACommunityUser) item).nickname;
            int textLength = text.length();
            // With the text "hi @bo " and "@bo", indexOf returns 3, the span covers 3 to 6 and i
            // becomes 6. The next search fails, so i jumps to the length and the loop ends.
            // Earlier mentions are colored again because the whole text is rebuilt.
            for (int i = 0; i < textLength; ) {
                int index = text.indexOf(str, i);
                boolean flag = index >= 0;
                if (flag) {
                    spannableString.setSpan(new ForegroundColorSpan(this.getContext().getColor(R.color.system_primary)), index, index + str.length(), 33);
                    i = index + str.length();
                } else {
                    i = text.length();
                }
            }
        }
        // Replacing the text also triggers InputTextWatcher; the cursor is then moved to the end
        // so typing goes on after the last mention.
        this.editText.setText(spannableString);
        this.editText.setSelection(this.editText.getText().length());
    }

    /**
     * Returns the live list, not a copy, so callers share its entries.
     */
    public List<CACommunityUser> getAtCommunityUsers() {
        return this.atUsers;
    }

    /**
     * A null user or nickname still sets the field but leaves the current hint as it is.
     */
    public void setReferUser(CACommunityUser user) {
        this.referUser = user;
        if (user != null && user.nickname != null) {
            this.editText.setHint(this.getContext().getString(R.string.reply_comment, user.nickname));
        }
    }
}
