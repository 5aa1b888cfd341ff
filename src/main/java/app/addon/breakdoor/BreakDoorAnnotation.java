/*
 * Edits the break_door property of an entity through a card with a whole-number break-time input
 * and a single-choice difficulty picker. onInit gives defaults of 30 and "normal". onBindItem and
 * the setters write a record's values into both the fields and the views. commit copies the views
 * back into breakTime and minDifficulty, so user edits stay only in the views until commit runs.
 */
package app.addon.breakdoor;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.CardComponentView;
import app.ui.MultiPickerView;
import app.ui.NumberInputView;

import app.entity.definition.SkinscraftUtils;
import app.entity.definition.EntityComponents;

// 对应属性 break_door
public final class BreakDoorAnnotation extends CardComponentView {
    public int breakTime;
    public String minDifficulty;
    public final NumberInputView breakTimeView;
    public final MultiPickerView difficultyPicker;

    public BreakDoorAnnotation(Context context) {
        super(context, 0);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeBreakDoor);

        // 破坏时间
        this.breakTimeView = new NumberInputView(context);
        this.breakTimeView.setTipViewResId(R.string.annotation_break_door_break_time);
        this.breakTimeView.precision = 1.0f;
        this.breakTimeView.maxValue = 2048.0f;
        this.breakTimeView.setValue(this.breakTime);
        addView(this.breakTimeView);

        // 破坏难度
        this.difficultyPicker = new MultiPickerView(context, false);
        this.difficultyPicker.setTipViewResId(R.string.annotation_break_door_min_difficulty);
        // The options come from a shared loader keyed by the break-door source type, so the
        // choices are not listed in this class.
        this.difficultyPicker.pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeBreakDoor);
        this.difficultyPicker.label = context.getString(R.string.annotation_break_door_min_difficulty);
        ArrayList<String> pickers = new ArrayList<>();
        pickers.add(this.minDifficulty);
        this.difficultyPicker.setPickers(pickers);
        addView(this.difficultyPicker);

        addSpacer();
    }

    @Override
    public final void onInit() {
        this.breakTime = 30;
        this.minDifficulty = "normal";
    }


    @Override
    public final void onBindItem(EntityComponents item) {
        // A missing breakDoor object means the record has no break_door property, so the card
        // removes itself instead of showing defaults.
        if (null != item.breakDoor) {
            setAnnotation_break_door_min_difficulty(EntityComponents.getStringOrNull(item.breakDoor, "min_difficulty"));
            // Absent keys fall back to null and 0, so an empty break_door object shows an empty
            // picker and a break time of 0.
            setAnnotation_break_door_break_time(EntityComponents.getIntOrZero(item.breakDoor, "break_time"));
        } else {
            // 属性无效, 删除此组件
            removeSelf();
        }
    }

    @Override
    public final void commit() {
        // The cast truncates, so a view value of 12.7 is stored as 12.
        this.breakTime = (int) this.breakTimeView.getValue();
        List<String> pickers = this.difficultyPicker.getPickers();
        // Only the first selection is kept, and an empty picker turns minDifficulty into null.
        if (pickers.size() > 0) {
            this.minDifficulty = pickers.get(0);
        } else {
            this.minDifficulty = null;
        }
    }

    // Setter 方法
    public void setAnnotation_break_door_break_time(int time) {
        this.breakTime = time;
        this.breakTimeView.setValue(time);
    }

    public void setAnnotation_break_door_min_difficulty(String difficulty) {
        this.minDifficulty = difficulty;
        ArrayList<String> pickers = new ArrayList<>();
        // A null or empty string gives an empty picker list rather than a blank entry, while the
        // field still takes the given value.
        if (null != difficulty && difficulty.length() > 0)
            pickers.add(difficulty);
        this.difficultyPicker.setPickers(pickers);
    }

}
