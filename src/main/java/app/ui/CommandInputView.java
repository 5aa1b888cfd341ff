/*
 * Single-line text field card that holds an identifier. Text typed into the EditText becomes
 * uniqueIdentifier only when commit runs, which trims it and strips a fixed namespace prefix.
 * setUniqueIdentifier pushes a value the other way, into the field. Editing can be locked through
 * setDisableEdit, and another input view can be linked as a related view for callers to read.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

public class CommandInputView extends CardComponentView {
    public EditText editText;
    public boolean disableEdit = false;
    /**
     * Holds the last committed or explicitly set identifier; it is not updated while the user
     * types, only by commit or setUniqueIdentifier.
     */
    public String uniqueIdentifier;
    public CommandInputView relatedCommandView;

    public CommandInputView(Context _context) {
        super(_context);
        editText = new EditText(_context);
        editText.setPadding(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(6), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(5));
        editText.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2Bold));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.f);
        editText.setBackgroundColor(_context.getColor(R.color.bg_card_item_content));
        editText.setClipToOutline(true);
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOutlineProvider(new TextFieldOutlineProvider());
        editText.addTextChangedListener(new PrefixedTextWatcher(this));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(32));
        layoutParams.setMargins(DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(8));
        addView(editText, layoutParams);
    }

    @Override
    public final void commit() {
        // Trimming runs before the prefix is removed, and replace removes every occurrence of the
        // prefix, not just a leading one, so "  <prefix>zombie " becomes "zombie".
        uniqueIdentifier = editText.getText().toString().trim();
        // Drop the add-on namespace prefix
        uniqueIdentifier = uniqueIdentifier.replace("skinscraft:", "");
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
        // Setting the text fires the attached text watcher just as typing would.
        editText.setText(uniqueIdentifier);
    }

    public void setDisableEdit(boolean disableEdit) {
        this.disableEdit = disableEdit;
        // Disabling the EditText blocks user input only; setUniqueIdentifier can still change its
        // text.
        editText.setEnabled(!disableEdit);
    }

    public void setHideCommand(boolean hideCommand) {
    }

    public void setRelatedCommandView(CommandInputView relatedCommandView) {
        this.relatedCommandView = relatedCommandView;
    }
}
