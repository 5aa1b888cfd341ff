/*
 * Routes taps on community views and choices in action sheets to one action, picked by the kind
 * code given at construction; target and payload hold whatever that action casts them to. onClick
 * acts only for kind 5 and onItemSelected only for kind 23. Every other kind returns without doing
 * anything, so a listener built with an unhandled kind does nothing.
 */
package actions;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityMessage;

import app.community3.CommunityUserCard;
import app.ui2.BaseActivity;
import app.ui3.ActionSheet;

// Taps on community views and choices in their action sheets; kind selects the action
public final class ClickActions implements View.OnClickListener, ActionSheet.OnItemSelectListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickActions(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * This form leaves payload null, which suits kind 23 because it reads only target; kind 5
     * reads its message from payload and needs the three-argument form.
     */
    public ClickActions(Object target, int kind) {
        this(kind, target, null);
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 5: {
                // a message's avatar: the profile of the user who sent it
                CACommunityMessage message = (CACommunityMessage) this.payload;
                // A message with no user attached opens no screen.
                if (message.user != null) {
                    Context context = view.getContext();
                    Intent intent = BaseActivity.createIntent(context, CAUserActivity.class, null, false);
                    intent.putExtra("community_user_screen", message.user);
                    BaseActivity.startActivityFromContext(context, intent);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onItemSelected(int index) {
        switch (this.kind) {
            case 23: {
                // "unfollow" confirmed on a user card
                CommunityUserCard card = (CommunityUserCard) this.target;
                CACommunityServer.instance.unfollow(card.user);
                card.updateFollowState();
                return;
            }
            default:
                return;
        }
    }
}
