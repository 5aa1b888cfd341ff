package ui.community;

import com.lanratix.craftmods.network.http.CACommunityServer;

public final class VoteInfoCallback implements CACommunityServer.VoteInfoListener {
    public final CommunityWorkCard view;

    public VoteInfoCallback(CommunityWorkCard communityWorkCard) {
        super();
        this.view = communityWorkCard;
    }

    @Override
    public final void onFailure(Exception exc) {
        throw null;
    }
}
