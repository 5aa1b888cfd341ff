/*
 * Binds a poll's options to VoteOptionView rows. Before each bind it works out the state the view
 * reads: the share of votes, whether the option's text is in votedTypes, whether results show,
 * whether the poll ended and whether the option leads. It then calls setVoteOption. The vote and
 * work fields must be set before the list binds.
 */
package voteoptions;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityVote;
import com.lanratix.craftmods.serializable.CACommunityVoteOption;
import com.lanratix.craftmods.serializable.CACommunityWork;

import app.adapter.ActionClickListener;

import galvidex.PreviewOwnerHolder;

import java.util.ArrayList;

public final class VoteOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<CACommunityVoteOption> options = new ArrayList<>();
    public CACommunityVote vote;
    public PreviewOwnerHolder canVote;
    public CACommunityWork work;

    public static final class VoteOptionHolder
            extends RecyclerView.ViewHolder {
        public final VoteOptionView view;

        public VoteOptionHolder(VoteOptionView view) {
            super(view);
            this.view = view;
        }
    }

    /**
     * Results become visible once the poll has ended, once votedTypes holds any entry, or when the
     * current user owns the work; otherwise the rows hide their percentages.
     */
    public boolean isVotingAllowed() {
        if (vote.remainingSeconds == 0) {
            return true;
        } else if (vote.votedTypes != null && vote.votedTypes.size() > 0) {
            return true;
        }
        return CACommunityServer.instance.isCurrentUser(work.user);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CACommunityVoteOption option = options.get(position);
        final int voterCount = vote.totalCount();

        final VoteOptionView view = ((VoteOptionHolder) holder).view;

        // The share of all votes as a fraction: 3 of 8 votes gives 0.375, and with no votes the
        // share is 0 instead of a division by zero.
        view.votePercent = (float) ((voterCount <= 0) ? 0.0 : (option.count / (voterCount * 1.0)));
        view.votedByUser = (vote.votedTypes != null && option != null && option.text != null && vote.votedTypes.stream().anyMatch(type -> type.equals(option.text)));
        view.showResults = isVotingAllowed();
        view.voteEnded = (vote.remainingSeconds == 0);

        // Starting below zero lets any count, even 0, become the maximum. Ties all count as
        // leading, so two options with 5 votes each both qualify.
        int max = -1;
        if (vote.options != null) {
            for (CACommunityVoteOption o : vote.options) {
                if (o.count > max) {
                    max = o.count;
                }
            }
        }

        final int maxCount = max;
        view.leadingOption = (vote.options != null && option.count == maxCount);
        view.setVoteOption(option);

        view.setOnClickListener(new ActionClickListener(6, this, option));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoteOptionHolder(new VoteOptionView(parent.getContext()));
    }
}
