/*
 * Click handler that steps a NumberInputView's value up by its precision, never past maxValue,
 * with haptic feedback on the button unless the user turned haptics off.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import app.ui.NumberInputView;

// The add button of a number field (kind 1): one step up, stopping at the upper bound
public final class CategoryTab implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public CategoryTab(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        NumberInputView input = (NumberInputView) target;
        View button = (ImageView) payload;
        if (!CAUserWorksHolder.getInstance().hapticsOff) {
            button.performHapticFeedback(1);
        }
        // At or above the bound, the value is pulled down to maxValue and the text is not
        // refreshed.
        if (input.value >= input.maxValue) {
            input.value = Math.min(input.maxValue, input.value);
            return;
        }
        // For example, value 8, precision 3, max 10 gives min(10, 11) = 10.
        input.value = Math.min(input.maxValue, input.value + input.precision);
        input.updateText();
    }
}
