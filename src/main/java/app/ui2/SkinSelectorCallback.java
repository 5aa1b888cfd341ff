/*
 * Handles the download of a skin or add-on model file. On success it builds a CAUserWork for a new
 * skin project from the selector's template and the downloaded model, measures the texture's pixel
 * scale from the decoded file, and opens CASkinActivity with the work's extras plus the file path.
 * On error it hides the progress and shows a network error toast. Both outcomes reset the
 * activity's cancelling flag; progress updates are ignored.
 */
package app.ui2;

import android.content.Intent;
import android.graphics.BitmapFactory;

import app.editor.util.ColoringTool;
import app.publish.FileDownloader;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.activity.CASkinSelectorActivity;
import com.lanratix.craftmods.serializable.CATemplateContainerModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import util.DisplayUtils;

import java.nio.file.Path;

final public class SkinSelectorCallback implements FileDownloader.DownloadListener {
    public final CASkinSelectorActivity activity;
    public final CATemplateContainerModel model;

    public SkinSelectorCallback(CASkinSelectorActivity activity, CATemplateContainerModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onDownloaded(Path file) {
        CASkinSelectorActivity a = activity;
        a.hideProgress();
        // Reset here as in onError, so the flag is false whichever way the download ends.
        a.cancelling = false;

        CAUserWork work = new CAUserWork();
        work.templateID = a.templateModel.templateID;
        // A skin model gives CAWorkTypeSkin; any other model is stored as an add-on work.
        if (model.isSkinType()) {
            work.workType = CAUserWork.CAWorkType.CAWorkTypeSkin;
        } else {
            work.workType = CAUserWork.CAWorkType.CAWorkTypeAddon;
        }
        work.skinModelID = model.modelID;
        // Decodes the downloaded file into a Bitmap and passes it with the texture size the
        // activity reports for this model and template, plus the skin-type flag, to
        // detectPixelScale.
        work.textureScale = ColoringTool.detectPixelScale(
            BitmapFactory.decodeFile(file.toString()),
            a.getTextureSize(model, a.templateModel),
            model.isSkinType()
        );

        a.templateModel.getTitle();
        work.title = a.templateModel.getTitle();
        work.isSkinProject = true;

        Intent intent = BaseActivity.createIntent(a, CASkinActivity.class,
            work.createIntentExtra(), true);

        // The model image is passed by file path next to the work extras, not as a bitmap.
        intent.putExtra("skin_model_bitmap", file.toString());
        a.startActivity(intent);
    }

    @Override
    public void onProgress(double progress) {
        // No action needed for progress update
    }

    @Override
    public void onError(Exception e) {
        CASkinSelectorActivity a = activity;
        a.hideProgress();
        a.cancelling = false;
        DisplayUtils.showToast(a, a.getString(R.string.network_error_tip));
    }
}
