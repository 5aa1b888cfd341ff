/*
 * Handles clicks for many screens from one listener: the action number picks a branch, and the
 * captured target is cast to the type that branch expects, so a target of the wrong type for its
 * number throws ClassCastException. Several branches only close their activity; others start
 * another screen, check a rename, open a color dialog, hand picker state to the component picker,
 * or buy a product named by the clicked view's id. Any number not listed falls to the default
 * branch, which opens the experiments guide.
 */
package com.amplifyframework.devmenu;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CABehaviorActivity;
import com.lanratix.craftmods.activity.CAComponentPickerActivity;
import com.lanratix.craftmods.activity.CACreateEntryActivity;
import com.lanratix.craftmods.activity.CAExperimentsGuideActivity;
import com.lanratix.craftmods.activity.CAExploreChallengeInfoActivity;
import com.lanratix.craftmods.activity.CAFollowerActivity;
import com.lanratix.craftmods.activity.CAFollowingActivity;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAMoreCollectionsActivity;
import com.lanratix.craftmods.activity.CAPostActivity;
import com.lanratix.craftmods.activity.CARenameActivity;
import com.lanratix.craftmods.activity.CAShareToCommunityActivity;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.activity.gem.CAUseMaterialDialogActivity;
import com.lanratix.craftmods.activity.iap.CADiamondShopActivity;
import com.lanratix.craftmods.activity.iap.CAUpgradeActivity;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.skydoves.colorpickerview.ColorPickerDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.addon.view.AddonBehaviorView;
import app.entity.definition.EntityRegistry;
import app.ui.ColorChangeListener;
import app.ui.ColorPickerView2;
import app.ui.MultiPickerView;
import app.ui2.BaseActivity;
import util.DisplayUtils;
import util.EditorTargets;

/**
 * Click handler that runs one of several actions on the captured target; the action is chosen by {@code a}.
 */
public final class a_2 implements View.OnClickListener {

    /**
     * The action number; it decides both the branch and the type b must have.
     */
    public final int a;
    public final Object b;

    public a_2(Object target, int action) {
        this.a = action;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 4:
                ((CABehaviorActivity) this.b).finish();
                return;
            // Closing the entry screen and starting the post screen together replaces one with the
            // other; finish only schedules the close, so the activity can still start the next
            // screen after it.
            case 6: {
                CACreateEntryActivity entryActivity = (CACreateEntryActivity) this.b;
                entryActivity.finish();
                entryActivity.startActivity(BaseActivity.createIntent(entryActivity, CAPostActivity.class, null, true));
                return;
            }
            case 8:
                ((CAExploreChallengeInfoActivity) this.b).finish();
                return;
            case 9:
                ((CAFollowerActivity) this.b).finish();
                return;
            case 10: {
                // Signs out of the last account first so the account chooser shows; then the sign-in starts.
                CALoginActivity loginActivity = (CALoginActivity) this.b;
                // The listener gets the login activity and kind 10 and runs when the sign-out task
                // completes, whether it succeeded or not.
                loginActivity.googleSignInClient.signOut().addOnCompleteListener(new com.applovin.exoplayer2.a.p_2(loginActivity, 10));
                return;
            }
            case 11:
                ((CAMoreCollectionsActivity) this.b).finish();
                return;
            case 13: {
                CARenameActivity renameActivity = (CARenameActivity) this.b;
                String title = renameActivity.titleInput.getText().toString().trim();
                // The name is trimmed first, so a name of only spaces shows the toast and leaves
                // the screen open.
                if (title.length() == 0) {
                    DisplayUtils.showToast(renameActivity, renameActivity.getString(R.string.please_add_a_name));
                    return;
                }
                CAUserWork work = renameActivity.userWork;
                // With no work loaded nothing is stored, but the screen still returns RESULT_OK
                // (−1) with a null extra and closes.
                if (work != null) {
                    work.title = title;
                    work.workDescription = renameActivity.descriptionInput.getText().toString().trim();
                    // The description is trimmed too, and the work is handed to the shared works
                    // holder before the result intent is built from it.
                    CAUserWorksHolder.getInstance().addUserWork(work);
                }
                renameActivity.setResult(-1, BaseActivity.createExtraIntent(work != null ? work.createIntentExtra() : null));
                renameActivity.finish();
                return;
            }
            case 15:
                ((CAShareToCommunityActivity) this.b).finish();
                return;
            case 18: {
                // The following list is the signed-in user's own.
                CAUserActivity userActivity = (CAUserActivity) this.b;
                // On any other user's profile the click does nothing.
                if (userActivity.isSelf) {
                    userActivity.startActivity(BaseActivity.createIntent(userActivity, CAFollowingActivity.class, null, false));
                }
                return;
            }
            case 20: {
                CAUseMaterialDialogActivity dialog = (CAUseMaterialDialogActivity) this.b;
                // The upgrade screen is started for a result with request code 30, which comes
                // back to this dialog activity's onActivityResult.
                dialog.startActivityForResult(BaseActivity.createIntent(dialog, CAUpgradeActivity.class, null, true), 30);
                return;
            }
            case 21:
                ((CADiamondShopActivity) this.b).purchaseProduct(view.getId());
                return;
            case 23: {
                ColorPickerView2 pickerView = (ColorPickerView2) this.b;
                Context context = pickerView.context;
                // The color at opening is kept so Cancel can put it back; colorHex must be a
                // string Color.parseColor accepts, such as "#RRGGBB", or it throws
                // IllegalArgumentException.
                String previous = pickerView.colorHex;
                ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(context);
                builder.attachAlphaSlideBar(false);
                builder.attachBrightnessSlideBar(true);
                builder.getColorPickerView().setInitialColor(Color.parseColor(previous));
                builder.getColorPickerView().setColorListener(new ColorChangeListener(pickerView));
                // OK applies whatever colorHex holds at that moment through setColorHexString;
                // Cancel only resets the field and dismisses, without calling setColorHexString.
                builder.setPositiveButton(context.getString(R.string.ok), (DialogInterface.OnClickListener) (dialog, which) -> pickerView.setColorHexString(pickerView.colorHex));
                builder.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> {
                    pickerView.colorHex = previous;
                    dialog.dismiss();
                });
                pickerView.dialog = builder.create();
                pickerView.dialog.show();
                return;
            }
            case 24: {
                MultiPickerView pickerView = (MultiPickerView) this.b;
                if (pickerView.listener2 != null) {
                    pickerView.listener2.onPickerOpened();
                }
                EntityRegistry registry = new EntityRegistry();
                // The options are shared with the view as they are, while the selected labels are
                // copied into a new list, so the picker screen can change its selection without
                // touching the view's own list.
                registry.attributes.entries = pickerView.pickerOptions;
                registry.attributes.labels = new ArrayList<>(pickerView.selectedPickers);
                registry.attributes.tags = pickerView.label;
                registry.attributes.enabled = pickerView.allowMultiple;
                // The picker view is published only through a weak reference, so holding it in
                // EditorTargets does not keep the view alive after its screen is gone.
                EditorTargets.instance.listenerRef = new WeakReference(pickerView);
                CAIntentExtra extra = new CAIntentExtra();
                extra.behaviorData = registry;
                Context context = pickerView.getContext();
                BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CAComponentPickerActivity.class, extra, true));
                return;
            }
            default: {
                // 26, 27, 28: the "turn on experiments" bar of an editor opens the experiments guide.
                Context context = ((AddonBehaviorView) this.b).context;
                // The bar's owning view supplies the context, so b must be an AddonBehaviorView
                // here.
                BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CAExperimentsGuideActivity.class, null, true));
                return;
            }
        }
    }
}
