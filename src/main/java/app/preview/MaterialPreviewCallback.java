/*
 * Download listener for a material's info JSON. It reads the file into a CAMaterialInfo, turns its
 * descriptions and author into the preview text, and loads its screenshots into the image grid
 * with the first one as the main image. Whether or not the file parses, it ends with
 * goToHostActivity.
 */
package app.preview;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CADescriptionInfo;
import com.lanratix.craftmods.serializable.CAMaterialInfo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;
import app.publish.FileDownloader;

public final class MaterialPreviewCallback implements FileDownloader.DownloadListener {
    public final CommunityPreviewView view;
    public MaterialPreviewCallback(CommunityPreviewView view) {
        this.view = view;
    }
    @Override
    public void onDownloaded(Path jsonPath) {
        var gson = JsonFileWriter.gson;
        CAMaterialInfo materialInfo = null;
        try {
            // A read failure leaves materialInfo null, so apart from hiding the progress display
            // the view is left unchanged.
            materialInfo = (CAMaterialInfo) JsonFileWriter.fromJson(
                    CAMaterialInfo.class,
                    new String(Files.readAllBytes(jsonPath)));
        } catch (IOException e) {
            e.printStackTrace();
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }
        var view = this.view;
        if (materialInfo != null) {
            ArrayList<CADescriptionInfo> descriptionInfos = new ArrayList<>();
            CADescriptionInfo tipInfo = null;
            if (materialInfo.descriptions != null) {
                for (CADescriptionInfo descriptionInfo : materialInfo.descriptions) {
                    String text = descriptionInfo.text;
                    // An entry is kept only if it has non-empty text and a positive size.
                    if (text != null && text.length() > 0 && descriptionInfo.size > 0.0) {
                        // Text starting with Tips becomes the tip, so when there are several such
                        // entries the last one wins; entries starting with ten dashes are dropped.
                        if (descriptionInfo.text.startsWith("Tips")) {
                            descriptionInfo.isTip = true;
                            tipInfo = descriptionInfo;
                        }
                        else if (!descriptionInfo.text.startsWith("----------")) {
                            descriptionInfos.add(descriptionInfo);
                        }
                    }
                }
            }
            if (tipInfo != null) {
                // The tip's text is replaced by a localized string and moved to the front, but
                // only for addons that are not texture packs, or for seeds; for any other material
                // the tip is dropped.
                if (view.material.isAddon() && !view.material.isTexturePack) {
                    tipInfo.text = view.getContext().getString(R.string.preview_tip_addon);
                    descriptionInfos.add(0, tipInfo);
                }
                else if (view.material.isSeed()) {
                    tipInfo.text = view.getContext().getString(R.string.preview_tip_seed);
                    descriptionInfos.add(0, tipInfo);
                }
            }
            else {
                CADescriptionInfo defaultTip = new CADescriptionInfo();
                defaultTip.isTip = true;
                defaultTip.size = 13.0;
                defaultTip.weight = CADescriptionInfo.CABaloo2FontWeight.CABaloo2FontWeightBold;
            }
            // An author with usable text becomes a credit line at the end, built from
            // preview_credit_to and copying the author's size, weight and color1.
            CADescriptionInfo author = materialInfo.author;
            if (author != null) {
                String text = author.text;
                if (text != null && text.length() > 0 && author.size > 0.0) {
                    CADescriptionInfo creditInfo = new CADescriptionInfo();
                    creditInfo.text = view.getContext().getString(R.string.preview_credit_to, materialInfo.author.text);
                    CADescriptionInfo authorInfo = materialInfo.author;
                    creditInfo.size = authorInfo.size;
                    creditInfo.weight = authorInfo.weight;
                    creditInfo.color1 = authorInfo.color1;
                    descriptionInfos.add(creditInfo);
                }
            }
            view.setTextWithDescrptionInfos(descriptionInfos);
            // Screenshot names become full paths through StoragePaths.screenshotPath before they
            // reach updateImages.
            ArrayList<String> screenshotFullNames = new ArrayList<>();
            if (materialInfo.screenshots != null) {
                for (String screenshotName : materialInfo.screenshots) {
                    screenshotFullNames.add(StoragePaths.screenshotPath(screenshotName));
                }
            }
            view.updateImages(screenshotFullNames, false);
            // With no screenshots the thumbnail is loaded by URL rather than from a local path, so
            // setImagePath would normally use ImageLoader for it.
            if (screenshotFullNames.size() > 0) {
                view.setImagePath(screenshotFullNames.get(0));
            }
            else  {
                if (view.material.thumbnail != null) {
                    view.setImagePath(StoragePaths.thumbnailUrl(view.material.thumbnail));
                }
            }
        }
        view.goToHostActivity();
    }

    @Override
    public void onError(Exception e) {
        view.goToHostActivity();
    }

    @Override
    public void onProgress(double progress) {

    }
}
