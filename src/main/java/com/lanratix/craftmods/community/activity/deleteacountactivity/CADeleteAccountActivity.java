/*
 * Builds the delete-account confirmation screen for the account returned by
 * CACommunityServer.getCurrentUser(). It shows a top bar wired to DeleteAccountDialogListener.
 * Below it, a scroll area holds the avatar, the nickname, a text giving the deletion date and a
 * boxed notice. A full-width ShadowTextCard button is pinned to the bottom and handled by
 * ClickHandler. The whole layout is built in onCreate with fixed dp offsets, with no XML layout
 * and no fields.
 */
package com.lanratix.craftmods.community.activity.deleteacountactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.b_2;

import ui.image.AvatarView;
import app.ui2.BaseActivity;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import app.deleteaccount.DeleteAccountDialogListener;
import deleteaccount.DeleteAccountOutlineProvider;
import app.ui.chatsearch.ClickHandler;
import app.widgets.ShadowTextCard;

import java.text.SimpleDateFormat;
import java.util.Date;

import util.DisplayUtils;
import navigation.Callbacks;

public class CADeleteAccountActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    public CADeleteAccountActivity() {
        super();
    }

    @Override
    public final boolean isLoginActivity() {
        // Returns true after applying the immersive UI. This screen needs no other setup here.
        this.applyImmersiveUi();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before building any view when the base class has not set initialized.
        if (!this.initialized) {
            return;
        }
        final RelativeLayout relativeLayout = new RelativeLayout(this);
        b_2.m(-1, -1, relativeLayout);
        this.rootLayout = relativeLayout;
        relativeLayout.setBackgroundColor(this.getColor(R.color.bg_pageyellow));
        this.setContentView(this.rootLayout);
        Callbacks callbacks = new Callbacks(this);
        callbacks.setText(this.getString(R.string.delete_account));


        callbacks.setShowRigthItem(true);
        callbacks.setIsBack(true);


        DeleteAccountDialogListener deleteListener = new DeleteAccountDialogListener(this);
        callbacks.listener = deleteListener;
        RelativeLayout.LayoutParams layoutParams_2 = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(44.0f) + DisplayUtils.getStatusBarHeight(this));
        layoutParams_2.addRule(10);
        this.rootLayout.addView(callbacks, layoutParams_2);
        // The same user object fills the avatar, the nickname line and the button title, so all
        // three show one account.
        final CACommunityUser currentUser = CACommunityServer.instance.getCurrentUser();
        ScrollView scrollView = new ScrollView(this);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-1, -1);
        // The bottom margin equals the button's 62dp height plus its 10dp margin, 72dp in total,
        // with the navigation bar added in both. The scroll area therefore ends where the button
        // begins, so keep these numbers in step.
        params1.bottomMargin = (DisplayUtils.dpToPx(72.0f) + DisplayUtils.getNavigationBarHeight(this));
        params1.topMargin = (DisplayUtils.dpToPx(44.0f) + DisplayUtils.getStatusBarHeight(this));
        this.rootLayout.addView(scrollView, params1);
        RelativeLayout relativeLayout2 = new RelativeLayout(this);
        // The inner layout uses WRAP_CONTENT (-2) height, so the scrollable range grows to the
        // lowest child, the notice at 373dp.
        scrollView.addView(relativeLayout2, new RelativeLayout.LayoutParams(-1, -2));
        // The avatar is 96dp square and starts at 63dp, so it ends at 159dp. That leaves 4dp
        // before the nickname line at 163dp. Moving one element means rechecking the fixed tops of
        // those below it.
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(96.0f), DisplayUtils.dpToPx(96.0f));
        param1.topMargin = DisplayUtils.dpToPx(63.0f);
        // Rule 14 is RelativeLayout.CENTER_HORIZONTAL.
        param1.addRule(14);
        final AvatarView avatarView = new AvatarView(this);
        avatarView.setBorderColor(this.getColor(R.color.bg_card));
        avatarView.setBorderWidth(3);
        avatarView.setCommunityUser(currentUser);
        relativeLayout2.addView(avatarView, param1);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.topMargin = DisplayUtils.dpToPx(163.0f);
        layoutParams2.leftMargin = DisplayUtils.dpToPx(20.0f);
        layoutParams2.rightMargin = DisplayUtils.dpToPx(20.0f);
        layoutParams2.addRule(14);
        final TextView textView = new TextView(this);
        textView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        // The nickname is kept to one line and cut with an ellipsis at the end. The texts below
        // have no line limit and wrap.
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Alignment 4 is View.TEXT_ALIGNMENT_CENTER. Size unit 2 is TypedValue.COMPLEX_UNIT_SP, so
        // the text scales with the user's font setting.
        textView.setTextAlignment(4);
        textView.setTextColor(this.getColor(R.color.text_b1));
        textView.setTextSize(2, 22.0f);
        textView.setText(currentUser.nickname);
        relativeLayout2.addView(textView, layoutParams2);

        RelativeLayout.LayoutParams layoutParams_3 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams_3.topMargin = DisplayUtils.dpToPx(218.0f);
        layoutParams_3.leftMargin = DisplayUtils.dpToPx(20.0f);
        layoutParams_3.rightMargin = DisplayUtils.dpToPx(20.0f);
        layoutParams_3.addRule(14);
        TextView textView2 = new TextView(this);
        textView2.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        textView2.setTextAlignment(4);
        textView2.setTextColor(this.getColor(R.color.text_b1));
        textView2.setTextSize(2, 17.0f);
        // date 30 days from now
        Date deletionDate = new Date(System.currentTimeMillis() + 2592000000L);
        // The no-argument SimpleDateFormat uses the default locale's short date-and-time pattern.
        // The formatted string fills the resource's format argument.
        textView2.setText(this.getString(R.string.delete_account_text1, new Object[]{new SimpleDateFormat().format(deletionDate)}));
        relativeLayout2.addView(textView2, layoutParams_3);
        RelativeLayout.LayoutParams layoutParams_4 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams_4.topMargin = DisplayUtils.dpToPx(373.0f);
        layoutParams_4.leftMargin = DisplayUtils.dpToPx(20.0f);
        layoutParams_4.rightMargin = DisplayUtils.dpToPx(20.0f);
        layoutParams_4.addRule(14);
        final TextView textView3 = new TextView(this);
        textView3.setBackgroundColor(this.getColor(R.color.system_white));
        textView3.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        textView3.setEllipsize(TextUtils.TruncateAt.END);
        textView3.setTextAlignment(4);
        textView3.setTextColor(this.getColor(R.color.text_b1));
        textView3.setTextSize(2, 15.0f);
        textView3.setText(this.getString(R.string.delete_account_text2));
        textView3.setPadding(DisplayUtils.dpToPx(20.0f), DisplayUtils.dpToPx(10.0f), DisplayUtils.dpToPx(20.0f), DisplayUtils.dpToPx(10.0f));
        // Clipping to the outline makes the white background take the shape given by
        // DeleteAccountOutlineProvider instead of a plain rectangle.
        textView3.setClipToOutline(true);
        textView3.setOutlineProvider(new DeleteAccountOutlineProvider());

        relativeLayout2.addView(textView3, layoutParams_4);
        final ShadowTextCard shadowTextCard = new ShadowTextCard(this);
        shadowTextCard.setTitleFont(CATypefaceUtils.Font.Baloo2Bold);
        shadowTextCard.setBgColor(this.getColor(R.color.system_orange));
        // The title string takes the nickname as its format argument.
        shadowTextCard.setText(this.getString(R.string.delete_account_title, new Object[]{currentUser.nickname}));
        shadowTextCard.setOnClickListener(new ClickHandler(this, 2));

        RelativeLayout.LayoutParams layoutParams_5 = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(62.0f));
        layoutParams_5.leftMargin = DisplayUtils.dpToPx(20.0f);
        layoutParams_5.rightMargin = DisplayUtils.dpToPx(20.0f);
        layoutParams_5.bottomMargin = (DisplayUtils.dpToPx(10.0f) + DisplayUtils.getNavigationBarHeight(this));
        int alignParentBottom = 12;
        // 12 is RelativeLayout.ALIGN_PARENT_BOTTOM. Together with the navigation-bar margin, it
        // keeps the button above the system bar.
        layoutParams_5.addRule(alignParentBottom);
        this.rootLayout.addView(shadowTextCard, layoutParams_5);

    }
}
