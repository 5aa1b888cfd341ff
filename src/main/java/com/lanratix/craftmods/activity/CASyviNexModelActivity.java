/*
 * Lets the user choose one of four skin models, classic, slim, classic HD or slim HD, before
 * opening the skin editor. Each of the four tiles uses this activity as its click listener.
 * onClick paints all tiles white, highlights the tapped one and writes the model id, texture scale
 * and title into the shared userWork. onCreate simulates a tap on the classic tile, so userWork is
 * already filled when Start is pressed. Start opens CASyviNexActivity with userWork's extras under
 * request code 8. Either an OK result for that code or a PublishFinished broadcast closes this
 * screen. The broadcast listener is added at the end of onCreate and removed in onDestroy.
 */
package com.lanratix.craftmods.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.t_2;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.s0_2;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.List;

import util.DisplayUtils;
import app.ui2.BaseActivity;
import app.ui2.ButtonOutlineProvider;
import app.ui2.CardOutlineProvider;
import app.ui2.TagOutlineProvider;
import app.ui3.ModelTypeCellView;

public class CASyviNexModelActivity extends BaseActivity implements View.OnClickListener{

    public static final int defaultCode = 0;

    /**
     * Set in isLoginActivity to the first entry of intentExtra.challenges. It stays null when that
     * list is null or empty.
     */
    public CACommunityChallenge challenge;
    /**
     * Created once with the activity and changed in place by every tile tap. Its fields are what
     * Start passes to the editor.
     */
    public final CAUserWork userWork = new CAUserWork();

