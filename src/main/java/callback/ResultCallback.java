package callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAEditProfileActivity;
import com.lanratix.craftmods.activity.CAExploreChallengeInfoActivity;
import com.lanratix.craftmods.activity.CASearchActivity;
import com.lanratix.craftmods.activity.CASkinSelectorActivity;
import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.ad.manager.CAAdBaseManager;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CATextureModel;
import com.lanratix.craftmods.serializable.CAThumbnailModel;

import java.util.Collection;

import app.adapter.TextureAdapter;
import app.adapter.ThumbnailListAdapter;
import app.adapter.WorkAdapter;
import app.chat.report.ReportDialogs;
import app.community.rewards2.RewardUserCell;
import app.community.users.CommunityUserAdapter;
import app.editor.util.ColoringTool;
import app.ui2.BaseActivity;
import app.ui3.ActionSheet;

/**
 * Results whose handling is chosen by a number, for {@link #owner}: 11 a banner ad loaded or not,
 * 12 a SyviNex skin saved (the saver reads the owner), 13 an avatar picked, 14 a challenge work
 * opened, 15 search hints found, 16 the skin's coloring checked (read by the owner), 17 a texture
 * chosen, 18 report the user shown, 20 picked chat users (read by the list), 22 unfollow a
 * rewarding user.
 */
public final class ResultCallback implements CAAdBaseManager.AdResultCallback, WorkAdapter.WorkClickListener,
        TextureAdapter.OnTextureSelectedListener, ActionSheet.OnItemSelectListener, ColoringTool.ColoringCallback,
        CommunityUserAdapter.UserAdapterListener, ThumbnailListAdapter.ThumbnailClickListener,
        CASyviNexActivity.Callback {
    public final Object owner;
    public final int action;

    public ResultCallback(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    /** A banner ad loaded (shown) or failed (kept hidden). */
    @Override
    public final void onResult(boolean success, boolean isAdClosed) {
        if (action == 11) {
            BaseActivity activity = (BaseActivity) owner;
            if (activity.bannerAd != null) {
                activity.bannerAd.setVisibility(success && !isAdClosed ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** Search hints for the typed words (null for none). */
    public final void onResult(Object hints) {
        if (action == 15) {
            CASearchActivity activity = (CASearchActivity) owner;
            activity.suggestions.clear();
            if (hints instanceof Collection) {
                activity.suggestions.addAll((Collection) hints);
            }
            RecyclerView suggestList = activity.findViewById(R.id.search_suggest_recycler_view_id);
            if (suggestList != null && suggestList.getAdapter() != null) {
                suggestList.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /** A thumbnail picked from a list (null for none). */
    public final void onResult(int position, Object item) {
        if (action == 13) {
            ((CAEditProfileActivity) owner).selectThumbnail(item);
        }
    }

    @Override
    public final void onThumbnailClick(int position, CAThumbnailModel thumbnail) {
        onResult(position, thumbnail);
    }

    @Override
    public final void onWorkClick(CACommunityWork work) {
        if (action == 14) {
            CAExploreChallengeInfoActivity activity = (CAExploreChallengeInfoActivity) owner;
            activity.startActivity(BaseActivity.createIntent(activity, CAGalvoNexActivity.class, work.createIntentExtra(), true));
        }
    }

    @Override
    public final void onTextureSelected(CATextureModel model) {
        if (action == 17) {
            ((CASkinSelectorActivity) owner).textureModel = model;
        }
    }

    @Override
    public final void onItemSelected(int index) {
        if (action == 18) {
            CAUserActivity activity = (CAUserActivity) owner;
            ReportDialogs.sendReport(activity, null, null, activity.user, null, null, "abusive");
        } else if (action == 22) {
            RewardUserCell cell = (RewardUserCell) owner;
            if (cell.reward != null && cell.reward.user != null) {
                CACommunityServer.instance.unfollow(cell.reward.user);
            }
            cell.refreshFollowButton();
        }
    }
}
