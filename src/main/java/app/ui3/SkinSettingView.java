/*
 * Builds one card-shaped row of a skin-editor settings panel, with a title and the controls chosen
 * by a numeric settingType. The constructor lays out the whole card in one pass: a slider with a
 * value label, two or three mode buttons, a row of pattern or style icons, or two gradient colour
 * swatches. User input goes to listener objects that each receive this view and an int tag, and
 * the chosen values live in public fields that the getters expose. After construction,
 * setUsageForSettingType reads the stored value for one tool from shared preferences and shows it
 * in the controls. The static sendUpdate passes an update intent to the current skin activity, or
 * broadcasts it when there is none.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import addon.paths.StoragePaths;
import util.DisplayUtils;
import app.ui2.CardOutlineProvider;

/**
 * The whole subtree is built in code, so which child views exist depends on settingType alone;
 * control fields that belong to other setting types stay null for the life of the view.
 */
public final class SkinSettingView extends LinearLayout {

    /**
     * Set once in the constructor and never changed here; it picks the card height, the title, the
     * controls built, and which branch of setUsageForSettingType applies to this card.
     */
    public int settingType;
    /**
     * Number shown by the slider; it starts at 50 for types 10 to 16 and at 0 for the other slider
     * types until setUsageForSettingType loads a stored value.
     */
    public int sliderValue;


    /**
     * Slider label and bar exist only for types 0, 1, 2, 5 and 10 to 16; anything that touches
     * them on another type gets null.
     */
    public TextView sliderValueText;
    public SeekBar slider;

    /**
     * These four selection fields start at -1, which matches no button or icon index; in this file
     * only setUsageForSettingType replaces them with stored values (0 when nothing is stored).
     */
    public int ditherMode;
    public int bucketMode;
    public int patternType;
    public int styleType;
    /**
     * In setUsageForSettingType, 0 highlights the linear button and 1 the radial button; other
     * values leave the colours from construction.
     */
    public int gradientType;
    /**
     * Colour strings in #AARRGGBB form; the defaults must stay equal to the fallbacks passed to
     * getString in setUsageForSettingType, or a fresh install and a built card would disagree.
     */
    public String gradientStartColorStr;
    public String gradientEndColorStr;

    /**
     * Built only for settingType 3; ditherMode 0 marks darkenButton and 1 marks lightenButton.
     */
    public TextView darkenButton;
    public TextView lightenButton;

    /**
     * Built only for settingType 4; bucketMode 0, 1 and 2 mark the face, connected and colors
     * buttons in turn.
     */
    public TextView faceButton;
    public TextView connectedButton;
    public TextView colorsButton;

    /**
     * Built only for settingType 8.
     */
    public TextView linearButton;
    public TextView radialButton;

    /**
     * Built only for settingType 9; their backgrounds show the two gradient colour strings.
     */
    public RelativeLayout gradientStartView;
    public RelativeLayout gradientEndView;

    public androidx.appcompat.app.AlertDialog dialog;

    /**
     * Paired by index with patternIds, in reverse icon order: index 0 shows the pattern4 image and
     * index 4 the pattern0 image; the build loop runs over patternIds.length, so this array must
     * be at least as long.
     */
    public final int[] patternIcons = {
            R.mipmap.edit_icon_brush_pattern4_24,
            R.mipmap.edit_icon_brush_pattern3_24,
            R.mipmap.edit_icon_brush_pattern2_24,
            R.mipmap.edit_icon_brush_pattern1_24,
            R.mipmap.edit_icon_brush_pattern0_24,
    };

    /**
     * View ids let setUsageForSettingType find the icons again with findViewById; an icon's index
     * in this array is the patternType value that highlights it.
     */
    public final int[] patternIds = {
            R.id.create_skin_setting_pattern_0_id,
            R.id.create_skin_setting_pattern_1_id,
            R.id.create_skin_setting_pattern_2_id,
            R.id.create_skin_setting_pattern_3_id,
            R.id.create_skin_setting_pattern_4_id
    };

    /**
     * Paired by index with styleIds in reverse order, as with the pattern icons: index 0 shows the
     * style3 image.
     */
    public final int[] styleIcons = {
            R.mipmap.edit_icon_shape_style3_24,
            R.mipmap.edit_icon_shape_style2_24,
            R.mipmap.edit_icon_shape_style1_24,
            R.mipmap.edit_icon_shape_style0_24
    };

    /**
     * Index in this array is the styleType value that highlights the icon; four entries, so valid
     * styleType values are 0 to 3.
     */
    public final int[] styleIds = {
            R.id.create_skin_setting_style_0_id,
            R.id.create_skin_setting_style_1_id,
            R.id.create_skin_setting_style_2_id,
            R.id.create_skin_setting_style_3_id
    };


