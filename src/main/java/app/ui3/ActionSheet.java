/*
 * Builds and shows a bottom-anchored list dialog of tappable text rows, with an optional title and
 * a cancel button. Callers first register rows with addItem. Then createDialog inflates the layout
 * and builds the Dialog, setTitle can add a title, and showSheet turns each queued ActionItem into
 * a TextView and shows the dialog. createDialog must run before setTitle or showSheet, because
 * both use the views and the dialog it assigns. Row backgrounds depend on each row's position and
 * on whether a title was set, so setTitle has to come before showSheet.
 */
package app.ui3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.adapter.ItemClickListener;
import app.chat.title.ClickDispatcher;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;

import java.util.ArrayList;

public final class ActionSheet {

    public final Context context;

    public final Display display;

    public Dialog dialog;

    public TextView txt_title;

    public TextView txt_cancel;

    public LinearLayout lLayout_content;

    public ScrollView sLayout_content;

    /**
     * Set only by setTitle. showSheet reads it to pick row backgrounds, so a title set after
     * showSheet does not change them.
     */
    public boolean showTitle = false;

    /**
     * Stays null until the first addItem. showSheet treats null and empty alike and adds no rows.
     */
    public ArrayList<ActionItem> actionItems;

    /**
     * Per-row defaults: a parsed hex text color and a size of 16. showSheet later overrides both
     * the color and the size of each row.
     */
    public static final class ItemStyle {
        public final int textColor;
        public final int textSize;

        public ItemStyle() {
            Typeface.defaultFromStyle(Typeface.NORMAL);
            textColor = Color.parseColor("#037BFF");
            textSize = 16;
        }
    }

    public static final class ActionItem {
        public final String title;
        public final ItemStyle style;
        /**
         * May be null, in which case showSheet greys the row's text.
         */
        public final OnItemSelectListener listener;

        public ActionItem(String title, ItemStyle style, OnItemSelectListener listener) {
            this.title = title;
            this.style = style;
            this.listener = listener;
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(int index);
    }

    public ActionSheet(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        Typeface tf_regular = Typeface.defaultFromStyle(Typeface.NORMAL);
        int colorInt = Color.parseColor("#037BFF");
        Typeface defaultBold = Typeface.defaultFromStyle(Typeface.BOLD);
    }

    /**
     * Items are appended in call order, which is the order the rows appear. Duplicate titles are
     * kept as separate rows, and items added after showSheet are not drawn by that call.
     */
    public final void addItem(String title,  OnItemSelectListener listener) {
        ActionItem item = new ActionItem(title, new ItemStyle(), listener);
        if (actionItems == null) {
            actionItems = new ArrayList<>();
        }
        actionItems.add(item);
    }

    public final void createDialog() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_actionsheet, null);
        // The minimum width equals the display width, so the sheet spans the screen instead of
        // wrapping its content.
        view.setMinimumWidth(display.getWidth());

        sLayout_content = view.findViewById(R.id.sLayout_content);
        lLayout_content = view.findViewById(R.id.lLayout_content);
        txt_title = view.findViewById(R.id.txt_title);

        // 取消按钮
        txt_cancel = view.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new ClickDispatcher(this, 8));

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // 设置参数
        Window dialogWindow = dialog.getWindow();
        // getWindow can return null. Positioning is then skipped and the dialog keeps the
        // placement from its style.
        if (dialogWindow != null) {
            // Start-and-bottom gravity with zero x and y offsets pins the sheet flush to the
            // bottom-left corner of the screen.
            dialogWindow.setGravity(Gravity.START | Gravity.BOTTOM);
            int offset = 0;
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = offset;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Requires createDialog to have run, because txt_title is assigned there. It also sets
     * showTitle, so the first row no longer gets the top background.
     */
    public final void setTitle(String title) {
        showTitle = true;
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        txt_title.setBackgroundColor(context.getColor(R.color.system_syan));
        txt_title.setTextColor(context.getColor(R.color.text_w1));
        txt_title.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        txt_title.setTextSize(2, DisplayUtils.scaleSp(43));
    }


    public final void showSheet() {
        txt_cancel.setTextColor(context.getColor(R.color.text_b1));
        txt_cancel.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        // One size is shared by the cancel text and every row, and unit 2 is COMPLEX_UNIT_SP.
        int textSize = DisplayUtils.scaleSp(43);
        txt_cancel.setTextSize(2, textSize);
        txt_cancel.setText(context.getString(R.string.cancel));

        if (actionItems != null && actionItems.size() != 0) {
            final int len = actionItems.size();
            // From 12 rows on, the scroll view is capped at half the display height, e.g. 1920 px
            // tall gives 960 px, so the rows scroll within that height.
            if (len >= 12) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayout_content.getLayoutParams();
                int displayHeight = display.getHeight();
                params.height = displayHeight / 2;
                sLayout_content.setLayoutParams(params);
            }

            // i runs from 1 to len, so get(i - 1) reads the list in order and i is the row's
            // 1-based position.
            for (int i = 1; i <= len; i++) {
                final ActionItem item = actionItems.get(i - 1);
                String strItem = item.title;
                TextView textView = new TextView(context);
                textView.setText(strItem);
                textView.setTextSize(item.style.textSize);
                textView.setGravity(Gravity.CENTER);
                // Background trace: a single row uses the single shape, or the bottom shape under
                // a title. With a title and 3 rows, rows 1 and 2 are middle and row 3 is bottom;
                // without a title they are top, middle and bottom.
                if (len == 1) {
                    if (showTitle) {
                        textView
                                .setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
                    }
                } else {
                    if (showTitle) {
                        // i >= 1 always holds here, so only i < len decides between middle and
                        // bottom.
                        if (i >= 1 && i < len) {
                            textView
                                    .setBackgroundResource(R.drawable.actionsheet_middle_selector);
                        } else {
                            textView
                                    .setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                        }
                    } else {
                        if (i == 1) {
                            textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                        } else if (i < len) {
                            textView
                                    .setBackgroundResource(R.drawable.actionsheet_middle_selector);
                        } else {
                            textView
                                    .setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                        }
                    }
                }

                textView.setTextColor(item.style.textColor);
                float scale = context.getResources().getDisplayMetrics().density;
                // Converts 45 dp to pixels with rounding: at density 2.0, 45 * 2 + 0.5 = 90.5,
                // which the cast truncates to 90 px.
                int height = (int) (45 * scale + 0.5f);
                textView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height));

                // This color replaces the ItemStyle color set above, so a row's final color
                // depends only on whether it has a listener.
                OnItemSelectListener listener = item.listener;
                if (listener == null) {
                    textView.setTextColor(context.getColor(R.color.unclick_button_bg_color));
                } else {
                    textView.setTextColor(context.getColor(R.color.text_b1));
                }
                textView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
                textView.setTextSize(2, textSize);
                // The click handler receives this sheet, the row's listener, its 1-based position
                // i and the fixed code 4.
                textView.setOnClickListener(new ItemClickListener(this, listener, i, 4));
                lLayout_content.addView(textView);
            }
        }
        // Each call adds a fresh set of rows to lLayout_content without removing earlier ones,
        // then shows the dialog built by createDialog.
        dialog.show();
    }
}
