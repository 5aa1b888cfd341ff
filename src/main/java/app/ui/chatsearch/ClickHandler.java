/*
 * One click listener type serves several unrelated views. The constructor stores a target view or
 * activity and an integer kind, and onClick casts the target to the type that kind expects and
 * acts on it. Kinds 0 to 7 each have their own case, and any other value treats the target as a
 * menu to dismiss. Only the caller decides which kind goes with which target, and a mismatched
 * pair fails the cast with a ClassCastException on click.
 */
package app.ui.chatsearch;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.chat.dialog.ChatActivityHandle;
import app.chat.title.ChatMessageView;
import app.deleteaccount.DeleteAccountMenuListener;
import app.thanks2.ThanksView;
import app.ui2.BaseActivity;
import app.ui3.PremiumGuideTrialPage;
import app.ui3.WorkCard;
import app.galvonex.ActivityRef;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CALaunchGuideActivity;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.iap.CADiamondShopActivity;
import com.lanratix.craftmods.chateditor.activity.CAChatActivity;
import com.lanratix.craftmods.community.activity.deleteacountactivity.CADeleteAccountActivity;
import com.lanratix.craftmods.community.view.commentview.cell.CACommentCell;
import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.misc.views.alertview.CAWorkMenuView;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import java.util.ArrayList;
import java.util.List;

import app.signin2.SignInView;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    /**
     * Typed as KeyEvent.Callback, which both views and activities implement, so one field can hold
     * either.
     */
    public final KeyEvent.Callback target;

    public ClickHandler(KeyEvent.Callback target, int kind_id) {
        this.kind = kind_id;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Chat search cancel button: starts the fade-out close.
                ChatSearchView sv = (ChatSearchView) target;
                sv.hideSearch();
                break;

            case 1:
                // Hides the message bar, then asks the chat activity to update its list anchor,
                // but only when a listener is attached.
                ChatMessageView alertBar = (ChatMessageView) target;
                alertBar.setVisibility(View.GONE);
                app.chat.dialog.ChatActivityHandle listener = alertBar.listener;
                if (listener != null) {
                    CAChatActivity chatActivity = listener.activity;
                    {
                        chatActivity.updateListAnchor();
                    }
                }
                break;

            case 2:
                // Builds a confirmation menu with delete and cancel entries, fills the activity's
                // root layout with it, and passes the choice to DeleteAccountMenuListener.
                CADeleteAccountActivity cda = (CADeleteAccountActivity) target;

                ArrayList<CAWorkMenuView.CAWorkMenuType> hdltypes = new ArrayList<>();
                hdltypes.add(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeDelete);
                hdltypes.add(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeCancel);

                CAWorkMenuView alertView = new CAWorkMenuView(cda, hdltypes, false);
                alertView.setTitle(cda.getString(R.string.delete_account_message));

                RelativeLayout rml = cda.rootLayout;
                {
                    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    rml.addView(alertView, rllp);
                }

                alertView.listener = new DeleteAccountMenuListener(cda);
                break;

            case 3:
                ThanksView thkv = (ThanksView) target;
                // Not enough crystals: send the user to the shop instead
                if (CACrystalObject.getInstance().getCrystalCount() < thkv.crystalView.getCrystal()) {
                    Intent intent = BaseActivity.createIntent(thkv.getContext(), CADiamondShopActivity.class, null, true);
                    BaseActivity.startActivityFromContext(thkv.getContext(), intent);
                } else if (thkv.callback != null) {
                    ActivityRef activity = thkv.callback;
                    {
                        String txt = thkv.commentText;
                        int c = thkv.crystalView.getCrystal();
                        List<CACommunityUser> bindingAts = thkv.communityUsers;
                        activity.activity.previewView.postComment(txt, c, bindingAts);
                    }
                }

                break;

            case 4:
                CACommentCell ccc = (CACommentCell) target;
                ccc.openUserProfile();
                break;

            case 5:
                SignInView promptView = (SignInView) target;
                BaseActivity context = (BaseActivity) promptView.getContext();
                // Opens the login screen from the prompt view's context, which must be a
                // BaseActivity for the cast to succeed.
                context.startActivity(BaseActivity.createIntent(context, CALoginActivity.class, null, true));
                break;

            case 6:
                PremiumGuideTrialPage ctp = (PremiumGuideTrialPage) target;
                Context context1 = ctp.getContext();
                // The weekly purchase starts only when the page is hosted in the launch guide
                // activity; anywhere else the tap does nothing. The progress indicator is shown
                // before the purchase call.
                if (context1 instanceof CALaunchGuideActivity) {
                    BaseActivity activity1 = (CALaunchGuideActivity) context1;
                    activity1.showProgress(true);
                    CAIAPManager.shared.purchase(activity1, CAIAPManager.ProductId.Weekly, ctp);
                }
                break;

            case 7:
                WorkCard swv = (WorkCard) target;
                CACommunityServer communityServer = CACommunityServer.shared;
                // Toggles the card's material. Logged-out users are sent to login; otherwise the
                // material is removed if it is already owned and added if it is not.
                if (!communityServer.isLoggedIn()) {
                    Intent intent = BaseActivity.createIntent(swv.getContext(), CALoginActivity.class, null, true);
                    BaseActivity.startActivityFromContext(swv.getContext(), intent);
                } else if (CAUserWorksHolder.getInstance().isMaterialOwned(swv.material.materialID)) {
                    communityServer.removeMaterial(swv.material.materialID);
                } else {
                    communityServer.addMaterial(swv.material.materialID);
                }
                break;

            default:
                // Every kind other than 0 to 7 comes here, so the target must be a menu view.
                CAWorkMenuView aview = (CAWorkMenuView) target;
                aview.dismiss();
                break;
        }
    }
}
