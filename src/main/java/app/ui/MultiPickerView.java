/*
 * Card row that shows a picker selection as one line of summary text beside an enter icon. A pick
 * result arrives through onPicked, which replaces the selection through setPickers, rebuilds the
 * summary, and then notifies listener2 if one is set. The selected list is held by reference, so
 * getPickers returns exactly the list last passed in.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAComponentPickerActivity;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.entity.definition.SkinscraftUtils;
import util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiPickerView extends CardComponentView implements CAComponentPickerActivity.PickListener {
    public TextView summaryView;
    /**
     * Starts empty and is replaced, not copied, on each setPickers call.
     */
    public List<String> selectedPickers;
    public boolean allowMultiple;
    public String label;
    /**
     * Created empty in the constructor; onPicked takes its list as a parameter of the same name
     * and neither reads nor writes this field.
     */
    public ArrayList pickerOptions;
    /**
     * Optional; when null, onPicked still updates the summary but notifies nobody.
     */
    public PickerListener listener2;

    /**
     * Callback pair for code hosting this picker; onPickersConfirmed receives the same list object
     * that is stored as the selection.
     */
    public interface PickerListener {
        void onPickerOpened();
        void onPickersConfirmed(List<String> pickers);
    }

    public MultiPickerView(Context _context, boolean cardStyle) {
        super(_context, cardStyle, true, true);
        pickerOptions = new ArrayList<>();
        selectedPickers = new ArrayList<>();

        RelativeLayout relativeLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams relativeLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (this.cardStyle)
            contentLayout.addView(relativeLayout, relativeLayoutParams);
        else
            addView(relativeLayout, relativeLayoutParams);

        ImageView recipePickIcon = new ImageView(context);
        recipePickIcon.setId(R.id.component_picker_enter_id);
        recipePickIcon.setColorFilter(context.getColor(R.color.text_w1));
        recipePickIcon.setAdjustViewBounds(true);

        recipePickIcon.setScaleType(ImageView.ScaleType.CENTER);
        recipePickIcon.setImageResource(R.mipmap.system_icon_enter_24);
        recipePickIcon.setBackgroundColor(context.getColor(R.color.system_syan));
        recipePickIcon.setOnClickListener(new com.amplifyframework.devmenu.a_2(this, 24));

        recipePickIcon.setClipToOutline(true);
        recipePickIcon.setOutlineProvider(new PickerIconOutlineProvider());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(32), DisplayUtils.dpToPx(32));
        layoutParams.rightMargin = androidx.activity.t_2.c(layoutParams, 11, 15, 10.0F);
        relativeLayout.addView(recipePickIcon, layoutParams);

        summaryView = new TextView(context);
        summaryView.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2Bold));
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        summaryView.setTextColor(context.getColor(R.color.text_b1));
        summaryView.setGravity(Gravity.START);
        // Uniform autosizing shrinks the text so a long joined summary fits the fixed 32dp height
        // of the field.
        summaryView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        summaryView.setPadding(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(6), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(5));
        summaryView.setBackgroundColor(context.getColor(R.color.bg_card_item_content));
        summaryView.setClipToOutline(true);
        summaryView.setOutlineProvider(new SummaryOutlineProvider());
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(32));
        layoutParams.leftMargin = androidx.activity.t_2.d(layoutParams,
                RelativeLayout.LEFT_OF, R.id.component_picker_enter_id, RelativeLayout.CENTER_VERTICAL, 10.0F);
        layoutParams.rightMargin = DisplayUtils.dpToPx(10);
        relativeLayout.addView(summaryView, layoutParams);
    }

    @Override
    public final void onPicked(ArrayList pickerOptions) {
        setPickers(pickerOptions);
        // The listener is called after setPickers, so it sees the new selection with the summary
        // already updated.
        if (listener2 != null) listener2.onPickersConfirmed(selectedPickers);
    }

    public List<String> getPickers() {
        return selectedPickers;
    }

    public void setPickers(final List<String> pickersToSelect) {
        // The list must not be null, since the loop below iterates it; an empty list leaves the
        // summary as an empty string.
        this.selectedPickers = pickersToSelect;
        String baseMarkdown = "";

        // Join the picker names into a comma-separated summary
        for (String picker : pickersToSelect) {

            // The first name is written alone and each later one is appended after a comma and a
            // space, so three names give "A, B, C" in list order. Each name is used raw or, in the
            // other branch, run through the capitalize helper with underscores turned into spaces.
            if (baseMarkdown.length() == 0) {
                baseMarkdown = CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeFunctionTarget == null ?
                        picker :
                        SkinscraftUtils.capitalize(picker).replace("_", " ");
            } else {
                baseMarkdown = CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeFunctionTarget == null ?
                        String.format("%s, %s", baseMarkdown, picker) :
                        String.format("%s, %s", baseMarkdown, SkinscraftUtils.capitalize(picker).replace("_", " "));
            }
        }

        // The summary text is replaced on each call, so it matches the latest selection.
        summaryView.setText(baseMarkdown);
    }
}
