/*
 * Builds a rename screen for a user work. It has a status-bar spacer, a title bar with close and
 * done icons around a centred heading, and a card with a single-line title field above a
 * description area. initData copies the work from the inherited intentExtra, and onCreate stops
 * after super.onCreate when initialized is false. Each field is prefilled from the work when that
 * text is non-empty and shows a hint otherwise. The title field is focused last.
 */
package com.lanratix.craftmods.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;

import com.amplifyframework.devmenu.a_2;
import com.applovin.impl.a.a.b_2;
import com.applovin.impl.mediation.debugger.ui.a.k_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.ui2.BaseActivity;
import app.ui2.CardOutlineProvider;
import app.ui2.DescriptionInputOutlineProvider;
import app.ui2.ItemBottomOutlineProvider;
import app.ui2.ItemTopOutlineProvider;
import app.ui2.TitleInputOutlineProvider;

import util.DisplayUtils;

public class CARenameActivity extends BaseActivity {
    public static final int defaultValue = 0;
    public EditText titleInput;
    public EditText descriptionInput;
    /**
     * Stays null when intentExtra carries no work, so every read in onCreate checks it first.
     */
    public CAUserWork userWork = null;

    @Override
    public final boolean initData() {
        applyImmersiveUi();
        this.userWork = this.intentExtra.userWork;
        return true;
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        if (!this.initialized) {
            return;
        }

        this.rootLayout = new RelativeLayout(this);
        s0_2.o(-1, -1, this.rootLayout);

        this.rootLayout.setBackgroundColor(getColor(R.color.home_content_color));
        this.rootLayout.setOnClickListener(new b_2(this, 19));
        setContentView(this.rootLayout);

        // The spacer needs this id because the title bar is placed below it. It is 20 dp tall on
        // large screens and 35 dp otherwise, and rule 10 aligns it to the parent top.
        RelativeLayout hrl = new RelativeLayout(this); hrl.setId(R.id.home_statebar_id); hrl.setBackgroundColor(getColor(R.color.bg_nav));
        RelativeLayout.LayoutParams lp;
        if (DisplayUtils.isLargeScreen(this)) {  lp = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(20.0F)); }
        else { lp = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(35.0F)); }  lp.addRule(10);

        this.rootLayout.addView(hrl, lp);

        // Uses rule 3 (below) against the spacer id. Large screens get 44 dp and others
        // designPx(127). Its own id is the anchor passed when the content LinearLayout is added
        // further down.
        RelativeLayout titleBar = new RelativeLayout(this); titleBar.setId(R.id.post_title_id);
        titleBar.setBackgroundColor(getColor(R.color.bg_nav));
        if (DisplayUtils.isLargeScreen(this)) {  lp = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(44.0F)); }
        else { lp = new RelativeLayout.LayoutParams(-1, DisplayUtils.designPx(127)); }  lp.addRule(3, R.id.home_statebar_id);
        this.rootLayout.addView(titleBar, lp);

        ImageView closeIV = new ImageView(this);
        lp = new RelativeLayout.LayoutParams(-2, -2);
        // Both icons use the same designPx(29) offsets, mirrored between the left and right sides.
        s0_2.p(29, lp, DisplayUtils.designPx(29), DisplayUtils.designPx(29), 0, 9);
        closeIV.setImageResource(R.mipmap.system_icon_close_24);
        titleBar.addView(closeIV, lp);
        closeIV.setOnClickListener(new k_2(this, 16));

        TextView tv = new TextView(this);
        tv.setText(getString(R.string.rename));
        tv.setTextSize(2, s0_2.b(CATypefaceUtils.Font.SafFix, tv, 49));
        tv.setTextColor(getColor(R.color.text_w1));
        lp = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 centres the heading in the whole title bar, so it stays centred whatever width
        // the icons take.
        lp.addRule(13);
        titleBar.addView(tv, lp);

        ImageView doneIV = new ImageView(this);
        lp = new RelativeLayout.LayoutParams(-2, -2);
        s0_2.p(29, lp, 0, DisplayUtils.designPx(29), DisplayUtils.designPx(29), 11);
        doneIV.setImageResource(R.mipmap.system_icon_done_24);
        titleBar.addView(doneIV, lp);
        doneIV.setOnClickListener(new a_2(this, 13));

        LinearLayout ll = new LinearLayout(this);
        lp = t_2.e(-1, -1, 3, R.id.post_title_id);
        this.rootLayout.addView(ll, lp);

        LinearLayout userCard = new LinearLayout(this);
        // Orientation 1 is vertical, so the title row stacks above the description row inside the
        // card.
        userCard.setOrientation(1);
        userCard.setClipToOutline(true);
        userCard.setOutlineProvider(new CardOutlineProvider());
        userCard.setBackgroundColor(getColor(R.color.bg_card));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-1, -1);
        // The bottom margin is three times the side margin. For example, if designPx(29) yields 30
        // px, the card gets 30 px on top, left and right and 90 px at the bottom.
        lp2.setMargins(DisplayUtils.designPx(29), DisplayUtils.designPx(29), DisplayUtils.designPx(29), DisplayUtils.designPx(29) * 3);
        ll.addView(userCard, lp2);

        LinearLayout ll1 = new LinearLayout(this);
        ll1.setClipToOutline(true);
        ll1.setOutlineProvider(new ItemTopOutlineProvider());
        ll1.setBackgroundColor(getColor(R.color.bg_card_item));
        // The title row has a fixed 48 dp height and no bottom margin, so it meets the description
        // row directly. The top and bottom outline providers shape the two rows as one card.
        lp2 = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(48.0F));
        lp2.setMargins(DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(10.0F), 0);
        userCard.addView(ll1, lp2);

        LinearLayout ll2 = new LinearLayout(this);
        ll2.setClipToOutline(true);
        ll2.setOutlineProvider(new ItemBottomOutlineProvider());
        ll2.setBackgroundColor(getColor(R.color.bg_card_item));
        // In the vertical card, MATCH_PARENT height lets the description row take the space left
        // under the fixed-height title row.
        lp2 = new LinearLayout.LayoutParams(-1, -1);
        lp2.setMargins(DisplayUtils.designPx(29), DisplayUtils.designPx(29), DisplayUtils.designPx(29), DisplayUtils.designPx(29));
        userCard.addView(ll2, lp2);

        this.titleInput = new EditText(this);
        // Only a non-null, non-empty title is copied in. A null work, a null title or "" all show
        // the fixed hint instead.
        if (this.userWork != null && this.userWork.title != null && this.userWork.title.length() > 0) {
            this.titleInput.setText(this.userWork.title);
        } else {
            this.titleInput.setHint("your skin name");
        }  this.titleInput.setHintTextColor(getColor(R.color.text_b4));

        this.titleInput.setPadding(DisplayUtils.designPx(23), DisplayUtils.designPx(17), DisplayUtils.designPx(23), DisplayUtils.designPx(14));

        this.titleInput.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        this.titleInput.setTextSize(2, DisplayUtils.designTextSize(37));
        this.titleInput.setBackgroundColor(getColor(R.color.text_w1));
        this.titleInput.setClipToOutline(true);
        this.titleInput.setSingleLine();
        // IME option 6 is the done action, so together with setSingleLine the keyboard offers done
        // rather than a newline.
        this.titleInput.setImeOptions(6);
        this.titleInput.setOutlineProvider(new TitleInputOutlineProvider());
        lp = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(32.0F));
        lp.setMargins(DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(8.0F), DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(8.0F));
        lp.addRule(13);
        ll1.addView(this.titleInput, lp);

        this.descriptionInput = new EditText(this);
        // Same rule as the title: the description is copied only when it is non-null and
        // non-empty, and otherwise the post_description string is shown as a hint.
        if (this.userWork != null && this.userWork.workDescription != null && this.userWork.workDescription.length() > 0) {
            this.descriptionInput.setText(this.userWork.workDescription);
        } else {
            this.descriptionInput.setHint(getString(R.string.post_description));
        }  this.descriptionInput.setHintTextColor(getColor(R.color.text_b4));

        this.descriptionInput.setPadding(DisplayUtils.designPx(23), DisplayUtils.designPx(12), DisplayUtils.designPx(23), DisplayUtils.designPx(12));

        // Gravity 8388611 is START, so text begins at the leading edge rather than in the vertical
        // centre of the tall field.
        this.descriptionInput.setGravity(8388611);
        this.descriptionInput.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        this.descriptionInput.setTextSize(2, DisplayUtils.designTextSize(37));
        this.descriptionInput.setBackgroundColor(getColor(R.color.text_w1));
        // The field fills the stretched row, but setSingleLine still limits input to one line, and
        // option 6 gives the done key.
        this.descriptionInput.setSingleLine();
        this.descriptionInput.setImeOptions(6);
        this.descriptionInput.setClipToOutline(true);
        this.descriptionInput.setOutlineProvider(new DescriptionInputOutlineProvider());
        lp = new RelativeLayout.LayoutParams(-1, -1);
        lp.setMargins(DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(8.0F), DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(8.0F));
        lp.addRule(13);
        ll2.addView(this.descriptionInput, lp);

        // Focus is requested after both fields are attached, so the title field starts focused
        // when the screen opens.
        this.titleInput.setFocusable(true);
        this.titleInput.setFocusableInTouchMode(true);
        this.titleInput.requestFocus();
    }
}
