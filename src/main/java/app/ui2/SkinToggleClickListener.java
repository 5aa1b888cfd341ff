/*
 * Handles three skin editor toggles keyed by the action code. Code 0 flips alpha lock
 * (skipTransparent), 1 exports the skin, and any other code flips mirror mode. Each flag toggle
 * first looks up its own button and changes the flag only when that view is found. It then shows a
 * hint, queues a SkinActivityRunnable with action 0 after 1.5, and tints the button to match.
 */
package app.ui2;

import android.view.View;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.utils.CAConstUtils;

import callback.ActionCallback;
import app.ui3.TintedIconView;
import util.MainThreadRunner;

public final class SkinToggleClickListener implements View.OnClickListener {
    public final int action;
    public final CASkinActivity activity;

    public SkinToggleClickListener(CASkinActivity skinActivity, int i) {
        this.action = i;
        this.activity = skinActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        CASkinActivity skinActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = CASkinActivity.DEFAULT_VALUE;
                TintedIconView tintedIconView = (TintedIconView) skinActivity.findViewById(R.id.create_skin_alpha_button_id);
                // If the alpha button is missing from the layout, skipTransparent keeps its value
                // and no hint appears.
                if (tintedIconView != null) {
                    boolean z = !skinActivity.skinEditor.skipTransparent;
                    skinActivity.skinEditor.skipTransparent = z;
                    if (z) {
                        skinActivity.showHint(skinActivity.getString(R.string.alpha_lock_on));
                        MainThreadRunner.runDelayed(new SkinActivityRunnable(skinActivity, 0), 1.5f);
                        // The default tint marks the lock as on and the dimmed tint marks it as
                        // off; the mirror button below follows the same rule.
                        tintedIconView.setDefaultTint();
                        return;
                    }
                    skinActivity.showHint(skinActivity.getString(R.string.alpha_lock_off));
                    MainThreadRunner.runDelayed(new SkinActivityRunnable(skinActivity, 0), 1.5f);
                    tintedIconView.setDimmedTint();
                    return;
                }
                return;
            case 1:
                int i3 = CASkinActivity.DEFAULT_VALUE;
                // Progress is shown before either export call. Challenge sessions pass false plus
                // an ActionCallback with action 8, and every other source passes true with no
                // callback.
                skinActivity.showProgress(true);
                if (CAConstUtils.CAEditorSource.CAEditorSourceChallenge == skinActivity.editorSource) {
                    skinActivity.exportSkin(false, new ActionCallback(skinActivity, 8));
                    return;
                } else {
                    skinActivity.exportSkin(true, null);
                    return;
                }
            default:
                int i4 = CASkinActivity.DEFAULT_VALUE;
                TintedIconView tintedIconView2 = (TintedIconView) skinActivity.findViewById(R.id.create_skin_mirror_button_id);
                // Same guard as the alpha toggle: without the mirror button view, the mirror flag
                // is not flipped and no hint is shown.
                if (tintedIconView2 != null) {
                    boolean z2 = !skinActivity.skinEditor.mirror;
                    skinActivity.skinEditor.mirror = z2;
                    if (z2) {
                        skinActivity.showHint(skinActivity.getString(R.string.mirror_mode_on));
                        MainThreadRunner.runDelayed(new SkinActivityRunnable(skinActivity, 0), 1.5f);
                        tintedIconView2.setDefaultTint();
                        return;
                    }
                    skinActivity.showHint(skinActivity.getString(R.string.mirror_mode_off));
                    MainThreadRunner.runDelayed(new SkinActivityRunnable(skinActivity, 0), 1.5f);
                    tintedIconView2.setDimmedTint();
                    return;
                }
                return;
        }
    }
}
