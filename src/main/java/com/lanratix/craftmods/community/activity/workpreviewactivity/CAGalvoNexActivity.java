/*
 * Previews a single material model or community work. The screen has a titled header with a report
 * icon, a CommentView preview area, and a bottom action bar. isLoginActivity takes both objects
 * from the intent; onSaveInstanceState writes them as Serializable under fixed keys, and onCreate
 * reads them back. The preview type prefers the material model, while the title and work ID prefer
 * the community work. onActivityResult continues a download or opens the skin editor when request
 * 6 or 26 returns OK with the diamond flag. logKeyboardHeight keeps the comment input bar above
 * the keyboard, and showThanksView overlays a ThanksView or sends a logged-out user to login.
 */
package com.lanratix.craftmods.community.activity.workpreviewactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.community.activity.workpreviewactivity.bottomview.CAGalvoNexBottomView;
import com.lanratix.craftmods.community.view.commentview.cell.CACommentPreview;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAMaterialModel;

import callback.ActionCallback;

import app.ui2.BaseActivity;

import community.comment.view.CommentView;

import ui.community.CommunityWorkCard;

import app.thanks2.ThanksView;

import navigation.Callbacks;

import app.galvonex.GalvoNexCallback;
import app.galvonex.GalvoNexHolder;
import app.galvonex.ActivityRef;

import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;

import util.DisplayUtils;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

public class CAGalvoNexActivity extends BaseActivity {
    public CAMaterialModel materialModel;
    public CommentView previewView;
    public CAGalvoNexBottomView bottomView;
    public CommunityWorkCard extraHelper;
    /**
     * This holds the ThanksView that showThanksView last added.
     */
    public ThanksView extraView;
    public CACommunityWork communityWork;
    public static final int defaultPreviewCode = 0;

    @Override
    public final boolean isLoginActivity() {
        // 从期望的意图中获取额外数据
        CAIntentExtra intentExtra = this.intentExtra;
        // Either value may be null; onCreate picks the preview type, title and work ID from
        // whichever is present.
        this.materialModel = intentExtra.materialModel;
        this.communityWork = intentExtra.communityWork;

        // 应用沉浸式用户界面并启用布局监听
        this.applyImmersiveUi();
        this.watchLayout = true;

        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // 如果存在材料模型，则保存到Bundle中
        if (null != this.materialModel) {
            // The keys must match those read in onCreate; a null field is simply not written.
            outState.putSerializable("kSaveMaterialModelKey", this.materialModel);
        }

        // 如果存在社区作品，则保存到Bundle中
        if (null != this.communityWork) {
            outState.putSerializable("kSaveCommunityWorkKey", this.communityWork);
        }

        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!initialized) {
            return;
        }

        // Only non-null saved values replace the fields, so a missing key keeps the value taken
        // from the intent.
        if (null != savedInstanceState) {
            // 从Bundle中恢复材料模型
            if (savedInstanceState.getSerializable("kSaveMaterialModelKey") != null) {
                this.materialModel = (CAMaterialModel) savedInstanceState.getSerializable("kSaveMaterialModelKey");
            }

            // 从Bundle中恢复社区作品
            if (savedInstanceState.getSerializable("kSaveCommunityWorkKey") != null) {
                this.communityWork = (CACommunityWork) savedInstanceState.getSerializable("kSaveCommunityWorkKey");
            }
        }

        // 初始化主布局
        this.rootLayout = new RelativeLayout(this);
        this.rootLayout.setBackgroundColor(getColor(R.color.bg_pagebrown));
        androidx.activity.b_2.m(-1, -1, this.rootLayout);
        this.setContentView(this.rootLayout);

        // 初始化导航栏
        Callbacks navigationBar = new Callbacks(this);
        // The title is chosen in this order: the work title, then the material's localized name,
        // then an empty string.
        String titleText = this.communityWork != null ? this.communityWork.getTitle() :
                (this.materialModel != null ? this.materialModel.getLocalizedName() : "");
        navigationBar.setText(titleText);
        // The right item shows the report icon, and its taps reach GalvoNexCallback together with
        // the other header events.
        navigationBar.setShowRigthItem(true);
        navigationBar.setRightImageName(R.mipmap.system_icon_report_24);

        GalvoNexCallback navigationBarListener = new GalvoNexCallback(this);
        navigationBar.listener = navigationBarListener;