    //Activity 结束监听
    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent intent){
        super.onAction(action, context, intent);
        if(CABroadcast.Action.PublishFinished == action){
            finish();
        }
    }

    //activity 结果回调处理
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(8 == requestCode && Activity.RESULT_OK == resultCode) {
            Intent extraIntent = BaseActivity.createExtraIntent(null);
            setResult(Activity.RESULT_CANCELED, extraIntent);
            setResult(Activity.RESULT_OK, extraIntent);
            finish();
        }
    }

    @Override
    public void onClick(@Nullable View view){
        // onCreate passes the result of findViewById straight in, so a missing view arrives here
        // as null and is ignored.
        if(view == null){return;}
        // Clicks from anything other than a model tile fall through with no effect.
        if(view instanceof ModelTypeCellView){
            //先把四个按钮都设置成白色背景
            int[] cellIdArray = new int[]{
                    R.id.dress_up_model_content_classic_id,
                    R.id.dress_up_model_content_slim_id,
                    R.id.dress_up_model_content_classicHD_id,
                    R.id.dress_up_model_content_slimHD_id
            };
            // The bound of 4 matches cellIdArray. Every id must resolve to a tile already in the
            // layout, otherwise cell is null and the next line throws. For this reason the first
            // call from onCreate comes after all four tiles are added.
            for(int i=0; i<4; i++){
                ModelTypeCellView cell = findViewById(cellIdArray[i]);
                cell.setBackgroundColor(cell.context.getColor(R.color.system_white));
            }
            //当前点击的按钮背景设置成主题色
            ModelTypeCellView clickCell = (ModelTypeCellView) view;
            // Repainting all tiles first and then this one means exactly one tile shows the
            // primary colour, even when the same tile is tapped twice.
            clickCell.setBackgroundColor(clickCell.context.getColor(R.color.system_primary));

            // Each branch sets the skin work type, the decorate flag and the "Dress Up" title. The
            // branches differ only in model id and scale: classic gives steve at 1, slim gives
            // alex at 1, classic HD gives steve at 2, and slim HD gives alex at 2. For example,
            // tapping the slim HD tile leaves skinModelID "alex" and textureScale 2.
            if(view.getId() == R.id.dress_up_model_content_classic_id){
                userWork.workType = CAUserWork.CAWorkType.CAWorkTypeSkin;
                userWork.isDecorate = true;
                userWork.skinModelID = "steve";
                userWork.textureScale = 1;
                userWork.title = "Dress Up";
            }else if(view.getId() == R.id.dress_up_model_content_slim_id){
                userWork.workType = CAUserWork.CAWorkType.CAWorkTypeSkin;
                userWork.isDecorate = true;
                userWork.skinModelID = "alex";
                userWork.textureScale = 1;
                userWork.title = "Dress Up";
            }else if(view.getId() == R.id.dress_up_model_content_classicHD_id){
                userWork.workType = CAUserWork.CAWorkType.CAWorkTypeSkin;
                userWork.isDecorate = true;
                userWork.skinModelID = "steve";
                userWork.textureScale = 2;
                userWork.title = "Dress Up";
            }else if(view.getId() == R.id.dress_up_model_content_slimHD_id){
                userWork.workType = CAUserWork.CAWorkType.CAWorkTypeSkin;
                userWork.isDecorate = true;
                userWork.skinModelID = "alex";
                userWork.textureScale = 2;
                userWork.title = "Dress Up";
            }
        }
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(false == initialized){
            return;
        }

        RelativeLayout.LayoutParams layoutParams;

        //设置rootLayout大小为整个窗口大小
        rootLayout = new RelativeLayout(this);
        s0_2.o(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, rootLayout);
        rootLayout.setBackgroundColor(getColor(R.color.dress_up_model_bg_color));
        setContentView(rootLayout);

        //状态栏布局
        {
            RelativeLayout stateBarLayout = new RelativeLayout(this);
            stateBarLayout.setId(R.id.home_statebar_id);
            stateBarLayout.setBackgroundColor(getColor(R.color.bg_nav));
            // The strip is 20dp tall on tablets and 35dp otherwise, pinned to the top.
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)DisplayUtils.dpToPx(DisplayUtils.isTablet(this) ? 20 : 35));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rootLayout.addView(stateBarLayout, layoutParams);
        }
        RelativeLayout titleLayout;
        //标题布局
        {
            titleLayout = new RelativeLayout(this);
            titleLayout.setId(R.id.dress_up_model_title_id);
            titleLayout.setBackgroundColor(getColor(R.color.bg_nav));
            // The title bar is 44dp on tablets and DisplayUtils.scaledPx(127) elsewhere, placed
            // below the strip.
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(DisplayUtils.isTablet(this) ? DisplayUtils.dpToPx(44) : DisplayUtils.scaledPx(127)));
            layoutParams.addRule(RelativeLayout.BELOW, R.id.home_statebar_id);
            rootLayout.addView(titleLayout, layoutParams);
        }
        //关闭按钮
        {
            ImageView closeButton = new ImageView(this);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            s0_2.p(29, layoutParams, DisplayUtils.scaledPx(29), DisplayUtils.scaledPx(29), 0, 9);
            closeButton.setImageResource(R.mipmap.system_icon_close_24);
            titleLayout.addView(closeButton, layoutParams);
            closeButton.setOnClickListener(view -> finish());
        }
        //标题
        {
            TextView titleLabel = new TextView(this);
            titleLabel.setText(getString(R.string.dress_up));
            titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, s0_2.b(CATypefaceUtils.Font.SafFix, titleLabel, 49));
            titleLabel.setTextColor(getColor(R.color.text_w1));
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleLayout.addView(titleLabel, layoutParams);
        }
        {
            TextView buttonStart = new TextView(this);
            // This id is the anchor for the card's ABOVE rule and is also passed to loadBannerAd,
            // so it has to be set here.
            buttonStart.setId(R.id.dress_up_model_bottom_start_id);
            buttonStart.setText(getString(R.string.start));
            buttonStart.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2Bold));
            buttonStart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            buttonStart.setTextColor(getColor(R.color.text_w1));
            buttonStart.setGravity(Gravity.CENTER);
            buttonStart.setBackgroundColor(getColor(R.color.system_primary));
            buttonStart.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            buttonStart.setClipToOutline(true);
            buttonStart.setOutlineProvider(new ButtonOutlineProvider());
            //按钮点击事件
            buttonStart.setOnClickListener(v -> {
                if(userWork.skinModelID == null || userWork.skinModelID.isEmpty()){
                    Toast.makeText(this, "userWork can not nil", Toast.LENGTH_LONG).show();
                }else {
                    Intent intent = BaseActivity.createIntent(this, CASyviNexActivity.class, userWork.createIntentExtra(), true);
                    startActivityForResult(intent, 8);
                }
            });

            // The button is 52dp tall, with 10dp side margins and a 34dp gap above the bottom
            // edge.
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)DisplayUtils.dpToPx(52));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.leftMargin = (int)DisplayUtils.dpToPx(10);
            layoutParams.rightMargin = (int)DisplayUtils.dpToPx(10);
            layoutParams.bottomMargin = (int)DisplayUtils.dpToPx(34);
            rootLayout.addView(buttonStart, layoutParams);
        }
        RelativeLayout modelContentLayout;
        {
            modelContentLayout = new RelativeLayout(this);
            modelContentLayout.setBackgroundColor(getColor(R.color.bg_card));
            modelContentLayout.setClipToOutline(true);
            modelContentLayout.setOutlineProvider(new CardOutlineProvider());
            RelativeLayout.LayoutParams layoutParam = t_2.e(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.BELOW, R.id.dress_up_model_title_id);
            // With BELOW the title and ABOVE the Start button, the card stretches over the space
            // between them, inset 10dp on every side.
            layoutParam.addRule(RelativeLayout.ABOVE, R.id.dress_up_model_bottom_start_id);
            layoutParam.setMargins((int)DisplayUtils.dpToPx(10), (int)DisplayUtils.dpToPx(10), (int)DisplayUtils.dpToPx(10), (int)DisplayUtils.dpToPx(10));
            rootLayout.addView(modelContentLayout, layoutParam);
        }
        //model
        {
            TextView modelLabel = new TextView(this);
            modelLabel.setId(R.id.dress_up_model_content_model_id);
            modelLabel.setText(getString(R.string.model));
            modelLabel.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
            modelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            modelLabel.setTextColor(getColor(R.color.text_w1));
            modelLabel.setBackgroundColor(getColor(R.color.text_b3));
            modelLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            modelLabel.setClipToOutline(true);
            modelLabel.setOutlineProvider(new TagOutlineProvider());
            // The Model tag has a fixed 61 by 24 dp size and sits 13dp from the card's top.
            layoutParams = new RelativeLayout.LayoutParams((int)DisplayUtils.dpToPx(61), (int)DisplayUtils.dpToPx(24));
            layoutParams.leftMargin = t_2.c(layoutParams, RelativeLayout.ALIGN_PARENT_LEFT, 10, 10.0F);
            layoutParams.topMargin = (int)DisplayUtils.dpToPx(13);
            modelLabel.setLayoutParams(layoutParams);
            modelContentLayout.addView(modelLabel);
        }
        //classic
        {
            ModelTypeCellView classicLabel = new ModelTypeCellView(this, R.string.classic);
            classicLabel.setId(R.id.dress_up_model_content_classic_id);
            // The cast relies on ModelTypeCellView having already set RelativeLayout.LayoutParams
            // on itself; the margins are then changed in place.
            layoutParams = (RelativeLayout.LayoutParams) classicLabel.getLayoutParams();
            layoutParams.leftMargin = t_2.d(layoutParams, RelativeLayout.BELOW, R.id.dress_up_model_content_model_id, RelativeLayout.ALIGN_PARENT_LEFT, 10);
            layoutParams.rightMargin = (int)DisplayUtils.dpToPx(5);
            layoutParams.topMargin = (int)DisplayUtils.dpToPx(8);
            classicLabel.setOnClickListener(this);
            modelContentLayout.addView(classicLabel);
        }
        //slim
        {
            ModelTypeCellView slimLabel = new ModelTypeCellView(this, R.string.slim);
            slimLabel.setId(R.id.dress_up_model_content_slim_id);
            layoutParams = (RelativeLayout.LayoutParams) slimLabel.getLayoutParams();
            layoutParams.leftMargin = t_2.d(layoutParams, RelativeLayout.RIGHT_OF, R.id.dress_up_model_content_classic_id, RelativeLayout.ALIGN_PARENT_RIGHT, 5);
            layoutParams.rightMargin = (int)DisplayUtils.dpToPx(10);
            layoutParams.topMargin = (int)DisplayUtils.dpToPx(45);
            slimLabel.setOnClickListener(this);
            modelContentLayout.addView(slimLabel);
        }
        //classicHD
        {
            ModelTypeCellView classicHDLabel = new ModelTypeCellView(this, R.string.classic_hd);
            classicHDLabel.setId(R.id.dress_up_model_content_classicHD_id);
            layoutParams = (RelativeLayout.LayoutParams) classicHDLabel.getLayoutParams();
            layoutParams.leftMargin = t_2.d(layoutParams, RelativeLayout.BELOW, R.id.dress_up_model_content_classic_id, RelativeLayout.ALIGN_PARENT_LEFT, 10);
            layoutParams.rightMargin = (int)DisplayUtils.dpToPx(5);
            layoutParams.topMargin = (int)DisplayUtils.dpToPx(10);
            classicHDLabel.setOnClickListener(this);
            modelContentLayout.addView(classicHDLabel);
        }
        //slimHD
        {
            ModelTypeCellView slimHDLabel = new ModelTypeCellView(this, R.string.slim_hd);
            slimHDLabel.setId(R.id.dress_up_model_content_slimHD_id);
            layoutParams = (RelativeLayout.LayoutParams) slimHDLabel.getLayoutParams();
            layoutParams.leftMargin = t_2.d(layoutParams, RelativeLayout.BELOW, R.id.dress_up_model_content_slim_id, RelativeLayout.ALIGN_PARENT_RIGHT, 5);
            layoutParams.rightMargin = (int)DisplayUtils.dpToPx(10);
            layoutParams.topMargin = (int)DisplayUtils.dpToPx(10);
            slimHDLabel.setOnClickListener(this);
            modelContentLayout.addView(slimHDLabel);
        }

        // The simulated tap highlights classic and fills userWork with steve at scale 1, so Start
        // works before any tap. It has to come after all four tiles are added, because onClick
        // looks each one up by id.
        onClick(findViewById(R.id.dress_up_model_content_classic_id));

        // The banner is given the Start button's id.
        loadBannerAd(R.id.dress_up_model_bottom_start_id);

        // Paired with removeListener in onDestroy, so the broadcast stops reaching this activity
        // once it is destroyed.
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.PublishFinished);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.PublishFinished);
    }

    @Override
    public final boolean isLoginActivity(){
        applyImmersiveUi();

        CAConstUtils.CAEditorSource source = CAConstUtils.CAEditorSource.CAEditorSourceLibraryHome;
        List<CACommunityChallenge> challenges = intentExtra.challenges;
        if(challenges != null && challenges.size() > 0){
            this.challenge = challenges.get(0);
        }

        return true;
    }
}
