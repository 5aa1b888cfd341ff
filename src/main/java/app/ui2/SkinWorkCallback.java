/*
 * Finishes opening a skin template once its texture file has downloaded. It builds a new user work
 * from the selected template and its container. The work is marked as a skin or addon, gets the
 * challenge ID when a challenge is active, and takes the model ID and title. It then detects the
 * texture's pixel scale against the expected size and starts the skin editor with the work and the
 * downloaded bitmap. Errors only hide the progress indicator, and progress updates are ignored.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Size;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.activity.CASkinModelActivity;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CAGeometryModel;
import com.lanratix.craftmods.serializable.CATemplateContainerModel;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import app.publish.FileDownloader;
import app.editor.util.ColoringTool;
import app.download.TemplateRegistry;

import java.nio.file.Path;
import java.util.ArrayList;

public final class SkinWorkCallback implements FileDownloader.DownloadListener {
    public final CASkinModelActivity activity;

    public SkinWorkCallback(CASkinModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloaded(Path path) {
        CASkinModelActivity activity = this.activity;
        activity.hideProgress();
        // This decoded bitmap goes into the editor intent; a second decode further down feeds the
        // scale detection.
        Bitmap bitmap = BitmapFactory.decodeFile(path.toString());
        CAUserWork work = new CAUserWork();
        work.templateID = activity.selectedTemplate.templateID;
        CATemplateContainerModel templateContainer = TemplateRegistry.INSTANCE.getTemplateContainer(work.templateID);
        // Any container that is not a skin is treated as an addon, so only these two work types
        // come out of this step.
        if (templateContainer.isSkin()) {
            work.workType = CAUserWork.CAWorkType.CAWorkTypeSkin;
        } else {
            work.workType = CAUserWork.CAWorkType.CAWorkTypeAddon;
        }
        if (activity.challenge != null) {
            work.challengeID = activity.challenge.challengeId;
        }
        // The scale starts at 1 and is replaced below by the detected value before the intent is
        // built.
        work.textureScale = 1;
        work.skinModelID = templateContainer.modelID;
        CATemplateModel template = activity.selectedTemplate;
        work.templateID = template.templateID;
        work.isSkinProject = true;
        work.title = template.getTitle();
        if (activity.challenge != null) {
            work.challengeID = activity.challenge.challengeId;
        }
        Bitmap textureBitmap = BitmapFactory.decodeFile(path.toString());
        CATemplateModel currentTemplate = activity.selectedTemplate;
        // Texture size comes from the model geometry, or from the template when no geometry exists
        CAGeometryContainerModel geometryContainer = d_2.x(templateContainer.modelID, Boolean.FALSE);
        Size textureSize;
        if (geometryContainer == null) {
            textureSize = new Size(currentTemplate.textureWidth, currentTemplate.textureHeight);
        } else {
            ArrayList<CAGeometryModel> geomArray = geometryContainer.geomArray;
            // A geometry container with a null or empty list gives a size of 0 by 0 instead of
            // falling back to the template size.
            if (geomArray == null || geomArray.size() == 0) {
                textureSize = new Size(0, 0);
            } else {
                // Only the first geometry entry is read; a description giving 64 by 32 yields
                // Size(64, 32).
                CAGeometryModel geometry = geometryContainer.geomArray.get(0);
                textureSize = new Size(geometry.descriptionModel.getTextureWidth(), geometry.descriptionModel.getTextureHeight());
            }
        }
        // The detected value overwrites the default of 1, so the editor receives the detected
        // scale inside the work.
        work.textureScale = ColoringTool.detectPixelScale(textureBitmap, textureSize, templateContainer.isSkin());
        // The work is packed into the extras together with the challenge and the first decoded
        // bitmap. The model screen is not finished and stays beneath the editor.
        activity.startActivity(BaseActivity.createIntent(activity, CASkinActivity.class, work.buildIntentExtra(activity.challenge, bitmap), true));
    }

    @Override
    public final void onError(Exception e) {
        // Failure leaves the model screen open with progress hidden, and no message is shown.
        this.activity.hideProgress();
    }

    @Override
    public final void onProgress(double progress) {
    }
}
