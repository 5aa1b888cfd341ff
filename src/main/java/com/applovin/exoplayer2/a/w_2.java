package com.applovin.exoplayer2.a;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanratix.craftmods.activity.CAExploreChallengeInfoActivity;
import com.lanratix.craftmods.activity.CAExploreChallengeSeeMoreActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityChallenge;

import app.adapter.AchievementAdapter2;
import app.adapter.ChallengeAdapter;
import app.adapter.GameItemAdapter2;
import app.adapter.MessageAdapter;
import app.adapter.StringListAdapter;
import app.addon.view.AddonBehaviorView;
import app.chat.report.ReportDialogs;
import app.chat.ui.ChatMessageItemView;
import app.editor.CustomSkinEditorView;
import app.editor.ScaledBitmapCallback;
import app.ui.RecipeGridView;
import app.ui.SkinPreviewView;
import app.ui2.BaseActivity;
import app.ui3.ActionSheet;
import app.components.property.ResultTitleComponent;
import editor.shield.ShieldItemEditor;
import skin.preview.SkinModelNode;

/**
 * Listener that runs one of several actions on the captured target; the action is chosen by {@code a}.
 * Achievement, keyword, block and message picks are handled where their adapters read {@code b}.
 */
public final class w_2 implements AchievementAdapter2.AchievementClickListener, ChallengeAdapter.ChallengeClickListener,
        StringListAdapter.StringListListener, GameItemAdapter2.GameItemClickListener, MessageAdapter.OnMessageListener,
        SkinPreviewView.OnTemplateChangedListener, SkinModelNode.SkinLayerListener, ActionSheet.OnItemSelectListener,
        Response.ErrorListener {

    public final int a;
    public final Object b;

    public w_2(Object target, int action) {
        this.a = action;
        this.b = target;
    }

    @Override
    public final void onChallengeClick(CACommunityChallenge challenge) {
        // 7: a challenge of the list opens its page.
        CAExploreChallengeSeeMoreActivity activity = (CAExploreChallengeSeeMoreActivity) this.b;
        activity.startActivity(BaseActivity.createIntent(activity, CAExploreChallengeInfoActivity.class, challenge.createIntentExtra(), true));
    }

    @Override
    public final void onTemplateChanged(String templateId) {
        if (this.a == 12) {
            // The shield's recipe result shows the edited texture.
            ShieldItemEditor editor = (ShieldItemEditor) this.b;
            RecipeGridView recipeView = (ResultTitleComponent) editor.findChildByClass(ResultTitleComponent.class);
            if (recipeView != null && editor.defaultModel != null) {
                recipeView.setRecipeResultImage(editor.defaultModel.getThumbnailImage());
                recipeView.setRecipeResultTitle(editor.defaultModel.getTitleContent());
            }
            return;
        }
        // 13: the edited template becomes the selected one.
        ((AddonBehaviorView) this.b).selectedTemplateId = templateId;
    }

    @Override
    public final void onItemSelected(int index) {
        if (this.a == 11) {
            // "Blank": the skin editor opens on an empty 16 x 16 texture to draw the pixel art on.
            new ScaledBitmapCallback((CustomSkinEditorView) this.b, new android.util.Size(16, 16), 1.0f).onItemSelected(index);
            return;
        }
        // 16: reports the chat message.
        ChatMessageItemView itemView = (ChatMessageItemView) this.b;
        ReportDialogs.showReportMenu(null, null, null, itemView.chatMessage, itemView.getContext());
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // 19 to 26: the request's callback gets the error.
        ((CACommunityServer.CommunityCallback) this.b).onError(volleyError);
    }
}
