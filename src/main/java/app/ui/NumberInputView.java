/*
 * Numeric option row: a minus button, a centred decimal field and a plus button in a 128 by 32dp
 * strip at the right edge. value holds the committed number, while getValue reads the field's
 * current text. Clamping happens when focus leaves the field, on the keyboard's done action, and
 * in updateText for fractional precision. precision chooses how many decimals are shown and
 * whether a value is truncated to a whole number. setValue stores a number and re-renders the
 * text.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import androidx.activity.t_2;

import app.adapter.ActionClickListener;
import app.adapter.CategoryTab;

import in.DecimalTextWatcher;
import util.DisplayUtils;

import java.util.Locale;

@SuppressLint("ViewConstructor")
public class NumberInputView extends CardComponentView {
    public static final int DEFAULT_MODE = 0;

    public EditText editText;
    public float value;
    /**
     * Stored as a float, roughly 2.147e9. When negatives are allowed, its negation is also the
     * lower bound.
     */
    public float maxValue = Integer.MAX_VALUE;
    /**
     * Precision 1 or more shows whole numbers; values above 0.01 and below 1 show one decimal;
     * 0.01 or less shows two.
     */
    public float precision = 1F; // 1F,0.1F,0.01 精度
    public boolean allowNegative = false; // 允许负数
    public float minValue; // the lower bound while negatives are not allowed
    /**
     * With precision 1 or more, the value is printed with no decimals and without clamping; %.0f
     * rounds half up, so 7.6 shows as "8". Finer precision clamps first. The default locale may
     * print a comma separator, which getValue turns back into a dot.
     */
    public final void updateText(){
        if(precision>=1){
            this.editText.setText(String.format(Locale.getDefault(),"%.0f",this.value));
        } else {
            float v = this.value;
            if(this.allowNegative){
                v = Math.min(maxValue, Math.max(-maxValue, v));
            } else {
                v = Math.min(maxValue, Math.max(minValue, v));
            }

            // The float 0.01F widens to a double just below 0.01, so it still takes the
            // two-decimal branch.
            if (this.precision <= 0.01) {
                this.editText.setText(String.format(Locale.getDefault(),"%.2f",v));
            } else {
                this.editText.setText(String.format(Locale.getDefault(),"%.1f",v));
            }
        }
    }
    public NumberInputView(Context c){
        super(c);

        Context ctx = this.context;
        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        // The strip goes straight into this view, which the one-argument super constructor makes
        // the 48dp item row.
        this.addView(relativeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout linearLayout_c = new LinearLayout(ctx);

        linearLayout_c.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams_c = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(128F), DisplayUtils.dpToPx(32F));
        layoutParams_c.rightMargin = t_2.c(layoutParams_c, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL, 10F);
        relativeLayout.addView(linearLayout_c,layoutParams_c);

        // 减号按钮
        ImageView imageView2 = new ImageView(ctx);
        imageView2.setColorFilter(ctx.getColor(R.color.text_w1));
        imageView2.setAdjustViewBounds(true);
        imageView2.setScaleType(ImageView.ScaleType.CENTER);
        imageView2.setImageResource(R.mipmap.edit_icon_reduce_24);
        imageView2.setBackgroundColor(ctx.getColor(R.color.system_syan));
        imageView2.setOnClickListener(new ActionClickListener(2,this,imageView2));
        imageView2.setClipToOutline(true);
        imageView2.setOutlineProvider(new ReduceButtonOutlineProvider());
        linearLayout_c.addView(imageView2,new LinearLayout.LayoutParams(DisplayUtils.dpToPx(32F), LayoutParams.MATCH_PARENT));

        // 中间是输入框
        this.editText = new EditText(ctx);

        this.editText.setPadding(DisplayUtils.dpToPx(8F), DisplayUtils.dpToPx(6F), DisplayUtils.dpToPx(8F), DisplayUtils.dpToPx(5F));
        this.editText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        this.editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        this.editText.setBackgroundColor(ctx.getColor(R.color.bg_card_item_content));
        this.editText.setClipToOutline(true);
        this.editText.setSingleLine();
        // The field starts as "5" while value is still 0, so getValue reports 5 until setValue or
        // a focus change rewrites it.
        this.editText.setText("5");
        this.editText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // 把输入框的键盘设置为完成键
        this.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.editText.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        this.editText.setGravity(Gravity.CENTER);
        this.editText.setOutlineProvider(new NumberFieldOutlineProvider());

        this.editText.addTextChangedListener(new DecimalTextWatcher(this.editText));

        // 失去焦点  检查输入的值
        this.editText.setOnFocusChangeListener((v, b) -> {
            // 失去焦点后，设置值
            // b为false代表失去焦点
            if (b) return;

            float temp = getValue();
            if(this.allowNegative){
                if (precision < 1) {
                    this.value = Math.min(this.maxValue, Math.max(-this.maxValue, temp));
                } else {
                    this.value = (int) Math.min(this.maxValue, Math.max(-this.maxValue, temp));
                }
            } else {
                if (precision < 1) {
                    this.value = Math.min(this.maxValue, Math.max(this.minValue, temp));
                } else {
                    this.value = (int) Math.min(this.maxValue, Math.max(this.minValue, temp));
                }
            }
            // The text is rewritten only when clamping or truncation changed the number, so
            // in-range input keeps the user's own formatting.
            if(value != temp){
                updateText();
            }
        });
        // The done action clamps to the range from 0 to maxValue and does not truncate.
        this.editText.setOnEditorActionListener(new NumberEditorActionListener(this));

        LinearLayout.LayoutParams layoutParams_a = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(48F), LayoutParams.MATCH_PARENT);
        layoutParams_a.leftMargin = DisplayUtils.dpToPx(8F);
        linearLayout_c.addView(this.editText,layoutParams_a);

        // 加号按钮
        ImageView imageView = new ImageView(ctx);
        imageView.setColorFilter(ctx.getColor(R.color.text_w1));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.mipmap.edit_icon_add_24);
        imageView.setBackgroundColor(ctx.getColor(R.color.system_syan));
        imageView.setOnClickListener(new CategoryTab(1,this,imageView));
        imageView.setClipToOutline(true);
        imageView.setOutlineProvider(new AddButtonOutlineProvider());
        LinearLayout.LayoutParams layoutParams_g = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(32F), LayoutParams.MATCH_PARENT);
        layoutParams_g.leftMargin = DisplayUtils.dpToPx(8F);
        linearLayout_c.addView(imageView,layoutParams_g);
    }

    public float getValue(){
        // Commas become dots so input typed in a comma-decimal locale parses. Empty text, a lone
        // "." or other unparsable input logs the exception and returns the last stored value. The
        // result is not clamped.
        String s = this.editText.getText().toString();
        try{
            s = s.replace(",",".");
            return Float.parseFloat(s);
        } catch (Exception e){
            e.printStackTrace();

            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();

            return this.value;
        }
    }

    public void setValue(float v){
        // No range check happens here; updateText clamps only the displayed text for fractional
        // precision, so value itself may lie outside the range.
        this.value = v;
        updateText();
    }
}
