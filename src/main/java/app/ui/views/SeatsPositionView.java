/*
 * Card editor for a seat position. Three number fields for x, y and z, each stepping by 0.1 and
 * accepting negatives, show the stored Vector3 and write it back on commit. Typing alone does not
 * change the stored position; only commit and setSeats_position keep the two in step.
 */
package app.ui.views;

import android.content.Context;

import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.ComponentTypeLists;

import app.ui.CardComponentView;
import app.ui.NumberInputView;

public final class SeatsPositionView extends CardComponentView {
    public SeatsPositionView(Context context) {
        super(context, 0);
        setTitle(ComponentTypeLists.getDisplayName(CAConstUtils.CAComponentsType.CAComponentsTypeSeats));
        NumberInputView[] numberInputViewArr = this.fields;
        NumberInputView numberInputView = new NumberInputView(context);
        numberInputViewArr[0] = numberInputView;
        numberInputView.setTipViewResId(R.string.rideable_x);
        NumberInputView numberInputView2 = this.fields[0];
        numberInputView2.precision = 0.1f;
        numberInputView2.allowNegative = true;
        // The fields start from the default that onInit set, so a new view shows 0, 0.6 and 0.2.
        numberInputView2.setValue(this.position.x);
        addView(this.fields[0]);
        NumberInputView[] numberInputViewArr2 = this.fields;
        NumberInputView numberInputView3 = new NumberInputView(context);
        numberInputViewArr2[1] = numberInputView3;
        numberInputView3.setTipViewResId(R.string.rideable_y);
        NumberInputView numberInputView4 = this.fields[1];
        numberInputView4.precision = 0.1f;
        numberInputView4.allowNegative = true;
        numberInputView4.setValue(this.position.y);
        addView(this.fields[1]);
        NumberInputView[] numberInputViewArr3 = this.fields;
        NumberInputView numberInputView5 = new NumberInputView(context);
        numberInputViewArr3[2] = numberInputView5;
        numberInputView5.setTipViewResId(R.string.rideable_z);
        NumberInputView numberInputView6 = this.fields[2];
        numberInputView6.precision = 0.1f;
        numberInputView6.allowNegative = true;
        numberInputView6.setValue(this.position.z);
        addView(this.fields[2]);
        addSpacer();
    }

    @Override
    public final void commit() {
        NumberInputView[] numberInputViewArr = this.fields;
        // Builds a new Vector3 instead of changing the old one, so a reference taken earlier from
        // getSeats_position keeps its values.
        this.position = new Vector3(numberInputViewArr[0].getValue(), numberInputViewArr[1].getValue(), numberInputViewArr[2].getValue());
    }

    @Override
    public final void onInit() {
        this.position = new Vector3(0.0f, 0.6f, 0.2f);
    }

    public Vector3 getSeats_position() {
        return this.position;
    }

    public void setSeats_position(Vector3 seats_position) {
        // Stores the given object itself and fills the fields from it; a null argument throws when
        // reading x.
        this.position = seats_position;
        this.fields[0].setValue(seats_position.x);
        this.fields[1].setValue(seats_position.y);
        this.fields[2].setValue(seats_position.z);
    }

    // Set by onInit(), which runs from the superclass constructor.
    public Vector3 position;

    /**
     * This initializer runs only after super(...) returns, so the array is still null while onInit
     * runs and must not be used there.
     */
    public final NumberInputView[] fields = new NumberInputView[3];
}
