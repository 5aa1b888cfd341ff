/*
 * Handles the server's reply to a vote submission for a GalviDexView. Failure only hides the
 * loading view. Success also bumps the chosen option's count, records the selected options on the
 * view's vote, and rebinds the adapter and summary text from that vote.
 */
package galvidex;

import androidx.annotation.NonNull;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityVote;
import com.lanratix.craftmods.serializable.CACommunityVoteOption;
import com.lanratix.craftmods.serializable.CACommunityWork;
import app.loading.LoadingView;
import voteoptions.VoteOptionAdapter;

import java.util.ArrayList;
import java.util.List;

public final class VoteSubmitCallback implements CACommunityServer.CommunityCallback {
    public final GalviDexView owner;
    public final CACommunityVoteOption option;
    public final List selectedOptions;

    public VoteSubmitCallback(@NonNull GalviDexView owner, @NonNull CACommunityVoteOption option, @NonNull ArrayList selectedOptions) {
        this.owner = owner;
        this.option = option;
        this.selectedOptions = selectedOptions;
    }

    @Override
    public final void onFailure(@NonNull Exception exception) {
        LoadingView.hide();
    }

    @Override
    public final void onSuccess() {
        LoadingView.hide();
        option.count++;
        CACommunityVote vote = owner.vote;
        // The list passed in becomes votedTypes itself, not a copy, so later changes to it show
        // through.
        vote.votedTypes = selectedOptions;
        VoteOptionAdapter adapter = owner.adapter;
        CACommunityWork work = owner.work;
        adapter.vote = vote;
        adapter.work = work;
        ArrayList<CACommunityVoteOption> options = adapter.options;
        // Clearing before addAll keeps entries from doubling, and a null options list leaves the
        // adapter empty.
        options.clear();
        List<CACommunityVoteOption> voteOptions = vote.options;
        if (voteOptions != null) {
            options.addAll(voteOptions);
        }
        adapter.notifyDataSetChanged();
        owner.summaryView.setText(owner.buildSummary());
    }
}
