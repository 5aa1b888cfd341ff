/*
 * A selectable tile for the component picker: a card sized to one grid column, with a label in a
 * panel inset by 3dp. While attached to a window, it listens for ComponentPickerItemSelected
 * broadcasts. It matches the broadcast model name against its own label text to decide whether to
 * toggle or clear its highlight. The selected flag and the background colour are always changed
 * together, so the colour reflects the state.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAComponentPickerActivity;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;

public final class PickerItemView extends RelativeLayout implements CABroadcast.ActionListener {
    public Context context;
    public int itemWidth;
    public int itemHeight;
    public TextView labelView;
    public boolean selected = false;

    public PickerItemView(Context context) {
        super(context);
        int columns ;
        // Four columns are used on wide landscape screens, three on wide portrait screens, and two
        // on all others.
        if (DisplayUtils.isWideScreen(context)) {
            if (DisplayUtils.isLandscape(context)) {
                columns = 4;
            } else {
                columns = 3;
            }
        } else {
            columns = 2;
        }
        int spacing = DisplayUtils.dp(10);
        // The screen is split among the columns after reserving one spacing gap per column plus
        // one, so gaps sit at both edges and between tiles. For a 1080 px screen with 30 px
        // spacing and 2 columns: (1080 - 3 * 30) / 2 = 495 px. Integer division drops any
        // remainder.
        int w = (DisplayUtils.screenWidth(context) - ((columns + 1) * spacing)) / columns;
        this.context = context;
        this.itemWidth = w;
        this.itemHeight = DisplayUtils.dp(40.0f);
        this.setBackgroundColor(context.getColor(R.color.bg_card_item_content));
        this.setClipToOutline(true);
        this.setOutlineProvider(new PickerItemOutlineProvider());
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight);
        this.setLayoutParams(p);
        RelativeLayout innerContainer = new RelativeLayout(context);
        innerContainer.setClipToOutline(true);
        innerContainer.setOutlineProvider(new PickerInnerOutlineProvider());
        innerContainer.setBackgroundColor(context.getColor(R.color.bg_card_item_content));
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        containerParams.setMargins(DisplayUtils.dp(3), DisplayUtils.dp(3), DisplayUtils.dp(3), DisplayUtils.dp(3));
        addView(innerContainer, containerParams);
        Typeface typeface = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold);
        labelView = new TextView(context);
        labelView.setTypeface(typeface);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        labelView.setTextColor(context.getColor(R.color.text_b1));
        labelView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        labelView.setGravity(Gravity.CENTER);
        labelView.setPadding(0, DisplayUtils.dp(5), 0, DisplayUtils.dp(5));

        final RelativeLayout.LayoutParams textParams = o0_2.a(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, RelativeLayout.CENTER_IN_PARENT);
        innerContainer.addView(labelView, textParams);
    }

    public final int getInUseWidth() {
        return itemWidth;
    }

    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
        if (CABroadcast.Action.ComponentPickerItemSelected == action) {
            String selectedModel = intent.getStringExtra("selectedPickerItemModel");
            // A context that is not a picker activity is handled as single-select below.
            CAComponentPickerActivity activity = this.context instanceof CAComponentPickerActivity ?
                    (CAComponentPickerActivity) this.context : null;
            // In multi-select mode only the matching item toggles; otherwise every other item is deselected.
            if (activity != null && activity.pickerData.attributes.enabled) {
                if (selectedModel != null) {
                    // Matching uses exact equality with the label's current text, so tiles that
                    // share the same text all toggle together.
                    if (selectedModel.equals(this.labelView.getText().toString())) {
                        toggleSelected();
                    }
                }
            } else {
                // In single-select mode, selecting a different model clears this tile, and a
                // broadcast without a model clears every tile.
                if (selectedModel != null) {
                    if (selectedModel.equals(this.labelView.getText().toString())) {
                        toggleSelected();
                    } else {
                        setBackgroundColor(this.context.getColor(R.color.bg_card_item_content));
                       selected = false;
                    }
                } else {
                    setBackgroundColor(this.context.getColor(R.color.bg_card_item_content));
                    selected = false;
                }
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with removal on detach, so only attached tiles react to
        // selections.
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.ComponentPickerItemSelected);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.ComponentPickerItemSelected);
    }

    /**
     * Flips between the content background (unselected) and the primary colour (selected). The
     * unselected colour is the same one the constructor sets, so a fresh tile reads as unselected.
     */
    public final void toggleSelected() {
        if (selected) {
            this.setBackgroundColor(context.getColor(R.color.bg_card_item_content));
            this.selected = false;
        }
        else {
            this.setBackgroundColor(context.getColor(R.color.system_primary));
            this.selected = true;
        }
    }
}
