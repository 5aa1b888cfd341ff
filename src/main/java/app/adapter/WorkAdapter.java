/*
 * Shows community works in a grid of CommunityWorkView cards and forwards taps to
 * WorkClickListener through ContentClickListener kind 0. The card layout is chosen when holders
 * are created, based on the hosting activity. The options are the main screen's published-projects
 * filter, a challenge info screen split by whether the challenge has ended, or the plain card.
 * Card size follows the same column rule as the other grid adapters.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAExploreChallengeInfoActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.serializable.CACommunityWork;

import java.util.ArrayList;

import app.ui3.CommunityWorkView;
import util.DisplayUtils;

public final class WorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public WorkClickListener listener;
    public final ArrayList<CACommunityWork> works;

    public interface WorkClickListener {
        void onWorkClick(CACommunityWork cACommunityWork);
    }

    public WorkAdapter(ArrayList works) {
        this.works = works;
    }

    @Override
    public final int getItemCount() {
        return this.works.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CACommunityWork work = this.works.get(position);
        ((WorkHolder) holder).view.setCommunityWork(work);
        // The click carries the work captured at bind time, not whatever sits at that position
        // later.
        holder.itemView.setOnClickListener(new ContentClickListener(this, position, work, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WorkHolder workHolder;
        int padding = DisplayUtils.dpToPx(10.0f);
        int columns = 2;
        if (DisplayUtils.isTablet(parent.getContext())) {
            columns = DisplayUtils.isLandscape(parent.getContext()) ? 5 : 4;
        }
        // Example: a 1080px screen with 30px gaps and 2 columns gives (1080 - 90) / 2 = 495 wide
        // and, below, 595 tall.
        int cardWidth = (DisplayUtils.getScreenWidth(parent.getContext()) - (padding * (columns + 1))) / columns;
        int cardHeight = (int) (((double) cardWidth) * 1.2028112449799198d);
        Context context = parent.getContext();
        if (context instanceof CAMainActivity) {
            CAMainActivity activity = (CAMainActivity) context;
            View projectFilterView = activity.projectFilterView;
            // Applies only when the filter view exists, is VISIBLE (0) and the publish filter is
            // selected; otherwise this host falls through to the plain card.
            if (projectFilterView != null && projectFilterView.getVisibility() == 0 && activity.selectedProjectFilterId == R.id.project_publish_id) {
                return new WorkHolder(new CommunityWorkView(parent.getContext(), cardWidth, cardHeight, true, false, false));
            }
        }
        if (context instanceof CAExploreChallengeInfoActivity) {
            CACommunityChallenge challenge = ((CAExploreChallengeInfoActivity) context).challenge;
            boolean hasEnded = true;
            // Ended means no time left and a result available; remainingSeconds 0 with hasResult
            // false, or any time left, counts as running.
            if (challenge.remainingSeconds != 0 || !challenge.hasResult) {
                hasEnded = false;
            }
            if (hasEnded) {
                // Ended challenges use the third view flag and lose two scaledSize(60) bands of
                // height; running ones use the second flag and lose one.
                workHolder = new WorkHolder(new CommunityWorkView(parent.getContext(), cardWidth, cardHeight - DisplayUtils.scaledSize(60) - DisplayUtils.scaledSize(60), false, false, true));
            } else {
                workHolder = new WorkHolder(new CommunityWorkView(parent.getContext(), cardWidth, cardHeight - DisplayUtils.scaledSize(60), false, true, false));
            }
        } else {
            // Any other host gets the plain card at the full computed height.
            workHolder = new WorkHolder(new CommunityWorkView(parent.getContext(), cardWidth, cardHeight));
        }
        return workHolder;
    }

    public static final class WorkHolder extends RecyclerView.ViewHolder {
        public final CommunityWorkView view;

        public WorkHolder(CommunityWorkView view) {
            super(view);
            this.view = view;
        }
    }
}
