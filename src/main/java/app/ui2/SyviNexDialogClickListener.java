/*
 * Click handler for SyviNex editor controls, switched on the type given at construction. Type 0
 * opens an exit dialog whose save button runs the type-1 SyviNexUndoListener and whose discard
 * button runs the type-1 SyviNexRedoListener. Any other type shows progress and picks a random
 * visible decorate from the selected category, preferring one different from the category's
 * current entry. It then downloads that decorate's asset into the SyviNex cache with a
 * ModelBitmapLoader that reports to the prepared callback.
 */
package app.ui2;

import android.view.View;

import app.ui3.AlertDialogBuilder;
import app.syvinex.color.ModelBitmapLoader;
import app.syvinex.color.SkinCatalog;
import app.publish.FileDownloader;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.network.amplify.cache.CADownloaderCacheItem;
import com.lanratix.craftmods.serializable.CASkinDecorateCategoryModel;
import com.lanratix.craftmods.serializable.CASkinDecorateModel;

public final class SyviNexDialogClickListener implements View.OnClickListener {

    public final int type;
    public final CASyviNexActivity activity;

    public SyviNexDialogClickListener(final CASyviNexActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.type) {
            case 0: {
                final int NO_FLAG = CASyviNexActivity.NO_FLAG;
                this.activity.getClass();
                final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.activity);
                alertDialogBuilder.build();
                alertDialogBuilder.setTitle(this.activity.getString(R.string.skin_editor_exit_title));
                // Type 1 lands in SyviNexUndoListener's default branch, which shows progress and
                // exports the skin.
                alertDialogBuilder.setPositiveButton(this.activity.getString(R.string.skin_editor_exit_save), new SyviNexUndoListener(this.activity, 1));
                // Type 1 lands in SyviNexRedoListener's default branch, which calls
                // finishEditing(false).
                alertDialogBuilder.setNegativeButton(this.activity.getString(R.string.skin_editor_exit_discard), new SyviNexRedoListener(this.activity, 1));
                alertDialogBuilder.show();
                return;
            }

            default: {
                final CASkinDecorateCategoryModel category = activity.syviNexState.selectedCategory;
                activity.showProgress(true);
                final SkinCatalog editor = activity.syviNexState;
                final androidx.privacysandbox.ads.adservices.java.internal.a_2 callback = new androidx.privacysandbox.ads.adservices.java.internal.a_2(8, activity, category);
                editor.getClass();
                // With no visible skins, the callback is invoked directly with two nulls and no
                // download starts.
                if (category.getVisibleSkins().size() == 0) {
                    callback.a(null, null);
                } else {
                    // The decorate id currently recorded for this category, or null when none is
                    // recorded.
                    final String s = (String) editor.categoryLayers.get(category.categoryID);
                    // Math.random() is below 1, so the index always falls within 0 to size - 1.
                    int index = (int) (Math.random() * category.getVisibleSkins().size());
                    CASkinDecorateModel decorateModel = category.getVisibleSkins().get(index);
                    String decorateID = decorateModel.decorateID;
                    // Pick a decorate other than the current one when there is a choice
                    while (s != null && s.equals(decorateID) && category.getVisibleSkins().size() > 1) {
                        index = (int) (Math.random() * category.getVisibleSkins().size());
                        decorateModel = category.getVisibleSkins().get(index);
                        decorateID = decorateModel.decorateID;
                    }
                    boolean slim = editor.geometry.isSlim;
                    String s2 = decorateModel.asset;
                    // Slim geometry uses slimAsset when one exists and otherwise falls back to the
                    // regular asset.
                    if (slim) {
                        if (decorateModel.slimAsset != null) {
                            s2 = decorateModel.slimAsset;
                        }
                    }
                    final String path = androidx.activity.b_2.e("collection/decorate/", s2);
                    final ModelBitmapLoader modelBitmapLoader = new ModelBitmapLoader(callback, decorateModel);
                    FileDownloader.startDownload(path, CADownloaderCacheItem.Dir.CacheSyviNex, modelBitmapLoader);
                }
                return;
            }
        }
    }
}
