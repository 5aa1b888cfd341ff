/*
 * A search field built in code: a search icon at the start, a single-line input in the middle, and
 * a clear button at the end that shows only while the input has text. Helper listeners watch the
 * input and forward submits, edits and focus changes to the optional SearchBarListener, and each
 * also refreshes the clear button. setText and the clear button both hide the keyboard, while
 * setSearching shows or hides it on request.
 */
package app.chat.title;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import ui.image.FittedImageView;

public final class SearchBarView extends RelativeLayout
{
    public SearchBarView(Context context)
    {
        super(context);

        RelativeLayout.LayoutParams lp = null;

        // The search icon is a 24dp square, 12dp from the start edge and centred vertically.
        int fixed = DisplayUtils.dp2px(24);
        lp = new RelativeLayout.LayoutParams(fixed, fixed);
        lp.leftMargin = DisplayUtils.dp2px(12.F);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        searchIcon = new ImageView(getContext());
        searchIcon.setImageResource(R.mipmap.system_icon_search_24);
        searchIcon.setColorFilter(getContext().getColor(R.color.text_b3), PorterDuff.Mode.SRC_ATOP);
        searchIcon.setId(R.id.search_bar_icon_id);
        this.addView(searchIcon, lp);

        fixed = DisplayUtils.dp2px(40.F);
        lp = new RelativeLayout.LayoutParams(fixed, fixed);
        lp.rightMargin = DisplayUtils.dp2px(10.F);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        clearButton = new FittedImageView(getContext(), new Size(24, 24), 8);
        clearButton.setImageResource(R.mipmap.system_icon_close_square_24);
        // Starts hidden because the input starts empty.
        clearButton.setVisibility(View.GONE);
        clearButton.setId(R.id.search_bar_clear_id);
        // The text is emptied before the listener is told. Because setText fires the text watcher,
        // the listener first gets onTextChanged with an empty string, then onCleared, then
        // onSearchFinished.
        clearButton.setOnClickListener(v -> {
            input.setText("");
            updateClearButton();
            if (listener != null)
            {
                listener.onCleared();
                listener.onSearchFinished();
            }
            hideKeyboard();
        });
        this.addView(clearButton, lp);

        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The 44dp start margin clears the 12dp margin plus the 24dp icon with 8dp to spare (12 +
        // 24 + 8 = 44).
        lp.leftMargin = DisplayUtils.dp2px(44.F);
        lp.rightMargin = DisplayUtils.dp2px(10.F);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // This rule resolves only because the clear button was given this id above, and it keeps
        // typed text from running under the button.
        lp.addRule(RelativeLayout.LEFT_OF, R.id.search_bar_clear_id);
        input = new EditText(getContext());
        input.setClipToOutline(true);
        input.setHint(getContext().getString(R.string.searching));
        input.setPadding(0, 0, 0, 0);
        input.setHintTextColor(getContext().getColor(R.color.text_b4));
        input.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.F);
        input.setSingleLine();
        input.setFocusableInTouchMode(true);
        input.setBackground(null);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setTextColor(getContext().getColor(R.color.text_b1));
        this.addView(input, lp);

        input.setOnEditorActionListener(new SearchBarSubmitListener(this));
        input.addTextChangedListener(new SearchTextWatcher(this));
        input.setOnFocusChangeListener(new SearchFocusListener(this));
    }

    /**
     * Visibility follows the text length alone: any character shows the button, and empty text
     * hides it.
     */
    public final void updateClearButton()
    {
        if (input.getText().toString().length() > 0)
            clearButton.setVisibility(View.VISIBLE);
        else
            clearButton.setVisibility(View.GONE);
    }

    public String getText()
    {
        return input.getText().toString();
    }

    /**
     * setText fires the text watcher, which notifies the listener; the keyboard is then hidden and
     * the button refreshed.
     */
    public void setText(String text)
    {
        input.setText(text);
        hideKeyboard();
        updateClearButton();
    }

    public void setPlaceholder(String text)
    {
        input.setHint(text);
    }

    public void  setPlaceholderColor(int textColor)
    {
        input.setHintTextColor(textColor);
    }

    public void setSearching(boolean isSearching)
    {
        if (isSearching)
        {
            showKeyboard();
        }
        else
        {
            hideKeyboard();
        }
    }

    public final void showKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Focus and the keyboard are requested unless the input is already focused and the input
        // method is active. For example, a focused input with an inactive input method still gets
        // the keyboard forced open.
        if (!input.isFocused() || !imm.isActive())
        {
            input.setFocusableInTouchMode(true);
            input.requestFocus();
            imm.showSoftInput(input, InputMethodManager.SHOW_FORCED);
        }
    }

    public final void hideKeyboard()
    {
        // Making the input non-focusable drops its focus. Turning focus in touch mode back on lets
        // a later tap focus it again.
        input.setFocusable(false);
        input.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    public FittedImageView clearButton;
    public EditText input;
    public ImageView searchIcon;
    /**
     * Optional; every use in the bar and its helpers checks it for null first.
     */
    public SearchBarListener listener;

    /**
     * Callbacks raised by the bar and its helper listeners. onSearchFinished follows both a
     * submitted search and a clear.
     */
    public interface SearchBarListener
    {
        void onCleared();
        void onSearch(String keyword);
        void onSearchFinished();
        void onFocusLost();
        void onFocusGained();
        void onTextChanged(String text);
    }
}
