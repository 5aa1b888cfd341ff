/*
 * Shows a dialog-style screen that offers to unlock one material, either with crystals or through
 * a try-for-free button. isLoginActivity reads the material_model JSON extra into materialModel
 * and reports whether it parsed. When the initialized flag is set, onCreate builds the whole view
 * tree in code and reads materialModel throughout, so the model must be non-null by then or the
 * title lookup throws. The centered card holds a header bar with a close icon and a type-specific
 * title, a WorkCard preview, a crystal price button and a try-for-free image. onActivityResult
 * closes the activity once request 30 reports success.
 */
package com.lanratix.craftmods.activity.gem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;

import com.applovin.impl.a.a.b_2;
import com.applovin.impl.mediation.debugger.ui.a.k_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.download.TemplateRegistry;

import app.ui2.BaseActivity;

import app.tasks.ButtonBorderOutline;
import app.tasks.ButtonFillOutline;
import app.tasks.RoundedCardOutline;

import app.ui3.WorkCard;
import app.ui3.DiamondProView;

import addon.paths.JsonFileWriter;

import helpers.JsonBuilder;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import util.DisplayUtils;

public class CAUseMaterialDialogActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;
    /**
     * Set only by isLoginActivity. It stays null when the extras or the material_model string are
     * missing or the JSON parses to null, and it decides both the title and the price shown.
     */
    public CAMaterialModel materialModel;

    public interface ActionCallback {
        void perform();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request 30 finished with RESULT_OK: close the dialog
        if (30 == i && -1 == i2) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When initialized is false the whole layout is skipped and no content view is set.
        if (this.initialized) {
            this.rootLayout = new RelativeLayout(this);
            s0_2.o(-1, -1, this.rootLayout);
            this.rootLayout.setBackgroundColor(getColor(R.color.mask_deep));
            setContentView(this.rootLayout);
            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setId(R.id.buy_with_gem_dialog_title_id);
            // Header height and top margin depend on device class: tablets get a 44 dp strip with
            // a 20 dp margin, other devices use scaleSize(127) for both, and rule 10 pins it to
            // the top.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.isTablet(this) ? DisplayUtils.dpToPx(44.0f) : DisplayUtils.scaleSize(127));
            layoutParams.topMargin = DisplayUtils.isTablet(this) ? DisplayUtils.dpToPx(20.0f) : DisplayUtils.scaleSize(127);
            layoutParams.addRule(10);
            this.rootLayout.addView(relativeLayout, layoutParams);
            DiamondProView diamondProView = new DiamondProView(this, false);
            ((RelativeLayout.LayoutParams) diamondProView.getLayoutParams()).addRule(9);
            ((RelativeLayout.LayoutParams) diamondProView.getLayoutParams()).setMargins(DisplayUtils.scaleSize(29), DisplayUtils.scaleSize(23), 0, DisplayUtils.scaleSize(23));
            relativeLayout.addView(diamondProView);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setBackgroundColor(getColor(R.color.bg_pageyellow));
            linearLayout.setOrientation(1);
            linearLayout.setClipToOutline(true);
            linearLayout.setOutlineProvider(new RoundedCardOutline());
            // The 335 by 390 dp card is centered on screen by rule 13, CENTER_IN_PARENT, and its
            // rounded shape comes from the outline provider together with clip-to-outline.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(335.0f), DisplayUtils.dpToPx(390.0f));
            layoutParams2.addRule(13);
            this.rootLayout.addView(linearLayout, layoutParams2);
            RelativeLayout relativeLayout2 = new RelativeLayout(this);
            relativeLayout2.setBackgroundColor(getColor(R.color.bg_nav));
            linearLayout.addView(relativeLayout2, new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(44.0f)));
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.mipmap.system_icon_close_24);
            imageView.setOnClickListener(new b_2(this, 22));
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
            // The same margin goes on the left, top and bottom: 10 dp on tablets, scaleSize(29)
            // otherwise, and rule 9 pins the icon to the bar's left edge.
            int a2 = DisplayUtils.isTablet(this) ? DisplayUtils.dpToPx(10.0f) : DisplayUtils.scaleSize(29);
            layoutParams3.setMargins(a2, a2, 0, a2);
            layoutParams3.addRule(9);
            relativeLayout2.addView(imageView, layoutParams3);
            TextView textView = new TextView(this);
            // The title checks the model in a fixed order. A null materialID picks the user-work
            // string, then map, texture pack, skin pack, skin and seed are tried in turn, with
            // addon as the fallback. A model answering true to both isSkinPack and isSkin
            // therefore shows the skin pack title.
            textView.setText(this.materialModel.materialID == null ? getString(R.string.crystal_lock_userwork) : this.materialModel.isMap() ? getString(R.string.premium_map) : this.materialModel.isTexturePack ? getString(R.string.premium_texture) : this.materialModel.isSkinPack() ? getString(R.string.premium_skin_pack) : this.materialModel.isSkin() ? getString(R.string.premium_skin) : this.materialModel.isSeed() ? getString(R.string.premium_seed) : getString(R.string.premium_addon));
            textView.setTextSize(2, s0_2.b(CATypefaceUtils.Font.SafFix, textView, 49));
            textView.setTextColor(getColor(R.color.text_w1));
            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams4.addRule(13);
            relativeLayout2.addView(textView, layoutParams4);
            int a3 = DisplayUtils.dpToPx(216.0f);
            int a4 = DisplayUtils.dpToPx(177.0f);
            WorkCard workCard = new WorkCard(this, a3, a4, false);
            // The action row is set to GONE (8) so it takes no space in the dialog, and the null
            // check skips this when the card has no action row.
            View extraView = workCard.actionRow;
            if (extraView != null) {
                extraView.setVisibility(8);
            }
            workCard.setMaterialModel(this.materialModel);
            workCard.setBackgroundColor(workCard.context.getColor(R.color.system_white));
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(a3, -2);
            layoutParams5.gravity = 1;
            layoutParams5.topMargin = DisplayUtils.dpToPx(32.0f);
            linearLayout.addView(workCard, layoutParams5);
            RelativeLayout relativeLayout3 = new RelativeLayout(this);
            // Side margins of 18 and 17 dp plus the 300 dp width add up to 335 dp, the card's
            // width.
            RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(300.0f), DisplayUtils.dpToPx(48.0f));
            layoutParams6.setMargins(DisplayUtils.dpToPx(18.0f), DisplayUtils.dpToPx(32.0f), DisplayUtils.dpToPx(17.0f), 0);
            relativeLayout3.setClipToOutline(true);
            relativeLayout3.setOutlineProvider(new ButtonBorderOutline());
            relativeLayout3.setBackgroundColor(getColor(R.color.system_blue_line));
            relativeLayout3.setLayoutParams(layoutParams6);
            RelativeLayout relativeLayout4 = new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(-1, -1);
            // The inner fill is inset by scaleSize(12) on every side, so the outer blue-line color
            // shows as a border ring around the blue fill.
            layoutParams7.setMargins(DisplayUtils.scaleSize(12), DisplayUtils.scaleSize(12), DisplayUtils.scaleSize(12), DisplayUtils.scaleSize(12));
            relativeLayout4.setClipToOutline(true);
            relativeLayout4.setOutlineProvider(new ButtonFillOutline());
            relativeLayout4.setBackgroundColor(getColor(R.color.system_blue));
            relativeLayout3.addView(relativeLayout4, layoutParams7);
            ImageView imageView2 = new ImageView(this);
            imageView2.setAdjustViewBounds(true);
            // The price text is placed with rule 1, RIGHT_OF, against this id, so without it that
            // rule has nothing to anchor to.
            imageView2.setId(R.id.buy_with_gem_dialog_gem_id);
            RelativeLayout.LayoutParams c2 = JsonBuilder.setupImage(imageView2, ImageView.ScaleType.FIT_XY, R.mipmap.system_diamond_20, -2, -2);
            // A fixed 127 dp left margin sets the gem's position inside the 300 dp button, and
            // rule 15 centers it vertically.
            c2.leftMargin = DisplayUtils.dpToPx(127.0f);
            c2.addRule(15);
            relativeLayout3.addView(imageView2, c2);
            TextView textView2 = new TextView(this);
            // The amount comes from the model's own crystal price when materialID is set.
            // Otherwise it comes from the project-install count in TemplateRegistry's config, the
            // same null case that picks the user-work title.
            textView2.setText(d_2.R(this.materialModel.materialID != null ? this.materialModel.getCrystalPrice() : TemplateRegistry.instance.config.countOfCrystalForProjectInstall));
            textView2.setId(R.id.buy_with_gem_dialog_num_id);
            textView2.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2ExtraBold));
            textView2.setTextSize(2, 17.0f);
            textView2.setTextColor(getColor(R.color.text_w1));
            RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams8.addRule(15);
            layoutParams8.addRule(1, R.id.buy_with_gem_dialog_gem_id);
            layoutParams8.leftMargin = DisplayUtils.dpToPx(4.0f);
            relativeLayout3.addView(textView2, layoutParams8);
            relativeLayout3.setOnClickListener(new k_2(this, 19));
            linearLayout.addView(relativeLayout3);
            ImageView imageView3 = new ImageView(this);
            imageView3.setAdjustViewBounds(true);
            imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView3.setImageResource(R.mipmap.system_button_tryforfree);
            // Sized and side-margined like the crystal button, with 10 dp above and 20 dp below,
            // so the two buttons line up within the card.
            ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(300.0f), DisplayUtils.dpToPx(48.0f));
            marginLayoutParams.setMargins(DisplayUtils.dpToPx(18.0f), DisplayUtils.dpToPx(10.0f), DisplayUtils.dpToPx(17.0f), DisplayUtils.dpToPx(20.0f));
            imageView3.setLayoutParams(marginLayoutParams);
            imageView3.setOnClickListener(new com.amplifyframework.devmenu.a_2(this, 20));
            linearLayout.addView(imageView3);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean isLoginActivity() {
        applyImmersiveUi();
        // The material is passed as JSON; the activity only proceeds when it parses
        Bundle extras = getIntent().getExtras();
        // When the extras or the string are missing, materialModel keeps whatever it already held,
        // so the return value reflects that earlier value.
        if (extras != null) {
            String string = extras.getString("material_model");
            if (string != null) {
                this.materialModel = (CAMaterialModel) JsonFileWriter.fromJson(CAMaterialModel.class, string);
            }
        }
        return this.materialModel != null;
    }
}
