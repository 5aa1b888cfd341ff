/*
 * Holds one UserRewardsView reference, fixed when the object is created.
 */
package app.chat.rewards;

public final class RewardsViewRef {
    public final UserRewardsView rewardsView;

    public RewardsViewRef(UserRewardsView rewardsView) { this.rewardsView = rewardsView; }
}
