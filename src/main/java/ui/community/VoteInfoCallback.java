/*
 * Listener for a card's vote-info request: it keeps the card and hides that card's vote view when
 * the request fails.
 */
package ui.community;

import android.view.View;

import com.lanratix.craftmods.network.http.CACommunityServer;

public final class VoteInfoCallback implements CACommunityServer.VoteInfoListener {
    public final CommunityWorkCard view;

    public VoteInfoCallback(CommunityWorkCard communityWorkCard) {
        super();
        this.view = communityWorkCard;
    }

    @Override
    public final void onFailure(Exception exc) {
        this.view.voteView.setVisibility(View.GONE);
    }
}
