package com.lanratix.craftmods.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ImagePickerAdapter;
import app.decoration.LastItemSpacingDecoration;
import app.ui2.BaseActivity;
import ui.PublishButtonOutlineProvider;
import ui.PostCardOutlineProvider;
import ui.PictureAreaOutlineProvider;
import ui.TitleAreaOutlineProvider;
import ui.DescriptionAreaOutlineProvider;
import app.ui2.TitleInputOutlineProvider;
import app.ui2.DescriptionInputOutlineProvider;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import java.util.ArrayList;

public class CAPostActivity extends BaseActivity {

    public ArrayList<String> pictures;
    public static final int defaultIndex;
    public RecyclerView pictureList;
    public EditText titleInput;
    public EditText descriptionInput;

    static {
        defaultIndex = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if (!initialized) {
            return;
        }

        rootLayout = new RelativeLayout(this);
        s0_2.o(-1, -1, rootLayout);
        rootLayout.setBackgroundColor(getColor(R.color.home_content_color));
        setContentView(rootLayout);

        RelativeLayout stateLayout = new RelativeLayout(this);
        stateLayout.setId(R.id.home_statebar_id);
        stateLayout.setBackgroundColor(getColor(R.color.bg_nav));
        RelativeLayout.LayoutParams stateLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(DisplayUtils.useDpSizes(this) ? 20.0F : 35.0F));
        stateLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(stateLayout, stateLayoutParams);

