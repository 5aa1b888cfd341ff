/*
 * Holds one fixed reference to a CommunityWorkCard so other components can reach it.
 */
package ui.community;

public final class CardRef {
    public final CommunityWorkCard card;

    public CardRef(CommunityWorkCard communityWorkCard) {
        super();
        this.card = communityWorkCard;
    }
}