    public Context context;
    public String title;
    /**
     * Card width in pixels: screen width less dpToPx(40); the button widths below are derived from
     * it.
     */
    public int widthInUse;

    /**
     * After this returns, controls show construction defaults (or whatever the first icon click
     * set for types 6 and 7) until setUsageForSettingType is called with a matching tool id.
     */
    public SkinSettingView(Context context, int settingType) {
        super(context);

        // Set before any child is built, so the initial icon click in the type 6 and 7 branches
        // already sees these defaults.
        this.ditherMode = -1;
        this.bucketMode = -1;
        this.patternType = -1;
        this.styleType = -1;

        this.gradientType = -1;
        // Only the field strings are set here; the start swatch gets no background colour until
        // setUsageForSettingType parses a stored or default string.
        this.gradientStartColorStr = "#FFAB75D4";
        this.gradientEndColorStr = "#FF5BC2B6";

        this.context = context;
        this.settingType = settingType;
        // Example: if the screen is 1080 px wide and dpToPx(n) returns 3n, widthInUse is 1080 -
        // 120 = 960.
        this.widthInUse = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(40);

        // Height depends on the control kind: 65dp by default (sliders), 76dp for the button rows
        // of types 3, 4 and 8, 72dp for the icon rows of types 6 and 7, and 78dp for the swatch
        // row of type 9.
        int height = DisplayUtils.dpToPx(65);
        if (this.settingType == 3 || this.settingType == 4 || this.settingType == 8) {
            height = DisplayUtils.dpToPx(76);
        } else if (this.settingType == 6 || this.settingType == 7) {
            height = DisplayUtils.dpToPx(72);
        } else if (this.settingType == 9) {
            height = DisplayUtils.dpToPx(78);
        }

        // The fixed width plus CENTER_HORIZONTAL centres the card in its LinearLayout parent, with
        // 10dp of space above each card.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.widthInUse, height);
        layoutParams.topMargin = DisplayUtils.dpToPx(10);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.setLayoutParams(layoutParams);

        this.setOrientation(LinearLayout.VERTICAL);
        // Clipping to the outline provider's shape also cuts child views that draw past it.
        this.setClipToOutline(true);
        this.setOutlineProvider(new CardOutlineProvider());
        this.setBackgroundColor(this.context.getColor(R.color.bg_card_item));

        TextView titleText = new TextView(this.context);
        titleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleText.setTextColor(this.context.getColor(R.color.text_b1));
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
        // Types 3 and 4 share the same "mode" title; a settingType outside 0 to 16 leaves the
        // title empty, though the row is still added.
        if (settingType == 0) {
            titleText.setText(this.context.getString(R.string.size));
        } else if (settingType == 1) {
            titleText.setText(this.context.getString(R.string.opacity));
        } else if (settingType == 2) {
            titleText.setText(this.context.getString(R.string.dither));
        } else if (settingType == 3) {
            titleText.setText(this.context.getString(R.string.mode));
        } else if (settingType == 4) {
            titleText.setText(this.context.getString(R.string.mode));
        } else if (settingType == 5) {
            titleText.setText(this.context.getString(R.string.tolerance));
        } else if (settingType == 6) {
            titleText.setText(this.context.getString(R.string.pattern));
        } else if (settingType == 7) {
            titleText.setText(this.context.getString(R.string.style));
        } else if (settingType == 8) {
            titleText.setText(R.string.type);
        } else if (settingType == 9) {
            titleText.setText(R.string.color);
        } else if (settingType == 10) {
            titleText.setText(R.string.brightness);
        } else if (settingType == 11) {
            titleText.setText(R.string.contrast);
        } else if (settingType == 12) {
            titleText.setText(R.string.saturation);
        } else if (settingType == 13) {
            titleText.setText(R.string.vibrance);
        } else if (settingType == 14) {
            titleText.setText(R.string.exposure);
        } else if (settingType == 15) {
            titleText.setText(R.string.hue);
        } else if (settingType == 16) {
            titleText.setText(R.string.noise);
        }
        // Title row is 24dp high with 10dp side margins, matching the side margins of every
        // control row below, so labels and controls line up.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(24));
        layoutParams2.leftMargin = DisplayUtils.dpToPx(10);
        layoutParams2.rightMargin = DisplayUtils.dpToPx(10);
        layoutParams2.topMargin = DisplayUtils.dpToPx(10);
        this.addView(titleText, layoutParams2);
        // Slider types; every other type takes one of the else-if branches below, and a type
        // matched by none gets only the title.
        if (settingType == 0 || settingType == 1 ||
                settingType == 2 || settingType == 5 ||
                settingType == 10 || settingType == 11 ||
                settingType == 12 ||
                settingType == 13 || settingType == 14 ||
                settingType == 15 || settingType == 16) {
            LinearLayout sliderBackground = new LinearLayout(this.context);
            sliderBackground.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams1 = new androidx.appcompat.widget.LinearLayoutCompat.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(21)
            );
            layoutParams1.leftMargin = DisplayUtils.dpToPx(10);
            layoutParams1.rightMargin = DisplayUtils.dpToPx(10);
            this.addView(sliderBackground, layoutParams1);

            // Fixed 40dp label to the left of the bar, so the bar keeps the same width whatever
            // number is shown.
            this.sliderValueText = new TextView(this.context);
            this.sliderValueText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            this.sliderValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            this.sliderValueText.setTextColor(this.context.getColor(R.color.text_b2));
            this.sliderValueText.setGravity(Gravity.CENTER);
            this.sliderValueText.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(40), ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams4.gravity = Gravity.CENTER_VERTICAL;
            sliderBackground.addView(this.sliderValueText, layoutParams4);

            // MATCH_PARENT in a horizontal row gives the bar the space left after the 40dp label.
            this.slider = new SeekBar(this.context);
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            sliderBackground.addView(this.slider, layoutParams5);
            // Types 10 to 16 are centred at 50 of 100 and shown as "50%"; types 0, 1, 2 and 5 get
            // their range and value only from setUsageForSettingType.
            if (settingType == 10 || settingType == 11 ||
                    settingType == 12 ||
                    settingType == 13 || settingType == 14 ||
                    settingType == 15 || settingType == 16) {
                this.sliderValue = 50;
                this.sliderValueText.setText(this.sliderValue + "%");
                this.slider.setProgress(this.sliderValue);
                this.slider.setMax(100);
            }
            // One listener class serves every slider type; it gets this view so it can read
            // settingType and update sliderValue and the label.
            this.slider.setOnSeekBarChangeListener(new FilterSeekBarListener(this));
        } else if (settingType == 3) {
            // Type 3 builds two buttons; darkenButton starts in the system_primary (selected)
            // colour and lightenButton in system_syan.
            LinearLayout buttonBackground = new LinearLayout(this.context);
            buttonBackground.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(32)
            );
            layoutParams3.leftMargin = DisplayUtils.dpToPx(10);
            layoutParams3.rightMargin = DisplayUtils.dpToPx(10);
            layoutParams3.bottomMargin = DisplayUtils.dpToPx(10);
            this.addView(buttonBackground, layoutParams3);