        RelativeLayout titleLayout = new RelativeLayout(this);
        titleLayout.setId(R.id.post_title_id);
        titleLayout.setBackgroundColor(getColor(R.color.bg_nav));
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.useDpSizes(this) ? DisplayUtils.dpToPx(44.0F) : DisplayUtils.scaledSize(127));
        titleLayoutParams.addRule(RelativeLayout.BELOW, R.id.home_statebar_id);
        rootLayout.addView(titleLayout, titleLayoutParams);

        ImageView closeImage = new ImageView(this);
        RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(-2, -2);
        androidx.appcompat.widget.s0_2.p(29, closeImageParams, DisplayUtils.scaledSize(29), DisplayUtils.scaledSize(29), 0, RelativeLayout.ALIGN_PARENT_LEFT);
        closeImage.setImageResource(R.mipmap.system_icon_close_24);
        titleLayout.addView(closeImage, closeImageParams);
        closeImage.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 13));

        TextView titleLabel = new TextView(this);
        titleLabel.setText(getString(R.string.post));
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, androidx.appcompat.widget.s0_2.b(CATypefaceUtils.Font.SafFix, titleLabel, 49));
        titleLabel.setTextColor(getColor(R.color.text_w1));
        RelativeLayout.LayoutParams titleLabelParams = new RelativeLayout.LayoutParams(-2, -2);
        titleLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(titleLabel, titleLabelParams);

        RelativeLayout sendLayout = new RelativeLayout(this);
        sendLayout.setBackgroundColor(getColor(R.color.system_syan));
        sendLayout.setClipToOutline(true);
        sendLayout.setOutlineProvider(new PublishButtonOutlineProvider());
        RelativeLayout.LayoutParams sendLayoutParams = new RelativeLayout.LayoutParams(DisplayUtils.scaledSize(193), DisplayUtils.scaledSize(81));
        sendLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sendLayoutParams.setMargins(0, DisplayUtils.scaledSize(23), DisplayUtils.scaledSize(29), DisplayUtils.scaledSize(23));
        titleLayout.addView(sendLayout, sendLayoutParams);

        TextView sendLabel = new TextView(this);
        sendLabel.setText(getString(R.string.publish));
        sendLabel.setGravity(Gravity.CENTER);
        sendLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, androidx.appcompat.widget.s0_2.b(CATypefaceUtils.Font.Baloo2Bold, sendLabel, 43));
        sendLabel.setTextColor(getColor(R.color.text_w1));
        sendLabel.setOnClickListener(new com.amplifyframework.devmenu.c_2(this, 11));
        RelativeLayout.LayoutParams sendLabelParams = new RelativeLayout.LayoutParams(DisplayUtils.scaledSize(193), DisplayUtils.scaledSize(81));
        titleLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        sendLayout.addView(sendLabel, sendLabelParams);

        LinearLayout contentLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams contentLayoutParams = t_2.e(-1, -1, 3, R.id.post_title_id);
        rootLayout.addView(contentLayout, contentLayoutParams);

        LinearLayout reviewLayout = new LinearLayout(this);
        reviewLayout.setOrientation(LinearLayout.VERTICAL);
        reviewLayout.setClipToOutline(true);
        reviewLayout.setOutlineProvider(new PostCardOutlineProvider());
        reviewLayout.setBackgroundColor(getColor(R.color.bg_card));
        LinearLayout.LayoutParams reviewLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        reviewLayoutParams.setMargins(DisplayUtils.scaledSize(29), DisplayUtils.scaledSize(29), DisplayUtils.scaledSize(29), DisplayUtils.scaledSize(29));
        contentLayout.addView(reviewLayout, reviewLayoutParams);

        LinearLayout pictureLayout = new LinearLayout(this);
        pictureLayout.setClipToOutline(true);
        pictureLayout.setOrientation(LinearLayout.HORIZONTAL);
        pictureLayout.setOutlineProvider(new PictureAreaOutlineProvider());
        pictureLayout.setBackgroundColor(getColor(R.color.bg_card_item));
        LinearLayout.LayoutParams pictureLayoutParams = new LinearLayout.LayoutParams(-1, DisplayUtils.scaledSize(334));
        pictureLayoutParams.setMargins(DisplayUtils.scaledSize(29), DisplayUtils.scaledSize(29), DisplayUtils.scaledSize(29), 0);
        reviewLayout.addView(pictureLayout, pictureLayoutParams);

        pictureList = new RecyclerView(this, null);
        pictureList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pictureList.setLayoutParams(new ViewGroup.LayoutParams(-2, -1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        pictureList.setLayoutManager(layoutManager);
        androidx.appcompat.widget.s0_2.q(pictureList);
        pictureList.addItemDecoration(new LastItemSpacingDecoration(DisplayUtils.scaledSize(29), DisplayUtils.scaledSize(29)));
        ImagePickerAdapter adapter = new ImagePickerAdapter(pictures);
        pictureList.setAdapter(adapter);
        pictureLayout.addView(pictureList);

        LinearLayout topicLayout = new LinearLayout(this);
        topicLayout.setClipToOutline(true);
        topicLayout.setOutlineProvider(new TitleAreaOutlineProvider());
        topicLayout.setBackgroundColor(getColor(R.color.bg_card_item));
        LinearLayout.LayoutParams topicLayoutParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(48.0F));
        topicLayoutParams.setMargins(DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(10.0F), 0);
        reviewLayout.addView(topicLayout, topicLayoutParams);

        LinearLayout inputLayout = new LinearLayout(this);
        inputLayout.setClipToOutline(true);
        inputLayout.setOutlineProvider(new DescriptionAreaOutlineProvider());
        inputLayout.setBackgroundColor(getColor(R.color.bg_card_item));
        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        inputLayoutParams.setMargins(DisplayUtils.scaledSize(29), DisplayUtils.scaledSize(29), DisplayUtils.scaledSize(29), DisplayUtils.scaledSize(29));
        reviewLayout.addView(inputLayout, inputLayoutParams);

        titleInput = new EditText(this);
        titleInput.setHint(getString(R.string.post_title));
        titleInput.setHintTextColor(getColor(R.color.text_b4));
        titleInput.setPadding(DisplayUtils.scaledSize(23), DisplayUtils.scaledSize(17), DisplayUtils.scaledSize(23), DisplayUtils.scaledSize(14));
        titleInput.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        titleInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.scaledTextSize(37));
        titleInput.setBackgroundColor(getColor(R.color.text_w1));
        titleInput.setClipToOutline(true);
        titleInput.setSingleLine();
        titleInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        titleInput.setOutlineProvider(new TitleInputOutlineProvider());
        RelativeLayout.LayoutParams titleInputParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(32.0F));
        titleInputParams.setMargins(DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(8.0F), DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(8.0F));
        titleInputParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        topicLayout.addView(titleInput, titleInputParams);

        descriptionInput = new EditText(this);
        descriptionInput.setHint(getString(R.string.post_description));
        descriptionInput.setHintTextColor(getColor(R.color.text_b4));
        descriptionInput.setPadding(DisplayUtils.scaledSize(23), DisplayUtils.scaledSize(12), DisplayUtils.scaledSize(23), DisplayUtils.scaledSize(12));
        descriptionInput.setGravity(Gravity.START);
        descriptionInput.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        descriptionInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.scaledTextSize(37));
        descriptionInput.setBackgroundColor(getColor(R.color.text_w1));
        descriptionInput.setSingleLine();
        descriptionInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        descriptionInput.setClipToOutline(true);
        descriptionInput.setOutlineProvider(new DescriptionInputOutlineProvider());
        RelativeLayout.LayoutParams descriptionInputParams = new RelativeLayout.LayoutParams(-1, -1);
        descriptionInputParams.setMargins(DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(8.0F), DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(8.0F));
        descriptionInputParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        inputLayout.addView(descriptionInput, descriptionInputParams);
    }

    @Override
    public final boolean isLoginActivity(){
        pictures = new ArrayList<>();
        pictures.add(null);
        applyImmersiveUi();
        return true;
    }
}
