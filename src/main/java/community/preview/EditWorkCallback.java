/*
 * Handles a finished download of a community work that the user wants to edit. A pack is imported
 * with a PackWorkCallback that only hides the loading view. A single work is imported, and if the
 * import returns a work and the bottom view's context is a BaseActivity, the matching editor
 * activity is started. Every outcome here ends with LoadingView.hide(), including download errors,
 * and progress updates are ignored.
 */
package community.preview;

import android.content.Intent;

import com.lanratix.craftmods.activity.CACreateAddonActivity;
import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.community.activity.workpreviewactivity.bottomview.CAGalvoNexBottomView;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAUserWork;

import addon.paths.PackExporter;

import app.loading.LoadingView;
import app.publish.FileDownloader;
import app.ui2.BaseActivity;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import java.nio.file.Path;

public final class EditWorkCallback implements FileDownloader.DownloadListener {

    public final CAGalvoNexBottomView bottomView;

    public EditWorkCallback(CAGalvoNexBottomView bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    public final void onDownloaded(Path filePath) {
        CACommunityWork communityWork = bottomView.communityWork;

        // isPack decides between the pack importer and the single-work importer.
        if (communityWork.isPack) {
            PackExporter.importCommunityPack(communityWork, filePath.toString(), new PackWorkCallback());
        } else {
            PackExporter.importCommunityWork(communityWork, filePath.toString(), new PackExporter.WorkCallback() {

                @Override
                public final void onWorkReady(CAUserWork userWork) {
                    if (userWork != null) {
                        // The work is stored on the bottom view first, because the editor choice
                        // and the intent extras below are read from bottomView.userWork.
                        bottomView.userWork = userWork;
                        if (!(bottomView.getContext() instanceof BaseActivity)) {
                            d_2.e();
                        } else {
                            BaseActivity baseActivity = (BaseActivity) bottomView.getContext();

                            Intent intent;

                            // isDecorate is checked first, so a decorate work goes to
                            // CASyviNexActivity even if it is also a skin. Skin works and skin
                            // projects go to CASkinActivity, and all other works go to
                            // CACreateAddonActivity.
                            if (bottomView.userWork.isDecorate) {
                                intent = BaseActivity.createIntent(baseActivity, CASyviNexActivity.class, bottomView.userWork.createIntentExtra(), true);
                            } else if (bottomView.userWork.isSkinWork() || bottomView.userWork.isSkinProject) {
                                intent = BaseActivity.createIntent(baseActivity, CASkinActivity.class, bottomView.userWork.createIntentExtra(), true);
                            } else {
                                intent = BaseActivity.createIntent(baseActivity, CACreateAddonActivity.class, bottomView.userWork.createIntentExtra(), true);
                            }

                            baseActivity.startActivity(intent);
                        }
                    }

                    // This also runs for a null work, so the loading view is hidden whether or not
                    // an editor opened.
                    LoadingView.hide();
                }

                @Override
                public final void onFailure() {
                    LoadingView.hide();
                }
            });
        }
    }

    @Override
    public final void onError(Exception e) {
        LoadingView.hide();
    }

    @Override
    public final void onProgress(double progress) {

    }
}
