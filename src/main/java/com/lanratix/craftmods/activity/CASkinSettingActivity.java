/*
 * Shows one settings card for a single drawing tool and returns the chosen values to the screen
 * that opened it. The launch intent's setting type, read in isLoginActivity, picks which of nine
 * cards onCreate builds. Each card has a 40 dp title bar with a centred label and an icon,
 * followed by SkinSettingView rows. Some rows are kept in fields. When applyAndFinish runs, it
 * reads those same fields for the same type. It saves each value under a tool-specific key through
 * StoragePaths.getEditor(), copies it into a result intent under a shared key, sets RESULT_OK and
 * finishes.
 */
package com.lanratix.craftmods.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;
import androidx.core.widget.NestedScrollView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.ui2.BaseActivity;
import app.ui2.BrushCardOutlineProvider;
import app.ui2.BucketCardOutlineProvider;
import app.ui2.ColorizePenCardOutlineProvider;
import app.ui2.DitherCardOutlineProvider;
import app.ui2.EraserCardOutlineProvider;
import app.ui2.FilterCardOutlineProvider;
import app.ui2.GradientCardOutlineProvider;
import app.ui2.PencilCardOutlineProvider;
import app.ui2.ShapeCardOutlineProvider;
import app.ui2.SkinSettingActionListener;
import app.ui2.SkinSettingActionListener2;
import app.ui2.SkinSettingClickListener;
import app.ui2.SkinSettingClickListener2;
import app.ui2.SkinSettingsClickListener;

import addon.paths.StoragePaths;

import app.ui3.SkinSettingView;

import util.DisplayUtils;

import helpers.JsonBuilder;

/**
 * The setting type is the single piece of state that connects launch, layout and result. It is
 * written once from the intent extras and then read by both switch statements, so the two switches
 * must keep the same numbering from 0 to 8.
 */
public class CASkinSettingActivity extends BaseActivity {
    public static final int DEFAULT_TYPE = 0;
    /**
     * This starts at the Java default of 0 and is overwritten from the extras only when extras
     * exist. It selects the card in onCreate and the save branch in applyAndFinish.
     */
    public int settingType;

    // Setting view types shown on the filter card
    public final int[] layoutIds = {10, 11, 12, 13, 14, 15, 16};

    /**
     * Each of these row fields is assigned only by the onCreate branch that builds that row.
     * Fields a card does not use stay null. For example, type 1 sets only sizeSlider, and every
     * other field here stays null for the whole life of the activity.
     */
    public SkinSettingView sizeSlider;
    public SkinSettingView opacitySlider;
    public SkinSettingView ditherSlider;
    public SkinSettingView toleranceSlider;
    /**
     * This field is reused by two cards. Type 3 builds it with view type 3 and reads
     * getDitherMode(). Type 5 builds it with view type 4 and reads getBucketMode(). Each card must
     * keep its getter matched to the view type it created.
     */
    public SkinSettingView modeSelector;
    public SkinSettingView patternSelector;
    public SkinSettingView styleSelector;
    public SkinSettingView gradientTypeSelector;
    public SkinSettingView gradientColorSelector;

