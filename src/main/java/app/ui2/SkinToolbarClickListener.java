/*
 * Handles skin-editor toolbar taps by mode. Mode 0 opens the merge screen for a result, and mode 1
 * cycles the visible skin layer. Any other mode leaves the focused editing state entered through
 * SkinEditorClickListener2: it hides reset and done, restores the top buttons and bottom panel,
 * and disables the editor. Layer changes update the button icon and show a hint that a delayed
 * task hides again.
 */
package app.ui2;

import android.view.View;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.activity.CASkinMergeActivity;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;
import app.ui3.TintedIconView;
import skin.preview.SkinModelNode;
import util.MainThreadRunner;

public final class SkinToolbarClickListener implements View.OnClickListener {
    public final CASkinActivity activity;
    public final int mode;

    public SkinToolbarClickListener(CASkinActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default:
                // Either button may not exist yet, so each is null-checked before hiding.
                View undoView = this.activity.undoStack;
                if (undoView != null) {
                    undoView.setVisibility(View.GONE);
                }
                View redoView = this.activity.redoStack;
                if (redoView != null) {
                    redoView.setVisibility(View.GONE);
                }
                for (int viewId : this.activity.topButtonIds) {
                    View hiddenView = this.activity.findViewById(viewId);
                    if (hiddenView != null) {
                        hiddenView.setVisibility(View.VISIBLE);
                    }
                }
                this.activity.bottomPanel.setVisibility(View.VISIBLE);
                // Disabling the editor and redrawing the selected cubes reverses the state set
                // when editing began.
                this.activity.skinEditor.enabled = false;
                this.activity.skinRenderer.refreshSelectedCubes();
                return;
            case 1:
                // Cycle through the all, inner and outer layers.
                int currentLayer = this.activity.layerMode + 1;
                int nextLayer = currentLayer % 3;
                this.activity.layerMode = nextLayer;
                if (nextLayer == 0) {
                    ((TintedIconView) this.activity.findViewById(R.id.create_skin_layer_button_id)).icon.setImageResource(R.mipmap.edit_icon_layer_all_24);
                    this.activity.showHint(this.activity.getString(R.string.all_layers));
                    // SkinActivityRunnable mode 0 hides the hint after the 1.5 delay given to
                    // postDelayed.
                    MainThreadRunner.postDelayed(new SkinActivityRunnable(this.activity, 0), 1.5f);
                    this.activity.skinRenderer.getSkinModel().setSkinLayerType(CAConstUtils.CASkinLayerType.CASkinLayerTypeAll);
                } else if (nextLayer == 1) {
                    ((TintedIconView) this.activity.findViewById(R.id.create_skin_layer_button_id)).icon.setImageResource(R.mipmap.edit_icon_layer_in_24);
                    this.activity.showHint(this.activity.getString(R.string.inner_layer));
                    MainThreadRunner.postDelayed(new SkinActivityRunnable(this.activity, 0), 1.5f);
                    this.activity.skinRenderer.getSkinModel().setSkinLayerType(CAConstUtils.CASkinLayerType.CASkinLayerTypeInner);
                } else if (nextLayer == 2) {
                    ((TintedIconView) this.activity.findViewById(R.id.create_skin_layer_button_id)).icon.setImageResource(R.mipmap.edit_icon_layer_out_24);
                    this.activity.showHint(this.activity.getString(R.string.outer_layer));
                    MainThreadRunner.postDelayed(new SkinActivityRunnable(this.activity, 0), 1.5f);
                    this.activity.skinRenderer.getSkinModel().setSkinLayerType(CAConstUtils.CASkinLayerType.CASkinLayerTypeOuter);
                }
                // The layer is read back from the model, so the follow-up task posted to the main
                // thread runs only after switching to the outer layer.
                if (this.activity.skinRenderer.getSkinModel().skinLayerType == CAConstUtils.CASkinLayerType.CASkinLayerTypeOuter) {
                    SkinModelNode skinModel = this.activity.skinRenderer.getSkinModel();
                    com.applovin.exoplayer2.a.w_2 onDone = new com.applovin.exoplayer2.a.w_2(this.activity, 9);
                    MainThreadRunner.post(new com.amplifyframework.core.a_2(25, skinModel, onDone));
                    return;
                }
                return;
            case 0:
                CAUserWork userWork = this.activity.userWork;
                // Without a user work the merge screen receives a null extra; request code 25
                // identifies its result.
                CAIntentExtra intentExtra = userWork != null ? userWork.createIntentExtra() : null;
                this.activity.startActivityForResult(BaseActivity.createIntent(this.activity, CASkinMergeActivity.class, intentExtra, true), 25);
                return;
        }
    }
}
