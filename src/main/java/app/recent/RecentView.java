/*
 * Recent-entries section with a 40dp header row and a flowing list of texts below it. The header
 * holds a title and a delete icon at the end. setTexts hands a list to the flow view, and that
 * view's selection listener keeps a reference back to this view.
 */
package app.recent;

import android.content.Context;
import android.util.Size;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;

import ui.image.FittedImageView;
import app.ui.label.TruncatedTextView;
import app.ui.chatsearch.SearchHistoryListener;
import app.ui.flowlayout.FlowTextView;

import util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public final class RecentView extends RelativeLayout {
    public FlowTextView textList;
    public TruncatedTextView titleView;
    public FittedImageView deleteButton;
    public SearchHistoryListener listener;

    {
        titleView = new TruncatedTextView(getContext());
        titleView.setText(getContext().getString(R.string.recent));
        int heightItem = DisplayUtils.dp(40);
        var params_recent = new LayoutParams(LayoutParams.MATCH_PARENT, heightItem);
        params_recent.leftMargin = DisplayUtils.dp(10);
        // The 40dp right margin matches the width of the square delete button, so the title never
        // runs under it.
        params_recent.rightMargin = DisplayUtils.dp(40);
        addView(titleView, params_recent);

        deleteButton = new FittedImageView(getContext(), new Size(20, 20), 10);
        deleteButton.setImageResource(R.mipmap.system_icon_delete_20);
        deleteButton.setTintColor(getContext().getColor(R.color.text_b3));
        deleteButton.setOnClickListener(d -> {
        });
        var params_delete = new LayoutParams(heightItem, heightItem);
        // Rule 21 aligns the button to the parent's end edge.
        params_delete.addRule(21);
        addView(deleteButton, params_delete);

        var params_texts = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A top margin equal to the 40dp row height places the list below the header row instead
        // of over it.
        params_texts.topMargin = DisplayUtils.dp(40);
        textList = new FlowTextView(getContext());
        textList.selectionListener = new TextSelectionListener(this);
        addView(textList, params_texts);
    }

    public RecentView(Context context) {
        super(context);
    }

    public void setTexts(List<String> texts) {
        var textList1 = new ArrayList<String>();
        textList1.addAll(texts);
        textList.setTexts(texts);
    }
}