    /**
     * Each case saves and returns exactly the rows that the matching onCreate case built, in the
     * same field names. Adding a row to a card therefore means changing both switches. A
     * settingType outside 0 to 8 matches no case, so no result is set and the activity stays open.
     */
    public final void applyAndFinish() {
        switch (settingType) {
            // The pencil card writes three values: size, opacity and dither. The stored keys carry
            // the pencil prefix, while the result keys do not. This lets the receiver read size,
            // opacity and dither under the same names that other tools use.
            case 0 -> {
                // Each put fetches the editor again and calls apply() straight away, so every key
                // is written on its own. The write does not wait for the other values in this
                // branch.
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_pencil_size", sizeSlider.getSliderIntValue()).apply();
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_pencil_opacity", opacitySlider.getSliderIntValue()).apply();
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_pencil_dither", ditherSlider.getSliderIntValue()).apply();
                // The result intent comes from the inherited createExtraIntent with a null
                // argument. The tool values are then added as extras on top of whatever that
                // helper already puts in it.
                Intent intent = createExtraIntent(null);
                // Extra keys here are shared names without the tool name. So the same key,
                // "…_opacity", carries pencil opacity here and bucket, brush or shape opacity in
                // later branches. The receiver must know which type it launched.
                intent.putExtra("intent_key_skin_create_setting_opacity", opacitySlider.getSliderIntValue());
                intent.putExtra("intent_key_skin_create_setting_dither", ditherSlider.getSliderIntValue());
                intent.putExtra("intent_key_skin_create_setting_size", sizeSlider.getSliderIntValue());
                // setResult must come before finish(). A result set after the activity finishes
                // would not reach the caller.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            // The eraser and colorize cards (types 1 and 2) build only a size row. So they persist
            // and return just one integer, each under its own stored key but the same result key.
            case 1 -> {
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_eraser_size", sizeSlider.getSliderIntValue()).apply();
                Intent intent = createExtraIntent(null);
                intent.putExtra("intent_key_skin_create_setting_size", sizeSlider.getSliderIntValue());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            case 2 -> {
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_colorize_size", sizeSlider.getSliderIntValue()).apply();
                Intent intent = createExtraIntent(null);
                intent.putExtra("intent_key_skin_create_setting_size", sizeSlider.getSliderIntValue());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            // For the dither tool, the mode comes from the selector built with view type 3, and
            // size and dither come from sliders. Note the stored key ends in "_dither_dither"
            // because the tool and the slider share a name.
            case 3 -> {
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_dither_mode", modeSelector.getDitherMode()).apply();
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_dither_size", sizeSlider.getSliderIntValue()).apply();
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_dither_dither", ditherSlider.getSliderIntValue()).apply();
                Intent intent = createExtraIntent(null);
                intent.putExtra("intent_key_skin_create_setting_mode", modeSelector.getDitherMode());
                intent.putExtra("intent_key_skin_create_setting_size", sizeSlider.getSliderIntValue());
                intent.putExtra("intent_key_skin_create_setting_dither", ditherSlider.getSliderIntValue());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            // The gradient tool is the only branch that stores strings. The start and end colours
            // are saved with putString and returned as String extras, while the gradient type
            // stays an int.
            case 4 -> {
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_gradient_type", gradientTypeSelector.getGradientType()).apply();
                StoragePaths.getEditor().putString("intent_key_skin_create_setting_gradient_start_color", gradientColorSelector.getGradientStartColorStr()).apply();
                StoragePaths.getEditor().putString("intent_key_skin_create_setting_gradient_end_color", gradientColorSelector.getGradientEndColorStr()).apply();
                Intent intent = createExtraIntent(null);
                intent.putExtra("intent_key_skin_create_setting_gradient_type", gradientTypeSelector.getGradientType());
                intent.putExtra("intent_key_skin_create_setting_gradient_start_color", gradientColorSelector.getGradientStartColorStr());
                intent.putExtra("intent_key_skin_create_setting_gradient_end_color", gradientColorSelector.getGradientEndColorStr());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            // The bucket tool has no size. It sends mode, opacity and tolerance instead, and
            // tolerance is read from the row built with view type 5.
            case 5 -> {
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_bucket_mode", modeSelector.getBucketMode()).apply();
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_bucket_opacity", opacitySlider.getSliderIntValue()).apply();
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_bucket_tolerance", toleranceSlider.getSliderIntValue()).apply();
                Intent intent = createExtraIntent(null);
                intent.putExtra("intent_key_skin_create_setting_mode", modeSelector.getBucketMode());
                intent.putExtra("intent_key_skin_create_setting_opacity", opacitySlider.getSliderIntValue());
                intent.putExtra("intent_key_skin_create_setting_tolerance", toleranceSlider.getSliderIntValue());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            // The brush tool uses the selector built with view type 6 for its pattern, plus the
            // shared opacity and dither sliders.
            case 6 -> {
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_brush_pattern", patternSelector.getPatternType()).apply();
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_brush_opacity", opacitySlider.getSliderIntValue()).apply();
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_brush_dither", ditherSlider.getSliderIntValue()).apply();
                Intent intent = createExtraIntent(null);
                intent.putExtra("intent_key_skin_create_setting_pattern", patternSelector.getPatternType());
                intent.putExtra("intent_key_skin_create_setting_opacity", opacitySlider.getSliderIntValue());
                intent.putExtra("intent_key_skin_create_setting_dither", ditherSlider.getSliderIntValue());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            // The shape tool uses the selector built with view type 7 for its style, plus the same
            // opacity and dither sliders as the brush.
            case 7 -> {
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_shape_style", styleSelector.getStyleType()).apply();
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_shape_opacity", opacitySlider.getSliderIntValue()).apply();
                StoragePaths.getEditor().putInt("intent_key_skin_create_setting_shape_dither", ditherSlider.getSliderIntValue()).apply();
                Intent intent = createExtraIntent(null);
                intent.putExtra("intent_key_skin_create_setting_style", styleSelector.getStyleType());
                intent.putExtra("intent_key_skin_create_setting_opacity", opacitySlider.getSliderIntValue());
                intent.putExtra("intent_key_skin_create_setting_dither", ditherSlider.getSliderIntValue());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            // The filter card keeps no row references, because its views are created in a loop and
            // never stored. So this branch returns the base intent with no tool values and saves
            // nothing.
            case 8 -> {
                setResult(Activity.RESULT_OK, createExtraIntent(null));
                finish();
            }
        }
    }

    /**
     * This builds the view tree from settingType. The root is a RelativeLayout sized -1 by -1,
     * which is MATCH_PARENT. One card is added to the root, its rows are added top to bottom, and
     * the row fields that applyAndFinish later reads are assigned.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the inherited initialized flag is false, the method returns after super.onCreate
        // and builds no content. Any row field stays null in that case.
        if (!initialized) {
            return;
        }
        // The root is stored in the inherited rootLayout field, not a local variable, so code in
        // the base class can reach the same container.
        rootLayout = new RelativeLayout(this);
        s0_2.o(-1, -1, rootLayout);
        setContentView(rootLayout);
        // Each branch repeats the same card skeleton: background, title bar, centred label, icon,
        // then rows. They differ only in height, outline provider, label string, listener pair and
        // rows. A type with no branch leaves the root empty.
        switch (settingType) {
            case 0 -> {
                LinearLayout card = new LinearLayout(this);
                card.setBackgroundColor(getColor(R.color.bg_card));
                card.setOrientation(LinearLayout.VERTICAL);
                String pageTitle = getString(R.string.pencil);
                // The card width is the screen width minus 20 dp. For example, if dp2px(20)
                // returns 60 on a 1080 px wide screen, the card is 1020 px wide. The height is
                // fixed per type, here 275 dp, and must be large enough for the title bar plus
                // every row added below.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(20.0F), DisplayUtils.dp2px(275));
                // Every card calls this with the same arguments and uses the value it returns as
                // its bottom margin. Keep the numbers identical across branches so all cards sit
                // at the same place in the root.
                rlp.bottomMargin = t_2.c(rlp, 12, 14, 34.0F);
                // Clipping to the outline makes the child views, including the title bar
                // background, follow the shape that the outline provider returns instead of the
                // card's plain rectangle.
                card.setClipToOutline(true);
                card.setOutlineProvider(new PencilCardOutlineProvider());
                rootLayout.addView(card, rlp);

                // The title bar is full width (-1) and 40 dp tall. Its height is part of each
                // card's fixed height, so the rows get the card height minus 40 dp.
                RelativeLayout title = new RelativeLayout(this);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1, DisplayUtils.dp2px(40.0F));
                title.setBackgroundColor(getColor(R.color.bg_card_title));
                card.addView(title, llp);
                // The title bar and the icon each get their own listener. The listener class and
                // int argument differ from type to type, so each card's pair has to be changed on
                // its own.
                title.setOnClickListener(new SkinSettingClickListener(this, 2));

                TextView titleText = new TextView(this);
                titleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                titleText.setTextColor(getColor(R.color.text_w1));
                titleText.setGravity(Gravity.CENTER);
                titleText.setText(pageTitle);
                // A -2 by -2 size is WRAP_CONTENT. Together with CENTER_IN_PARENT, this keeps the
                // label centred in the title bar whatever length the localised string has.
                RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(-2, -2);
                tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                title.addView(titleText, tlp);

                ImageView confirmButton = new ImageView(this);
                confirmButton.setAdjustViewBounds(true);
                // The image resource, the FIT_XY scale type and a wrap-content size are set
                // through this helper, which returns the params that are then used to add the icon
                // to the title bar.
                RelativeLayout.LayoutParams buttonlp = JsonBuilder.createImageParams(confirmButton, ImageView.ScaleType.FIT_XY, R.mipmap.edit_icon_showmore_24, -2, -2);
                buttonlp.rightMargin = t_2.c(buttonlp, 11, 15, 12.0F);
                title.addView(confirmButton, buttonlp);
                confirmButton.setOnClickListener(new SkinSettingClickListener2(this, 2));

                // The second constructor argument picks what each row shows: 0 backs sizeSlider, 1
                // opacitySlider and 2 ditherSlider in every card that has them. The order of
                // addView sets the top-to-bottom order inside the vertical card.
                sizeSlider = new SkinSettingView(this, 0);
                sizeSlider.setUsageForSettingType(0);
                card.addView(sizeSlider);

                opacitySlider = new SkinSettingView(this, 1);
                opacitySlider.setUsageForSettingType(0);
                card.addView(opacitySlider);

                ditherSlider = new SkinSettingView(this, 2);
                ditherSlider.setUsageForSettingType(0);
                card.addView(ditherSlider);
            }
            case 1 -> {
                LinearLayout card = new LinearLayout(this);
                card.setBackgroundColor(getColor(R.color.bg_card));
                card.setOrientation(LinearLayout.VERTICAL);
                String pageTitle = getString(R.string.eraser);
                // The eraser card is only 125 dp tall: a 40 dp title plus one size row. Adding a
                // row here would also need a taller card.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(20.0F), DisplayUtils.dp2px(125));
                rlp.bottomMargin = t_2.c(rlp, 12, 14, 34.0F);
                card.setClipToOutline(true);
                card.setOutlineProvider(new EraserCardOutlineProvider());
                rootLayout.addView(card, rlp);

                RelativeLayout title = new RelativeLayout(this);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1, DisplayUtils.dp2px(40.0F));
                title.setBackgroundColor(getColor(R.color.bg_card_title));
                card.addView(title, llp);
                title.setOnClickListener(new SkinSettingActionListener(this, 0));

                TextView titleText = new TextView(this);
                titleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                titleText.setTextColor(getColor(R.color.text_w1));
                titleText.setGravity(Gravity.CENTER);
                titleText.setText(pageTitle);
                RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(-2, -2);
                tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                title.addView(titleText, tlp);

                ImageView confirmButton = new ImageView(this);
                confirmButton.setAdjustViewBounds(true);
                RelativeLayout.LayoutParams buttonlp = JsonBuilder.createImageParams(confirmButton, ImageView.ScaleType.FIT_XY, R.mipmap.edit_icon_showmore_24, -2, -2);
                buttonlp.rightMargin = t_2.c(buttonlp, 11, 15, 12.0F);
                title.addView(confirmButton, buttonlp);
                confirmButton.setOnClickListener(new SkinSettingActionListener2(this, 0));

                // The row is built with view type 0, and setUsageForSettingType(1) tells it which
                // tool's card it belongs to. The same type number is used for every row in a
                // branch.
                sizeSlider = new SkinSettingView(this, 0);
                sizeSlider.setUsageForSettingType(1);
                card.addView(sizeSlider);
            }
            case 2 -> {
                LinearLayout card = new LinearLayout(this);
                card.setBackgroundColor(getColor(R.color.bg_card));
                card.setOrientation(LinearLayout.VERTICAL);
                String pageTitle = getString(R.string.colorize_pen);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(20.0F), DisplayUtils.dp2px(125));
                rlp.bottomMargin = t_2.c(rlp, 12, 14, 34.0F);
                card.setClipToOutline(true);
                card.setOutlineProvider(new ColorizePenCardOutlineProvider());
                rootLayout.addView(card, rlp);

                RelativeLayout title = new RelativeLayout(this);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1, DisplayUtils.dp2px(40.0F));
                title.setBackgroundColor(getColor(R.color.bg_card_title));
                card.addView(title, llp);
                // For the colorize card, the title bar uses SkinSettingClickListener2 and the icon
                // uses SkinSettingActionListener. This is the reverse of how those classes are
                // paired on some other cards.
                title.setOnClickListener(new SkinSettingClickListener2(this, 3));

                TextView titleText = new TextView(this);
                titleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                titleText.setTextColor(getColor(R.color.text_w1));
                titleText.setGravity(Gravity.CENTER);
                titleText.setText(pageTitle);
                RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(-2, -2);
                tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                title.addView(titleText, tlp);

                ImageView confirmButton = new ImageView(this);
                confirmButton.setAdjustViewBounds(true);
                RelativeLayout.LayoutParams buttonlp = JsonBuilder.createImageParams(confirmButton, ImageView.ScaleType.FIT_XY, R.mipmap.edit_icon_showmore_24, -2, -2);
                buttonlp.rightMargin = t_2.c(buttonlp, 11, 15, 12.0F);
                title.addView(confirmButton, buttonlp);
                confirmButton.setOnClickListener(new SkinSettingActionListener(this, 3));

                sizeSlider = new SkinSettingView(this, 0);
                sizeSlider.setUsageForSettingType(2);
                card.addView(sizeSlider);
            }
            case 3 -> {
                LinearLayout card = new LinearLayout(this);
                card.setBackgroundColor(getColor(R.color.bg_card));
                card.setOrientation(LinearLayout.VERTICAL);
                String pageTitle = getString(R.string.dither);
                // The dither and bucket cards both use 286 dp for three rows. The pencil card is
                // 275 dp for three rows, so the height depends on the row types, not only on how
                // many rows there are.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(20.0F), DisplayUtils.dp2px(286));
                rlp.bottomMargin = t_2.c(rlp, 12, 14, 34.0F);
                card.setClipToOutline(true);
                card.setOutlineProvider(new DitherCardOutlineProvider());
                rootLayout.addView(card, rlp);

                RelativeLayout title = new RelativeLayout(this);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1, DisplayUtils.dp2px(40.0F));
                title.setBackgroundColor(getColor(R.color.bg_card_title));
                card.addView(title, llp);
                title.setOnClickListener(new SkinSettingClickListener(this, 0));

                TextView titleText = new TextView(this);
                titleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                titleText.setTextColor(getColor(R.color.text_w1));
                titleText.setGravity(Gravity.CENTER);
                titleText.setText(pageTitle);
                RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(-2, -2);
                tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                title.addView(titleText, tlp);

                ImageView confirmButton = new ImageView(this);
                confirmButton.setAdjustViewBounds(true);
                RelativeLayout.LayoutParams buttonlp = JsonBuilder.createImageParams(confirmButton, ImageView.ScaleType.FIT_XY, R.mipmap.edit_icon_showmore_24, -2, -2);
                buttonlp.rightMargin = t_2.c(buttonlp, 11, 15, 12.0F);
                title.addView(confirmButton, buttonlp);
                confirmButton.setOnClickListener(new SkinSettingClickListener2(this, 0));

                // The mode row goes above the size and dither sliders. applyAndFinish reads it
                // with getDitherMode, which belongs to view type 3.
                modeSelector = new SkinSettingView(this, 3);
                modeSelector.setUsageForSettingType(3);
                card.addView(modeSelector);

                sizeSlider = new SkinSettingView(this, 0);
                sizeSlider.setUsageForSettingType(3);
                card.addView(sizeSlider);

                ditherSlider = new SkinSettingView(this, 2);
                ditherSlider.setUsageForSettingType(3);
                card.addView(ditherSlider);
            }
            case 4 -> {
                LinearLayout card = new LinearLayout(this);
                card.setBackgroundColor(getColor(R.color.bg_card));
                card.setOrientation(LinearLayout.VERTICAL);
                String pageTitle = getString(R.string.gradient);
                // The gradient card is 224 dp tall and holds two rows. View types 8 and 9 are
                // built into the fields that applyAndFinish reads for the gradient type and the
                // two colour strings.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(20.0F), DisplayUtils.dp2px(224));
                rlp.bottomMargin = t_2.c(rlp, 12, 14, 34.0F);
                card.setClipToOutline(true);
                card.setOutlineProvider(new GradientCardOutlineProvider());
                rootLayout.addView(card, rlp);

                RelativeLayout title = new RelativeLayout(this);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1, DisplayUtils.dp2px(40.0F));
                title.setBackgroundColor(getColor(R.color.bg_card_title));
                card.addView(title, llp);
                title.setOnClickListener(new SkinSettingsClickListener(this, 0));

                TextView titleText = new TextView(this);
                titleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                titleText.setTextColor(getColor(R.color.text_w1));
                titleText.setGravity(Gravity.CENTER);
                titleText.setText(pageTitle);
                RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(-2, -2);
                tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                title.addView(titleText, tlp);

                ImageView confirmButton = new ImageView(this);
                confirmButton.setAdjustViewBounds(true);
                RelativeLayout.LayoutParams buttonlp = JsonBuilder.createImageParams(confirmButton, ImageView.ScaleType.FIT_XY, R.mipmap.edit_icon_showmore_24, -2, -2);
                buttonlp.rightMargin = t_2.c(buttonlp, 11, 15, 12.0F);
                title.addView(confirmButton, buttonlp);
                confirmButton.setOnClickListener(new SkinSettingClickListener(this, 1));

                // gradientTypeSelector and gradientColorSelector are assigned only in this branch.
                // They are read only in applyAndFinish case 4.
                gradientTypeSelector = new SkinSettingView(this, 8);
                gradientTypeSelector.setUsageForSettingType(4);
                card.addView(gradientTypeSelector);

                gradientColorSelector = new SkinSettingView(this, 9);
                gradientColorSelector.setUsageForSettingType(4);
                card.addView(gradientColorSelector);
            }
            case 5 -> {
                LinearLayout card = new LinearLayout(this);
                card.setBackgroundColor(getColor(R.color.bg_card));
                card.setOrientation(LinearLayout.VERTICAL);
                String pageTitle = getString(R.string.bucket);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(20.0F), DisplayUtils.dp2px(286));
                rlp.bottomMargin = t_2.c(rlp, 12, 14, 34.0F);
                card.setClipToOutline(true);
                card.setOutlineProvider(new BucketCardOutlineProvider());
                rootLayout.addView(card, rlp);

                RelativeLayout title = new RelativeLayout(this);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1, DisplayUtils.dp2px(40.0F));
                title.setBackgroundColor(getColor(R.color.bg_card_title));
                card.addView(title, llp);
                title.setOnClickListener(new SkinSettingClickListener2(this, 1));

                TextView titleText = new TextView(this);
                titleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                titleText.setTextColor(getColor(R.color.text_w1));
                titleText.setGravity(Gravity.CENTER);
                titleText.setText(pageTitle);
                RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(-2, -2);
                tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                title.addView(titleText, tlp);

                ImageView confirmButton = new ImageView(this);
                confirmButton.setAdjustViewBounds(true);
                RelativeLayout.LayoutParams buttonlp = JsonBuilder.createImageParams(confirmButton, ImageView.ScaleType.FIT_XY, R.mipmap.edit_icon_showmore_24, -2, -2);
                buttonlp.rightMargin = t_2.c(buttonlp, 11, 15, 12.0F);
                title.addView(confirmButton, buttonlp);
                confirmButton.setOnClickListener(new SkinSettingActionListener(this, 1));

                // modeSelector is built with view type 4 here, not 3. Case 5 of applyAndFinish
                // reads it through getBucketMode, which matches this view type.
                modeSelector = new SkinSettingView(this, 4);
                modeSelector.setUsageForSettingType(5);
                card.addView(modeSelector);

                opacitySlider = new SkinSettingView(this, 1);
                opacitySlider.setUsageForSettingType(5);
                card.addView(opacitySlider);

                // Tolerance appears only on the bucket card. toleranceSlider is null for every
                // other type.
                toleranceSlider = new SkinSettingView(this, 5);
                toleranceSlider.setUsageForSettingType(5);
                card.addView(toleranceSlider);
            }
            case 6 -> {
                LinearLayout card = new LinearLayout(this);
                card.setBackgroundColor(getColor(R.color.bg_card));
                card.setOrientation(LinearLayout.VERTICAL);
                String pageTitle = getString(R.string.brush);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(20.0F), DisplayUtils.dp2px(282));
                rlp.bottomMargin = t_2.c(rlp, 12, 14, 34.0F);
                card.setClipToOutline(true);
                card.setOutlineProvider(new BrushCardOutlineProvider());
                rootLayout.addView(card, rlp);

                RelativeLayout title = new RelativeLayout(this);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1, DisplayUtils.dp2px(40.0F));
                title.setBackgroundColor(getColor(R.color.bg_card_title));
                card.addView(title, llp);
                title.setOnClickListener(new SkinSettingActionListener(this, 2));

                TextView titleText = new TextView(this);
                titleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                titleText.setTextColor(getColor(R.color.text_w1));
                titleText.setGravity(Gravity.CENTER);
                titleText.setText(pageTitle);
                RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(-2, -2);
                tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                title.addView(titleText, tlp);

                ImageView confirmButton = new ImageView(this);
                confirmButton.setAdjustViewBounds(true);
                RelativeLayout.LayoutParams buttonlp = JsonBuilder.createImageParams(confirmButton, ImageView.ScaleType.FIT_XY, R.mipmap.edit_icon_showmore_24, -2, -2);
                buttonlp.rightMargin = t_2.c(buttonlp, 11, 15, 12.0F);
                title.addView(confirmButton, buttonlp);
                confirmButton.setOnClickListener(new SkinSettingActionListener2(this, 2));

                // The brush and shape cards are both 282 dp tall. Each places its own selector
                // (view type 6 here, 7 on the shape card) above the shared opacity and dither
                // sliders.
                patternSelector = new SkinSettingView(this, 6);
                patternSelector.setUsageForSettingType(6);
                card.addView(patternSelector);

                opacitySlider = new SkinSettingView(this, 1);
                opacitySlider.setUsageForSettingType(6);
                card.addView(opacitySlider);

                ditherSlider = new SkinSettingView(this, 2);
                ditherSlider.setUsageForSettingType(6);
                card.addView(ditherSlider);
            }
            case 7 -> {
                LinearLayout card = new LinearLayout(this);
                card.setBackgroundColor(getColor(R.color.bg_card));
                card.setOrientation(LinearLayout.VERTICAL);
                String pageTitle = getString(R.string.shape);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(20.0F), DisplayUtils.dp2px(282));
                rlp.bottomMargin = t_2.c(rlp, 12, 14, 34.0F);
                card.setClipToOutline(true);
                card.setOutlineProvider(new ShapeCardOutlineProvider());
                rootLayout.addView(card, rlp);

                RelativeLayout title = new RelativeLayout(this);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1, DisplayUtils.dp2px(40.0F));
                title.setBackgroundColor(getColor(R.color.bg_card_title));
                card.addView(title, llp);
                title.setOnClickListener(new SkinSettingActionListener2(this, 1));

                TextView titleText = new TextView(this);
                titleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                titleText.setTextColor(getColor(R.color.text_w1));
                titleText.setGravity(Gravity.CENTER);
                titleText.setText(pageTitle);
                RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(-2, -2);
                tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                title.addView(titleText, tlp);

                ImageView confirmButton = new ImageView(this);
                confirmButton.setAdjustViewBounds(true);
                RelativeLayout.LayoutParams buttonlp = JsonBuilder.createImageParams(confirmButton, ImageView.ScaleType.FIT_XY, R.mipmap.edit_icon_showmore_24, -2, -2);
                buttonlp.rightMargin = t_2.c(buttonlp, 11, 15, 12.0F);
                title.addView(confirmButton, buttonlp);
                confirmButton.setOnClickListener(new SkinSettingsClickListener(this, 1));

                // The style row uses view type 7 and is the only place styleSelector is assigned.
                styleSelector = new SkinSettingView(this, 7);
                styleSelector.setUsageForSettingType(7);
                card.addView(styleSelector);

                opacitySlider = new SkinSettingView(this, 1);
                opacitySlider.setUsageForSettingType(7);
                card.addView(opacitySlider);

                ditherSlider = new SkinSettingView(this, 2);
                ditherSlider.setUsageForSettingType(7);
                card.addView(ditherSlider);
            }
            case 8 -> {
                LinearLayout card = new LinearLayout(this);
                card.setBackgroundColor(getColor(R.color.bg_card));
                card.setOrientation(LinearLayout.VERTICAL);
                String pageTitle = getString(R.string.filter);
                // The filter card is the tallest at 300 dp. Its rows do not all fit in that
                // height, so they are placed inside scroll containers instead of directly in the
                // card.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(20.0F), DisplayUtils.dp2px(300));
                rlp.bottomMargin = t_2.c(rlp, 12, 14, 34.0F);
                card.setClipToOutline(true);
                card.setOutlineProvider(new FilterCardOutlineProvider());
                rootLayout.addView(card, rlp);

                RelativeLayout title = new RelativeLayout(this);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1, DisplayUtils.dp2px(40.0F));
                title.setBackgroundColor(getColor(R.color.bg_card_title));
                card.addView(title, llp);
                title.setOnClickListener(new SkinSettingsClickListener(this, 2));

                TextView titleText = new TextView(this);
                titleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                titleText.setTextColor(getColor(R.color.text_w1));
                titleText.setGravity(Gravity.CENTER);
                titleText.setText(pageTitle);
                RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(-2, -2);
                tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                title.addView(titleText, tlp);

                ImageView confirmButton = new ImageView(this);
                confirmButton.setAdjustViewBounds(true);
                RelativeLayout.LayoutParams buttonlp = JsonBuilder.createImageParams(confirmButton, ImageView.ScaleType.FIT_XY, R.mipmap.edit_icon_showmore_24, -2, -2);
                buttonlp.rightMargin = t_2.c(buttonlp, 11, 15, 12.0F);
                title.addView(confirmButton, buttonlp);
                confirmButton.setOnClickListener(new SkinSettingClickListener(this, 3));

                // The filter rows sit inside a ScrollView that holds a NestedScrollView that holds
                // a vertical LinearLayout. Each of these is MATCH_PARENT, so the scrolled area
                // fills the card space below the title bar.
                ScrollView scrollView = new ScrollView(this);
                // Over-scroll is turned off on both the outer and inner scroll views, so no edge
                // glow or bounce shows when the list hits its top or bottom.
                scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                card.addView(scrollView);
                NestedScrollView scroll = new NestedScrollView(this, null);
                scroll.setOverScrollMode(NestedScrollView.OVER_SCROLL_NEVER);
                scroll.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                scrollView.addView(scroll);
                LinearLayout container = new LinearLayout(this);
                container.setOrientation(LinearLayout.VERTICAL);
                container.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                scroll.addView(container);
                // One SkinSettingView is created for each entry of layoutIds, in array order. The
                // seven values from 10 to 16 give seven rows. The rows are not stored in fields,
                // which is why applyAndFinish case 8 has nothing to read. An empty array would
                // leave the container with no rows.
                for (int i = 0; i < layoutIds.length; i++) {
                    SkinSettingView filterView = new SkinSettingView(this, layoutIds[i]);
                    container.addView(filterView);
                    // Only the final row gets a 10 dp bottom margin, which leaves space after the
                    // last item when scrolled to the end. With seven entries, this is i == 6, the
                    // view built with type 16.
                    if (i == layoutIds.length - 1) {
                        filterView.getMyselfLayout().bottomMargin = DisplayUtils.dp2px(10.0F);
                    }
                }
            }
        }
    }

    // Reads the setting type from the launch intent; false when no extras were passed
    @Override
    public final boolean isLoginActivity() {
        // The immersive UI is applied before the extras are checked, so it takes effect whether
        // this returns true or false.
        applyImmersiveUi();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return false;
        }
        // Bundle.getInt returns 0 when the key is missing. Extras that exist but do not hold this
        // key therefore select type 0, the pencil card, and this still returns true.
        settingType = extras.getInt("intent_key_skin_create_setting_type");
        return true;
    }
}
