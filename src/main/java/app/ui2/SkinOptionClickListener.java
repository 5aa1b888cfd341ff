/*
 * Dispatches skin editor option clicks by the action code given at construction. Code 0 opens
 * settings for the current mode, 1 toggles the grid, 2 opens the colour category picker, and any
 * other code resets the 3D model's view. The grid toggle flips skinEditor.antialias and shows a
 * hint. It then passes the flag either to the flat grid renderer or to the 3D model, depending on
 * whether the editor has geometry.
 */
package app.ui2;

import android.view.View;

import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.activity.CASkinColorCategoryActivity;

import app.render.model.CubeBoneNode;
import scene.SceneNode;
import util.MainThreadRunner;
import skin.preview.SkinTouchScene;

import java.util.Iterator;

public final class SkinOptionClickListener implements View.OnClickListener {
    public final int action;
    public final CASkinActivity activity;

    public SkinOptionClickListener(CASkinActivity skinActivity, int i) {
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
                skinActivity.openSettingsForMode();
                return;
            case 1:
                // The antialias flag acts as the hide-grid switch: when it is true, the grid_off
                // hint is shown, and that true value is what setHideGrid or applyLayerVisibility
                // receives.
                boolean z = !skinActivity.skinEditor.antialias;
                skinActivity.skinEditor.antialias = z;
                if (z) {
                    skinActivity.showHint(skinActivity.getString(R.string.grid_off));
                    // Both branches queue the same SkinActivityRunnable with action 0 after a 1.5
                    // delay; only the hint text differs.
                    MainThreadRunner.runDelayed(new SkinActivityRunnable(skinActivity, 0), 1.5f);
                } else {
                    skinActivity.showHint(skinActivity.getString(R.string.grid_on));
                    MainThreadRunner.runDelayed(new SkinActivityRunnable(skinActivity, 0), 1.5f);
                }
                skinActivity.updateGridButton();
                if (skinActivity.skinEditor.hasNoGeometry()) {
                    skinActivity.gridRenderer.setHideGrid(skinActivity.skinEditor.antialias);
                    return;
                } else {
                    skinActivity.skinRenderer.getSkinModel().applyLayerVisibility(skinActivity.skinEditor.antialias);
                    return;
                }
            case 2:
                int i3 = CASkinActivity.DEFAULT_VALUE;
                // Request code 14 tags the picker's result when it returns to the activity.
                skinActivity.startActivityForResult(BaseActivity.createIntent(skinActivity, CASkinColorCategoryActivity.class, null, true), 14);
                return;
            default:
                SkinTouchScene skinTouchScene = skinActivity.skinRenderer;
                // Every cube node is unfrozen, unhighlighted and made fully opaque. The model is
                // then moved to (8, −17, 0) at builder scale 1.8.
                Iterator<SceneNode> it = skinTouchScene.getSkinModel().cubeNodes.iterator();
                while (it.hasNext()) {
                    CubeBoneNode cubeBoneNode = (CubeBoneNode) it.next();
                    cubeBoneNode.frozen = false;
                    cubeBoneNode.setHighlighted(false);
                    cubeBoneNode.setAlpha(1.0f);
                }
                Vector3 vector3 = new Vector3(8.0f, -17.0f, 0.0f);
                skinTouchScene.getSkinModel().setPosition(vector3);
                skinTouchScene.setBuilderScale(1.8f);
                return;
        }
    }
}