            this.darkenButton = new TextView(this.context);
            this.darkenButton.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            this.darkenButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            this.darkenButton.setTextColor(this.context.getColor(R.color.text_w1));
            this.darkenButton.setGravity(Gravity.CENTER);
            this.darkenButton.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
            this.darkenButton.setText(this.context.getString(R.string.darkening));
            this.darkenButton.setBackgroundColor(this.context.getColor(R.color.system_primary));
            this.darkenButton.setClipToOutline(true);
            this.darkenButton.setOutlineProvider(new DarkenButtonOutlineProvider());
            // The two buttons use different listener classes with the same tag 1; tag 0 of the
            // same classes is used by the type 4 buttons, and ColorPaletteClickListener tag 2 by
            // the palette header icon.
            this.darkenButton.setOnClickListener(new ColorPaletteClickListener(this, 1));
            // Two equal buttons fill the row: 10dp left and right margins plus the 10dp gap give
            // 30dp. Example with widthInUse 960 and dpToPx(n) = 3n: (960 - 90) / 2 = 435 px each;
            // integer division can leave one pixel unused.
            LinearLayout.LayoutParams layoutParams5_2 = new LinearLayout.LayoutParams(
                    (this.widthInUse - DisplayUtils.dpToPx(30)) / 2,
                    DisplayUtils.dpToPx(32)
            );
            layoutParams5_2.rightMargin = DisplayUtils.dpToPx(10);
            buttonBackground.addView(this.darkenButton, layoutParams5_2);

