/*
 * Single-line text option whose EditText fills the rest of the item row after the tip pill. The
 * typed string is copied into text only by commit, which trims it. getText therefore returns the
 * last committed or set value, not live input, and stays null before either happens. setText
 * writes both the field and the cached text.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

@SuppressLint("ViewConstructor")
public class TextInputView extends CardComponentView {
    public String text;
    public EditText editText;

    public TextInputView(Context c){
        super(c);

        Context ctx = this.context;

        // 这是可以输入的编辑框输入框
        this.editText = new EditText(ctx);

        this.editText.setPadding(DisplayUtils.dpToPx(8F), DisplayUtils.dpToPx(6F), DisplayUtils.dpToPx(8F), DisplayUtils.dpToPx(5F));
        this.editText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        this.editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        this.editText.setBackgroundColor(ctx.getColor(R.color.bg_card_item_content));
        this.editText.setClipToOutline(true);
        this.editText.setSingleLine();
        // 把输入框的键盘设置为完成键
        this.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.editText.setOutlineProvider(new TextFieldOutlineProvider());

        LinearLayout.LayoutParams ll_c7 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(32F));
        // A 32dp field with 8dp top and bottom margins fills the 48dp row exactly (8 + 32 + 8).
        ll_c7.setMargins(DisplayUtils.dpToPx(10F),DisplayUtils.dpToPx(8F),DisplayUtils.dpToPx(10F),DisplayUtils.dpToPx(8F));  // 与物体边框的距离
        this.addView(editText,ll_c7);
    }

    @Override
    public final void commit(){
        // Trims leading and trailing whitespace, so "  abc " is stored as "abc".
        this.text = this.editText.getText().toString();
        this.text = this.text.trim();
    }
    public String getText(){
        return this.text;
    }

    public void setDisableEdit(boolean lock){
        // This only enables or disables the field; the committed text is unchanged.
        this.editText.setEnabled(!lock);
    }

    public void setHideEditText(boolean lock){
        // The null checks matter only for calls made before the constructor has created the field,
        // such as from an onInit override.
        if(lock){
            // 隐藏
            if(this.editText!=null){
                this.editText.setVisibility(GONE);
            }
        } else {
            // 显示
            if(this.editText!=null){
                this.editText.setVisibility(VISIBLE);
            }
        }
    }

    public void setText(String v){
        // Stored as given, untrimmed, unlike the value that commit produces.
        this.text = v;
        this.editText.setText(v);
    }
}