        RelativeLayout.LayoutParams navigationBarParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(44.0F) + DisplayUtils.statusBarHeight(this));
        navigationBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.rootLayout.addView(navigationBar, navigationBarParams);

        // 初始化预览控件
        this.previewView = new CommentView(this);
        CACommentPreview.CAGalvoNexType previewType;
        if (null != this.materialModel) {
            // For a material model, a skin maps to Skin, otherwise a skin pack maps to SkinPack,
            // and anything else maps to Material.
            previewType = this.materialModel.isSkin()
                    ? CACommentPreview.CAGalvoNexType.CAGalvoNexTypeSkin
                    : (this.materialModel.isSkinPack() ? CACommentPreview.CAGalvoNexType.CAGalvoNexTypeSkinPack : CACommentPreview.CAGalvoNexType.CAGalvoNexTypeMaterial);
        } else if (null != this.communityWork) {
            // Traced for a community work: a skin that is not a pack gives Skin; a skin that is a
            // pack gives SkinPack; a non-skin of sound type gives Sound; everything else gives
            // Material.
            previewType = (!this.communityWork.isSkin() || this.communityWork.isPack)
                    ? ((this.communityWork.isSkin() && this.communityWork.isPack) ? CACommentPreview.CAGalvoNexType.CAGalvoNexTypeSkinPack : (this.communityWork.getWorkType() == CACommunityWork.CAWorkType.CAWorkTypeSound ? CACommentPreview.CAGalvoNexType.CAGalvoNexTypeSound : CACommentPreview.CAGalvoNexType.CAGalvoNexTypeMaterial))
                    : CACommentPreview.CAGalvoNexType.CAGalvoNexTypeSkin;
        } else {
            // With neither object present, the type falls back to Material.
            d_2.e();
            previewType = CACommentPreview.CAGalvoNexType.CAGalvoNexTypeMaterial;
        }
        this.previewView.setPreviewType(previewType);

        // The work ID is communityWork.workID, else materialModel.materialID, else null.
        String workId = this.communityWork != null ? this.communityWork.workID :
                (this.materialModel != null ? this.materialModel.materialID : null);
        this.previewView.setWorkID(workId);

        this.previewView.setMaterialModel(this.materialModel);
        this.previewView.work = this.communityWork;

        GalvoNexHolder previewViewListener = new GalvoNexHolder(this);
        this.previewView.pageListener = previewViewListener;

        RelativeLayout.LayoutParams previewViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        previewViewParams.topMargin = DisplayUtils.dpToPx(44.0F) + DisplayUtils.statusBarHeight(this);
        // The bottom margin equals the bottom bar height, so the preview ends above the bar. With
        // a status bar the height is 60dp plus its height; without one it is a flat 70dp. For
        // example, at density 2 with a 48px status bar it is 168px.
        previewViewParams.bottomMargin = DisplayUtils.statusBarHeight(this) > 0
                ? DisplayUtils.dpToPx(60.0F) + DisplayUtils.statusBarHeight(this)
                : DisplayUtils.dpToPx(70.0F);

        this.rootLayout.addView(this.previewView, previewViewParams);

        // 初始化底部视图
        RelativeLayout.LayoutParams bottomViewParams = o0_2.a(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.statusBarHeight(this) > 0
                        ? DisplayUtils.dpToPx(60.0F) + DisplayUtils.statusBarHeight(this)
                        : DisplayUtils.dpToPx(70.0F),
                RelativeLayout.ALIGN_PARENT_BOTTOM);

        this.bottomView = new CAGalvoNexBottomView(this);
        this.rootLayout.addView(this.bottomView, bottomViewParams);

        // The bottom view receives both objects, and either may be null.
        this.bottomView.setCommunityWork(this.communityWork);
        this.bottomView.setMaterialModel(this.materialModel);

        ActionCallback bottomViewListener = new ActionCallback(this,13);
        this.bottomView.host = bottomViewListener;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 6) {
            // A resultCode of -1 is Activity.RESULT_OK; request 6 resumes the download only when
            // the returned intent sets diamond_consume_flag.
            if (resultCode == -1) {
                // 从Intent中获取额外数据
                boolean shoudComsumeCash = data.getBooleanExtra("diamond_consume_flag", false);
                if (shoudComsumeCash) {
                    // 如果已消耗钻石，则执行下载操作
                    this.bottomView.downloadMaterial(true);
                } else {
                    d_2.e();
                }
            }
        } else if (33 == requestCode) {
            if (resultCode == -1) {
                // Request 33 acts only on an OK result that carries data.
                if (data != null) {
                    d_2.e();
                }
            }
        } else if (requestCode == 26) {
            // Request 26 follows the same pattern as request 6 but opens the skin editor instead
            // of downloading.
            if (resultCode == -1) {
                // 从Intent中获取额外数据
                boolean shoudComsumeCash = data.getBooleanExtra("diamond_consume_flag", false);
                if (shoudComsumeCash) {
                    // 如果已消耗钻石，则打开皮肤编辑器
                    this.bottomView.openSkinEditor();
                } else {
                    d_2.e();
                }
            }
        }

    }

    @Override
    public final void logKeyboardHeight(int height) {
        super.logKeyboardHeight(height);

        // 调整评论视图的底部边距以适应键盘高度
        RelativeLayout.LayoutParams replyBarLayout = (RelativeLayout.LayoutParams) this.previewView.inputBar.getLayoutParams();
        // A height above 100 counts as an open keyboard and lifts the bar by that amount.
        // Otherwise the margin is -52dp, about -104px at density 2, which pushes the bar below the
        // bottom edge.
        if (height > 100) {
            replyBarLayout.bottomMargin = height;
        } else {
            replyBarLayout.bottomMargin = DisplayUtils.dpToPx(-52.0F);
        }

        this.previewView.inputBar.setLayoutParams(replyBarLayout);
        // Raises the bar above its siblings, including the bottom view added later in onCreate.
        this.previewView.inputBar.bringToFront();
    }

    public final void showThanksView() {
        // A logged-out user is sent to CALoginActivity, and the method returns before the input
        // bar or overlay is touched.
        if (!CACommunityServer.instance.isLoggedIn()) {
            startActivity(BaseActivity.createIntent(this, CALoginActivity.class, null, true));
            return;
        }
        // Resets the comment input before the overlay covers it.
        this.previewView.inputBar.resetInput(null);
        ThanksView thanksView = new ThanksView(this);
        thanksView.callback = new ActivityRef(this);
        // When the page was opened with only a material model, the user passed here is null.
        thanksView.setCommunityUser(this.communityWork != null ? this.communityWork.user : null);
        this.extraView = thanksView;
        // The view is added last at full size, so it covers the header, preview and bottom bar.
        this.rootLayout.addView(thanksView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