            this.lightenButton = new TextView(this.context);
            this.lightenButton.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            this.lightenButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            this.lightenButton.setTextColor(this.context.getColor(R.color.text_w1));
            this.lightenButton.setGravity(Gravity.CENTER);
            this.lightenButton.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
            this.lightenButton.setText(this.context.getString(R.string.lightening));
            this.lightenButton.setBackgroundColor(this.context.getColor(R.color.system_syan));
            this.lightenButton.setClipToOutline(true);
            this.lightenButton.setOutlineProvider(new LightenButtonOutlineProvider());
            this.lightenButton.setOnClickListener(new ColorTabClickListener(this, 1));
            LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(
                    (this.widthInUse - DisplayUtils.dpToPx(30)) / 2,
                    DisplayUtils.dpToPx(32)
            );
            buttonBackground.addView(this.lightenButton, layoutParams6);
        } else if (settingType == 4) {
            // Type 4 builds three buttons with faceButton starting selected, matching bucketMode 0
            // in setUsageForSettingType.
            LinearLayout buttonBackground = new LinearLayout(this.context);
            buttonBackground.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(32)
            );
            layoutParams3.leftMargin = DisplayUtils.dpToPx(10);
            layoutParams3.rightMargin = DisplayUtils.dpToPx(10);
            layoutParams3.bottomMargin = DisplayUtils.dpToPx(10);
            this.addView(buttonBackground, layoutParams3);

            this.faceButton = new TextView(this.context);
            this.faceButton.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            this.faceButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            this.faceButton.setTextColor(this.context.getColor(R.color.text_w1));
            this.faceButton.setGravity(Gravity.CENTER);
            this.faceButton.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
            this.faceButton.setText(this.context.getString(R.string.bucket_face));
            this.faceButton.setBackgroundColor(this.context.getColor(R.color.system_primary));
            this.faceButton.setClipToOutline(true);
            this.faceButton.setOutlineProvider(new FaceButtonOutlineProvider());
            this.faceButton.setOnClickListener(new ColorPaletteClickListener(this, 0));
            // Three equal buttons: the two 10dp margins and two 10dp gaps make 40dp. With
            // widthInUse 960 and dpToPx(n) = 3n, each is (960 - 120) / 3 = 280 px.
            LinearLayout.LayoutParams layoutParams5_2 = new LinearLayout.LayoutParams(
                    (this.widthInUse - DisplayUtils.dpToPx(40)) / 3,
                    DisplayUtils.dpToPx(32)
            );
            layoutParams5_2.rightMargin = DisplayUtils.dpToPx(10);
            buttonBackground.addView(this.faceButton, layoutParams5_2);

            this.connectedButton = new TextView(this.context);
            this.connectedButton.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            this.connectedButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            this.connectedButton.setTextColor(this.context.getColor(R.color.text_w1));
            this.connectedButton.setGravity(Gravity.CENTER);
            this.connectedButton.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
            this.connectedButton.setText(this.context.getString(R.string.connected));
            this.connectedButton.setBackgroundColor(this.context.getColor(R.color.system_syan));
            this.connectedButton.setClipToOutline(true);
            this.connectedButton.setOutlineProvider(new ConnectedButtonOutlineProvider());
            this.connectedButton.setOnClickListener(new ColorTabClickListener(this, 0));
            LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(
                    (this.widthInUse - DisplayUtils.dpToPx(40)) / 3,
                    DisplayUtils.dpToPx(32)
            );
            layoutParams6.rightMargin = DisplayUtils.dpToPx(10);
            buttonBackground.addView(this.connectedButton, layoutParams6);

            this.colorsButton = new TextView(this.context);
            this.colorsButton.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            this.colorsButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            this.colorsButton.setTextColor(this.context.getColor(R.color.text_w1));
            this.colorsButton.setGravity(Gravity.CENTER);
            this.colorsButton.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
            this.colorsButton.setText(this.context.getString(R.string.colors));
            this.colorsButton.setBackgroundColor(this.context.getColor(R.color.system_syan));
            this.colorsButton.setClipToOutline(true);
            this.colorsButton.setOutlineProvider(new ColorsButtonOutlineProvider());
            // colorsButton uses TabSelectClickListener tag 1, while the other two type 4 buttons
            // use tag 0 of two different listener classes.
            this.colorsButton.setOnClickListener(new TabSelectClickListener(this, 1));
            LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(
                    (this.widthInUse - DisplayUtils.dpToPx(40)) / 3,
                    DisplayUtils.dpToPx(32)
            );
            buttonBackground.addView(this.colorsButton, layoutParams7);
        } else if (settingType == 6) {
            // Type 6: one row of five pattern icons, 24dp high, 4dp below the title.
            LinearLayout buttonBackground = new LinearLayout(this.context);
            buttonBackground.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(24)
            );
            layoutParams3.leftMargin = DisplayUtils.dpToPx(10);
            layoutParams3.rightMargin = DisplayUtils.dpToPx(10);
            layoutParams3.topMargin = DisplayUtils.dpToPx(4);
            this.addView(buttonBackground, layoutParams3);

            // Each icon gets its id from patternIds[i], so findViewById can reach it later by
            // index.
            for (int i = 0; i < this.patternIds.length; i++) {
                ImageView imageView = new ImageView(this.context);
                imageView.setId(this.patternIds[i]);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setColorFilter(this.context.getColor(R.color.text_b1));
                // Tint text_b1 at alpha 0.33 is the unselected look; setUsageForSettingType uses
                // system_primary at alpha 1.0 for the selected icon.
                imageView.setAlpha(0.33f);

                LinearLayout.LayoutParams layoutParams5_2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // Every icon, the last one included, gets a 34dp right margin; the row has no even
                // spacing, so the icons sit from the left edge.
                layoutParams5_2.rightMargin = DisplayUtils.dpToPx(34);
                imageView.setImageResource(this.patternIcons[i]);
                buttonBackground.addView(imageView, layoutParams5_2);
                // All pattern icons share TabSelectClickListener tag 2, so the listener has to
                // tell them apart by the clicked view, such as its id.
                imageView.setOnClickListener(new TabSelectClickListener(this, 2));
            }
            // Clicking the first icon runs its listener at build time; this must follow the loop,
            // because findViewById searches this view's own children and performClick does nothing
            // useful before the listener is set.
            this.findViewById(R.id.create_skin_setting_pattern_0_id).performClick();
        } else if (settingType == 7) {
            LinearLayout buttonBackground = new LinearLayout(this.context);
            buttonBackground.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(24)
            );
            layoutParams3.leftMargin = DisplayUtils.dpToPx(10);
            layoutParams3.rightMargin = DisplayUtils.dpToPx(10);
            layoutParams3.topMargin = DisplayUtils.dpToPx(4);
            this.addView(buttonBackground, layoutParams3);

            // Same layout as the pattern row, with four style icons and TabSelectClickListener tag
            // 0.
            for (int i = 0; i < this.styleIds.length; i++) {
                ImageView imageView = new ImageView(this.context);
                imageView.setId(this.styleIds[i]);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setColorFilter(this.context.getColor(R.color.text_b1));
                imageView.setAlpha(0.33f);

                LinearLayout.LayoutParams layoutParams5_2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                layoutParams5_2.rightMargin = DisplayUtils.dpToPx(34);
                imageView.setImageResource(this.styleIcons[i]);
                buttonBackground.addView(imageView, layoutParams5_2);
                imageView.setOnClickListener(new TabSelectClickListener(this, 0));
            }
            // Runs the first style icon's listener at build time, the same way as for patterns.
            this.findViewById(R.id.create_skin_setting_style_0_id).performClick();
        } else if (settingType == 8) {
            // Type 8: linear and radial buttons, built like the type 3 pair; linearButton starts
            // selected, matching gradientType 0.
            LinearLayout buttonBackground = new LinearLayout(this.context);
            buttonBackground.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(32)
            );
            layoutParams3.leftMargin = DisplayUtils.dpToPx(10);
            layoutParams3.rightMargin = DisplayUtils.dpToPx(10);
            layoutParams3.bottomMargin = DisplayUtils.dpToPx(10);
            this.addView(buttonBackground, layoutParams3);

            this.linearButton = new TextView(this.context);
            this.linearButton.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            this.linearButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            this.linearButton.setTextColor(this.context.getColor(R.color.text_w1));
            this.linearButton.setGravity(Gravity.CENTER);
            this.linearButton.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
            this.linearButton.setText(R.string.linear);
            this.linearButton.setBackgroundColor(this.context.getColor(R.color.system_primary));
            this.linearButton.setClipToOutline(true);
            this.linearButton.setOutlineProvider(new LinearButtonOutlineProvider());
            // Tag 0 of the start and end colour-picker listener classes serves these buttons; tag
            // 1 of the same classes serves the two colour swatches of type 9.
            this.linearButton.setOnClickListener(new StartColorPickerClickListener(this, 0));
            LinearLayout.LayoutParams layoutParams5_2 = new LinearLayout.LayoutParams(
                    (this.widthInUse - DisplayUtils.dpToPx(30)) / 2,
                    DisplayUtils.dpToPx(32)
            );
            layoutParams5_2.rightMargin = DisplayUtils.dpToPx(10);
            buttonBackground.addView(this.linearButton, layoutParams5_2);

            this.radialButton = new TextView(this.context);
            this.radialButton.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            this.radialButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            this.radialButton.setTextColor(this.context.getColor(R.color.text_w1));
            this.radialButton.setGravity(Gravity.CENTER);
            this.radialButton.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
            this.radialButton.setText(R.string.radial);
            this.radialButton.setBackgroundColor(this.context.getColor(R.color.system_syan));
            this.radialButton.setClipToOutline(true);
            this.radialButton.setOutlineProvider(new RadialButtonOutlineProvider());
            this.radialButton.setOnClickListener(new EndColorPickerClickListener(this, 0));
            LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(
                    (this.widthInUse - DisplayUtils.dpToPx(30)) / 2,
                    DisplayUtils.dpToPx(32)
            );
            buttonBackground.addView(this.radialButton, layoutParams6);
        } else if (settingType == 9) {
            // Type 9 uses a RelativeLayout so the two 28dp swatches can be pinned to opposite ends
            // of one 28dp-high row.
            ViewGroup buttonBackground = new RelativeLayout(this.context);
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(28)
            );
            layoutParams3.leftMargin = DisplayUtils.dpToPx(10);
            layoutParams3.rightMargin = DisplayUtils.dpToPx(10);
            layoutParams3.topMargin = DisplayUtils.dpToPx(5);
            this.addView(buttonBackground, layoutParams3);

            this.gradientStartView = new RelativeLayout(this.context);
            RelativeLayout.LayoutParams layoutParams5_2 = new RelativeLayout.LayoutParams(
                    DisplayUtils.dpToPx(28),
                    DisplayUtils.dpToPx(28)
            );
            // Start swatch sits at the left edge and end swatch at the right edge, with empty
            // space between them.
            layoutParams5_2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            buttonBackground.addView(this.gradientStartView, layoutParams5_2);
            this.gradientStartView.setClipToOutline(true);
            this.gradientStartView.setOutlineProvider(new GradientStartOutlineProvider());
            this.gradientStartView.setOnClickListener(new StartColorPickerClickListener(this, 1));

            this.gradientEndView = new RelativeLayout(this.context);
            // Only the end swatch gets a placeholder colour (bg_nav) here; both swatches show real
            // colours once setUsageForSettingType runs with tool id 4.
            this.gradientEndView.setBackgroundColor(this.context.getColor(R.color.bg_nav));
            RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(
                    DisplayUtils.dpToPx(28),
                    DisplayUtils.dpToPx(28)
            );
            layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonBackground.addView(this.gradientEndView, layoutParams6);
            this.gradientEndView.setClipToOutline(true);
            this.gradientEndView.setOutlineProvider(new GradientEndOutlineProvider());
            this.gradientEndView.setOnClickListener(new EndColorPickerClickListener(this, 1));
        }
    }

    /**
     * The constructor sets LinearLayout.LayoutParams, so this cast holds unless the params are
     * later replaced with another type, in which case it throws ClassCastException.
     */
    public LinearLayout.LayoutParams getMyselfLayout() {
        return (LinearLayout.LayoutParams) this.getLayoutParams();
    }

    public int getWidthInUse() {
        return this.widthInUse;
    }

    /**
     * Returns the field, not the SeekBar's progress; it only changes when the listener or
     * setUsageForSettingType writes it.
     */
    public int getSliderIntValue() {
        return this.sliderValue;
    }

    /**
     * Reads -1 if no stored value has been loaded into this card; the same holds for the bucket,
     * pattern, style and gradient getters.
     */
    public int getDitherMode() {
        return this.ditherMode;
    }

    public int getBucketMode() {
        return this.bucketMode;
    }

    public int getPatternType() {
        return this.patternType;
    }

    public int getStyleType() {
        return this.styleType;
    }

    public int getGradientType() {
        return this.gradientType;
    }

    public String getGradientStartColorStr() {
        return this.gradientStartColorStr;
    }

    public String getGradientEndColorStr() {
        return this.gradientEndColorStr;
    }

    /**
     * Builds a detached header bar titled "palettes", with a done icon on the right; the caller
     * must add the result to a parent, and backIconId becomes that icon's view id.
     */
    public final RelativeLayout createPaletteHeader(int backIconId) {
        RelativeLayout envelopeBar = new RelativeLayout(this.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // The bar takes the bg_card_title colour and is clipped to PaletteHeaderOutlineProvider's
        // shape.
        envelopeBar.setBackgroundColor(this.context.getColor(R.color.bg_card_title));
        envelopeBar.setLayoutParams(layoutParams);
        envelopeBar.setOutlineProvider(new PaletteHeaderOutlineProvider());
        envelopeBar.setClipToOutline(true);

        TextView titleText = new TextView(this.context);
        titleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleText.setTextColor(this.context.getColor(R.color.text_w1));
        titleText.setGravity(Gravity.CENTER);
        titleText.setText(R.string.palettes);
        // The title's 8dp top and bottom padding sets the bar's height, since the bar wraps its
        // content.
        titleText.setPadding(0, DisplayUtils.dpToPx(8), 0,
                DisplayUtils.dpToPx(8)
        );
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        envelopeBar.addView(titleText, layoutParams2);

        ImageView backImage = new ImageView(this.context);
        backImage.setAdjustViewBounds(true);
        backImage.setScaleType(ImageView.ScaleType.FIT_XY);
        backImage.setImageResource(R.mipmap.system_icon_done_24);
        backImage.setId(backIconId);
        // The icon uses ColorPaletteClickListener tag 2, unlike the type 3 and 4 buttons that use
        // tags 1 and 0.
        backImage.setOnClickListener(new ColorPaletteClickListener(this, 2));
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams3.rightMargin = androidx.activity.t_2.c(layoutParams3, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL, 12.0F);
        envelopeBar.addView(backImage, layoutParams3);
        // Each call builds new views, so calling it twice gives two separate headers.
        return envelopeBar;
    }

    // Loads the saved value of the given tool into this setting's controls.
    public void setUsageForSettingType(int usageId) {
        // Two keys choose the work: usageId picks the tool (its stored preference key),
        // settingType picks which control of this card to fill. A pair matched by no branch
        // changes nothing; i is the index of the icon loops below.
        int i = 0;
        if (usageId == 0) {
            if (this.settingType == 0) {
                // Size sliders use the range 1 to 4 with a fallback of 1; progress is set before
                // the range, which works here because the default maximum of 100 is above 4.
                this.sliderValue = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_pencil_size", 1);
                this.sliderValueText.setText(aws.smithy.kotlin.runtime.auth.awssigning.d_2.F(this.sliderValue));
                this.slider.setProgress(this.sliderValue);
                this.slider.setMin(1);
                this.slider.setMax(4);
            } else if (this.settingType == 1) {
                // Opacity fallback is 100 and dither fallback is 0, both shown with a percent sign
                // on a 0 to 100 slider.
                this.sliderValue = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_pencil_opacity", 100);
                this.sliderValueText.setText(this.sliderValue + "%");
                this.slider.setProgress(this.sliderValue);
                this.slider.setMax(100);
            } else if (this.settingType == 2) {
                this.sliderValue = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_pencil_dither", 0);
                this.sliderValueText.setText(this.sliderValue + "%");
                this.slider.setProgress(this.sliderValue);
                this.slider.setMax(100);
            }
        } else if (usageId == 1) {
            // Tool ids 1 and 2 do not check settingType and always write to the slider, so they
            // are meant only for cards built with a slider type.
            this.sliderValue = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_eraser_size", 1);
            this.sliderValueText.setText(aws.smithy.kotlin.runtime.auth.awssigning.d_2.F(this.sliderValue));
            this.slider.setProgress(this.sliderValue);
            this.slider.setMin(1);
            this.slider.setMax(4);
        } else if (usageId == 2) {
            this.sliderValue = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_colorize_size", 1);
            this.sliderValueText.setText(aws.smithy.kotlin.runtime.auth.awssigning.d_2.F(this.sliderValue));
            this.slider.setProgress(this.sliderValue);
            this.slider.setMin(1);
            this.slider.setMax(4);
        } else if (usageId == 3) {
            if (this.settingType == 3) {
                // Only 0 and 1 recolour the pair; another stored number is kept in ditherMode but
                // leaves the buttons as they were.
                this.ditherMode = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_dither_mode", 0);
                if (this.ditherMode == 0) {
                    this.darkenButton.setBackgroundColor(this.context.getColor(R.color.system_primary));
                    this.lightenButton.setBackgroundColor(this.context.getColor(R.color.system_syan));
                } else if (this.ditherMode == 1) {
                    this.darkenButton.setBackgroundColor(this.context.getColor(R.color.system_syan));
                    this.lightenButton.setBackgroundColor(this.context.getColor(R.color.system_primary));
                }
            } else if (this.settingType == 0) {
                this.sliderValue = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_dither_size", 1);
                this.sliderValueText.setText(aws.smithy.kotlin.runtime.auth.awssigning.d_2.F(this.sliderValue));
                this.slider.setProgress(this.sliderValue);
                this.slider.setMin(1);
                this.slider.setMax(4);
            } else if (this.settingType == 2) {
                this.sliderValue = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_dither_dither", 0);
                this.sliderValueText.setText(this.sliderValue + "%");
                this.slider.setProgress(this.sliderValue);
                this.slider.setMax(100);
            }
        } else if (usageId == 4) {
            if (this.settingType == 8) {
                // Same two-button scheme as dither mode: the chosen button becomes system_primary,
                // the other system_syan.
                this.gradientType = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_gradient_type", 0);
                if (this.gradientType == 0) {
                    this.linearButton.setBackgroundColor(this.context.getColor(R.color.system_primary));
                    this.radialButton.setBackgroundColor(this.context.getColor(R.color.system_syan));
                } else if (this.gradientType == 1) {
                    this.linearButton.setBackgroundColor(this.context.getColor(R.color.system_syan));
                    this.radialButton.setBackgroundColor(this.context.getColor(R.color.system_primary));
                }
            } else if (this.settingType == 9) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so a stored colour must use a form such as #AARRGGBB.
                this.gradientStartColorStr = StoragePaths.getPreferences().getString("intent_key_skin_create_setting_gradient_start_color", "#FFAB75D4");
                this.gradientStartView.setBackgroundColor(Color.parseColor(this.gradientStartColorStr));
                this.gradientEndColorStr = StoragePaths.getPreferences().getString("intent_key_skin_create_setting_gradient_end_color", "#FF5BC2B6");
                this.gradientEndView.setBackgroundColor(Color.parseColor(this.gradientEndColorStr));
            }
        } else if (usageId == 5) {
            if (this.settingType == 4) {
                // Exactly one of the three buttons becomes system_primary for 0, 1 or 2; other
                // stored numbers leave the colours unchanged.
                this.bucketMode = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_bucket_mode", 0);
                if (this.bucketMode == 0) {
                    this.faceButton.setBackgroundColor(this.context.getColor(R.color.system_primary));
                    this.connectedButton.setBackgroundColor(this.context.getColor(R.color.system_syan));
                    this.colorsButton.setBackgroundColor(this.context.getColor(R.color.system_syan));
                } else if (this.bucketMode == 1) {
                    this.faceButton.setBackgroundColor(this.context.getColor(R.color.system_syan));
                    this.connectedButton.setBackgroundColor(this.context.getColor(R.color.system_primary));
                    this.colorsButton.setBackgroundColor(this.context.getColor(R.color.system_syan));
                } else if (this.bucketMode == 2) {
                    this.faceButton.setBackgroundColor(this.context.getColor(R.color.system_syan));
                    this.connectedButton.setBackgroundColor(this.context.getColor(R.color.system_syan));
                    this.colorsButton.setBackgroundColor(this.context.getColor(R.color.system_primary));
                }
            } else if (this.settingType == 1) {
                this.sliderValue = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_bucket_opacity", 100);
                this.sliderValueText.setText(this.sliderValue + "%");
                this.slider.setProgress(this.sliderValue);
                this.slider.setMax(100);
            } else if (this.settingType == 5) {
                this.sliderValue = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_bucket_tolerance", 0);
                this.sliderValueText.setText(this.sliderValue + "%");
                this.slider.setProgress(this.sliderValue);
                this.slider.setMax(100);
            }
        } else if (usageId == 6) {
            if (this.settingType == 6) {
                // Highlights the icon whose index equals the stored patternType and dims the rest.
                // Example: patternType 2 highlights the icon with id patternIds[2], which shows
                // the pattern2 image; a stored value outside 0 to 4 leaves all five dimmed.
                this.patternType = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_brush_pattern", 0);
                for (i = 0; i < this.patternIds.length; i++) {
                    ImageView imageView = (ImageView) this.findViewById(this.patternIds[i]);
                    // The null check skips lookups when the icons are not children of this card.
                    if (imageView != null) {
                        if (i == this.patternType) {
                            imageView.setColorFilter(this.context.getColor(R.color.system_primary));
                            imageView.setAlpha(1.0f);
                        } else {
                            imageView.setColorFilter(this.context.getColor(R.color.text_b1));
                            imageView.setAlpha(0.33f);
                        }
                    }
                }
            } else if (this.settingType == 1) {
                this.sliderValue = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_brush_opacity", 100);
                this.sliderValueText.setText(this.sliderValue + "%");
                this.slider.setProgress(this.sliderValue);
                this.slider.setMax(100);
            } else if (this.settingType == 2) {
                this.sliderValue = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_brush_dither", 0);
                this.sliderValueText.setText(this.sliderValue + "%");
                this.slider.setProgress(this.sliderValue);
                this.slider.setMax(100);
            }
        } else if (usageId == 7) {
            if (this.settingType == 7) {
                // Same highlight loop for the four style icons: styleType 0 marks the icon with id
                // styleIds[0], which shows the style3 image.
                this.styleType = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_shape_style", 0);
                for (i = 0; i < this.styleIds.length; i++) {
                    ImageView imageView = (ImageView) this.findViewById(this.styleIds[i]);
                    if (imageView != null) {
                        if (i == this.styleType) {
                            imageView.setColorFilter(this.context.getColor(R.color.system_primary));
                            imageView.setAlpha(1.0f);
                        } else {
                            imageView.setColorFilter(this.context.getColor(R.color.text_b1));
                            imageView.setAlpha(0.33f);
                        }
                    }
                }
            } else if (this.settingType == 1) {
                this.sliderValue = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_shape_opacity", 100);
                this.sliderValueText.setText(this.sliderValue + "%");
                this.slider.setProgress(this.sliderValue);
                this.slider.setMax(100);
            } else if (this.settingType == 2) {
                this.sliderValue = StoragePaths.getPreferences().getInt("intent_key_skin_create_setting_shape_dither", 0);
                this.sliderValueText.setText(this.sliderValue + "%");
                this.slider.setProgress(this.sliderValue);
                this.slider.setMax(100);
            }
        }
    }

    // Without an attached skin activity the update goes out as a global broadcast.
    public static void sendUpdate(SkinSettingView settingView, CABroadcast.Action action, Intent intent) {
        // With a current skin activity, the given action, the activity returned by requireActivity
        // and the intent go to its onAction.
        if (CAApplication.getInstance().currentSkinActivity != null) {
            CAApplication.getInstance().currentSkinActivity.onAction(action, CAApplication.requireActivity(), intent);
        } else {
            // This path always sends FilterSliderUpdated whatever action was passed, and the
            // settingView argument is not read on either path.
            CABroadcast.sendBroadcast(CABroadcast.Action.FilterSliderUpdated, intent);
        }
    }
}
