/*
 * Shows and stores the skin texture and thumbnail of one template for a user work. setUserWork has
 * to come before setTemplateModel, which reads userWork, writes the template geometry into the
 * addon, and loads the thumbnail and skin from the addon directory or downloads them from the
 * template. The skin editor and template selector, opened through onEditSkin and onSelectTemplate,
 * register this view as a weakly held target. They report back through onResult and
 * onSkinSelected, which replace the bitmaps and notify templateListener. saveAllImages writes the
 * thumbnail and skin as PNG files under the addon directory, registers their relative paths on
 * userWork, and reports completion through a latch and counter or a listener.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Size;

import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.activity.CASkinSelectorForCreateAddonActivity;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CAGeometryModel;
import com.lanratix.craftmods.serializable.CATemplateContainerModel;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

import util.EditorTargets;
import util.MainThreadRunner;

import app.addon.view.SaveCounter;
import app.syvinex.color.PixelBuffer;
import app.download.TemplateRegistry;
import app.entity.definition.BitmapSaver;
import app.entity.definition.EditorState;
import app.entity.definition.EntityRegistry;
import app.entity.definition.SkinscraftUtils;
import app.publish.FileDownloader;
import app.ui2.BaseActivity;
import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

import preview.ItemPreview;

import java.lang.ref.WeakReference;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkinPreviewView extends ItemPreview implements CASkinActivity.ThreeBitmapCallback, CASkinSelectorForCreateAddonActivity.SkinSelectorListener {

    public static final int NONE = 0;
    public CAUserWork userWork;
    public CATemplateModel templateModel;
    /**
     * When true, the thumbnail is read and written as the first frame, with "#0" before ".png",
     * and the skin editor is opened locked.
     */
    public boolean multiFrame = false;
    /**
     * Ratio of the skin bitmap size to the template's texture size. It is seeded from userWork in
     * setTemplateModel, updated in onSkinSelected and copied back to userWork in saveSkinImage.
     */
    public int textureScale;
    /**
     * Called with the template id whenever the editor or the selector delivers new images.
     */
    public OnTemplateChangedListener templateListener;

    /**
     * Returns a new 128x128 ARGB_8888 bitmap with the cropped subject stretched to 108x108 and
     * drawn at (10, 10), so each side keeps a 10-pixel transparent margin whatever the source's
     * aspect ratio. A null input or a failed crop returns null.
     */
    public static Bitmap createThumbnail(Bitmap srcBitmap) {
        if (srcBitmap == null) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            return null;
        }

        Bitmap croppedBitmap = PixelBuffer.cropToSubject(srcBitmap, true, false);
        if (croppedBitmap == null) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            return null;
        }

        Size thumbSize = new Size(128, 128);
        float width = thumbSize.getWidth();
        float height = thumbSize.getHeight();

        Bitmap newThumbnail = Bitmap.createBitmap(thumbSize.getWidth(), thumbSize.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newThumbnail);
        Bitmap scaled = Bitmap.createScaledBitmap(croppedBitmap, (int)(width - 20.0f), (int)(height - 20.0f), true);

        canvas.drawBitmap(scaled, 10.0f, 10.0f, null);
        return newThumbnail;
    }

    @Override
    public final void onResult(Bitmap skinBitmap, Bitmap thumbnailBitmap, Bitmap hdThumbnailBitmap) {
        setSkinImage(skinBitmap);
        setThumbnailImage(thumbnailBitmap);
        setHdThumbnailImage(hdThumbnailBitmap);

        if (templateListener != null) {
            templateListener.onTemplateChanged(this.templateModel.templateID);
        }
    }

    @Override
    public final void onSkinSelected(Bitmap skinBitmap, Bitmap thumbnailBitmap) {
        // -1 means no scale could be derived, and it leaves textureScale unchanged.
        int scale = -1;
        if (skinBitmap == null) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        } else {
            CATemplateContainerModel containerModel = TemplateRegistry.templateCache.getContainer(this.templateModel.templateID);
            if (containerModel != null) {
                // The expected texture size comes from the first geometry of the template's model
                // when there is one, and otherwise from the template's own texture size. An empty
                // geometry list gives 0x0, which the check below rejects.
                CAGeometryContainerModel geometryContainer = aws.smithy.kotlin.runtime.auth.awssigning.d_2.x(containerModel.modelID, !this.userWork.isSupportAnimation);
                Size imageSize;
                if (geometryContainer == null) {
                    imageSize = new Size(this.templateModel.textureWidth, this.templateModel.textureHeight);
                } else if (geometryContainer.geomArray.size() == 0) {
                    imageSize = new Size(0, 0);
                } else {
                    CAGeometryModel geometryModel = geometryContainer.geomArray.get(0);
                    imageSize = new Size(geometryModel.descriptionModel.getTextureWidth(),
                            geometryModel.descriptionModel.getTextureHeight());
                }

                // The bitmap has to be a whole multiple of the texture size, with the same factor
                // on both axes. A 128x128 skin for a 64x64 texture gives scale 2, while 128x64
                // gives 2 by width but 1 by height and is dropped.
                if ((imageSize.getHeight() != 0) &&
                        (imageSize.getWidth() != 0) &&
                        (skinBitmap.getWidth() % imageSize.getWidth() == 0) &&
                        (skinBitmap.getHeight() % imageSize.getHeight() == 0)) {
                    scale = skinBitmap.getWidth() / imageSize.getWidth();
                    if (scale != skinBitmap.getHeight() / imageSize.getHeight()) {
                        scale = -1;
                    }
                }
            }
        }

        if (scale != -1) {
            this.textureScale = scale;
        }

        setSkinImage(skinBitmap);
        setThumbnailImage(thumbnailBitmap);
        // The selector supplies no HD thumbnail, so any previous one is cleared instead of being
        // kept alongside a different skin.
        setHdThumbnailImage(null);

        if (templateListener != null) {
            templateListener.onTemplateChanged(this.templateModel.templateID);
        }
    }

    @Override
    public final void onEditSkin() {
        openSkinEditorWithDownload();
    }

    @Override
    public final void onSelectTemplate() {
        // The weak target is set before the selector starts, so the selector can hand its result
        // back to this view without keeping the view alive.
        EditorTargets.receivers.skinSelectorTarget = new WeakReference<>(this);
        Intent intent = BaseActivity.createIntent(getContext(), CASkinSelectorForCreateAddonActivity.class, null, true);
        intent.putExtra("skin_template_model", this.templateModel);
        intent.putExtra("skin_template_model_type", 1);
        BaseActivity.startActivityFromContext(getContext(), intent);
    }

    public final void openSkinEditor(Bitmap skinBitmap) {
        // Registered before the editor starts so that onResult can reach this view, and held
        // weakly so a closed screen is not kept in memory.
        EditorTargets.receivers.skinEditorTarget = new WeakReference<>(this);

        EntityRegistry entityRegistry = new EntityRegistry();
        EditorState jsonTable = entityRegistry.jsonTable;
        // multiFrame is carried into the editor as its locked state.
        jsonTable.locked = multiFrame;
        jsonTable.source = CAConstUtils.CAEditorSource.CAEditorSourceBehavior;

        CAUserWork temp;
        temp = this.userWork;

        CAIntentExtra extraModel = new CAIntentExtra();
        extraModel.behaviorData = entityRegistry;
        extraModel.userWork = temp;
        // The editor receives exactly one image, the given skin, which can be null when a
        // downloaded file could not be decoded.
        extraModel.images = Collections.singletonList(skinBitmap);
        Intent intent = BaseActivity.createIntent(getContext(), CASkinActivity.class, extraModel, true);
        BaseActivity.startActivityFromContext(getContext(), intent);
    }

    /**
     * Completion callback for the save methods. Every call made in this view passes true.
     */
    public interface OnDoneListener {
        void onDone(boolean success);
    }

    public final void openSkinEditorWithDownload() {
        // A skin that is already loaded opens the editor at once. Otherwise progress is shown and
        // the template's skin is downloaded, and SkinImageLoadCallback then opens the editor and
        // hides the progress.
        if (getSkinImage() != null) {
            openSkinEditor(getSkinImage());
            return;
        }

        Context ctx = getContext();
        if (ctx instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) ctx;
            activity.showProgress(true);
        }

        FileDownloader.download(StoragePaths.resolve(templateModel.getSkinUrl()), new SkinImageLoadCallback(this));
    }

    public final void saveAllImages(OnDoneListener listener, CountDownLatch latch, AtomicInteger successCount) {
        // done is true when no listener is given. In that case the caller owns the latch and
        // counter and has to pass both.
        boolean done = listener == null;

        // With a listener, a fresh latch and counter are always used
        if (!done) {
            latch = new CountDownLatch(2);
        }
        if (!done) {
            successCount = new AtomicInteger(0);
        }

        // Without a listener, a missing latch or counter ends the call before anything is saved.
        if (latch == null || successCount == null) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            return;
        }

        // Existing work: save only the images already loaded
        if (!userWork.isNewObject) {
            if (getThumbnailImage() != null) {
                // Both saves here run with no callback, so completion is reported below instead of
                // by them.
                saveThumbnailImage(getThumbnailImage(), null);
            }

            if (getSkinImage() != null) {
                saveSkinImage(getSkinImage(), null);
            }

            if (done) {
                // Counts the latch down twice and adds two successes, matching the two saves a
                // caller's latch waits for, even when an image was absent and skipped.
                for (int i = 0; i < 2; i++) {
                    latch.countDown();
                    successCount.incrementAndGet();
                }
            } else {
                listener.onDone(true);
            }
            return;
        }


        // New work: save both images, downloading any that are missing
        com.applovin.exoplayer2.a.v_2 thumbnailDone = new com.applovin.exoplayer2.a.v_2(5,
                latch, successCount);

        // Each image is saved from memory when it is loaded and downloaded from the template first
        // when it is not. Both routes end in the same completion object: thumbnailDone for the
        // thumbnail and skinDone for the skin.
        if (this.getThumbnailImage() != null) {
            saveThumbnailImage(this.getThumbnailImage(), thumbnailDone);
        } else {
            FileDownloader.download(StoragePaths.resolve(this.templateModel.getThumbUrl()),
                    new ImageFileListener(this, thumbnailDone));
        }

        SaveCounter skinDone = new SaveCounter(latch, successCount, 1);
        if (this.getSkinImage() != null) {
            saveSkinImage(this.getSkinImage(), skinDone);
        } else if (this.userWork.isNewObject) {
            FileDownloader.download(StoragePaths.resolve(this.templateModel.getSkinUrl()),
                    new BitmapFileCallback(this, skinDone));
        }

        // With a listener, a task holding the latch, the listener and the counter is posted
        // through MainThreadRunner after both saves or downloads have been started.
        if (!done) {
            MainThreadRunner.post(new com.applovin.impl.sdk.b.f_2(10, latch, listener, successCount));
        }
    }

    public CATemplateModel getTemplateModel() {
        return templateModel;
    }

    public int getTextureScale() {
        return textureScale;
    }

    public final void saveSkinImage(Bitmap skinBitmap, OnDoneListener successCounter) {
        // A null bitmap writes nothing but still reports success, so successCounter must not be
        // null in that case.
        if (skinBitmap == null) {
            successCounter.onDone(true);
            return;
        }

        // Copied to userWork so the saved work carries the scale of the texture written below.
        userWork.textureScale = getTextureScale();

        Path skinPath = AddonPaths.resolveTexturePath(userWork, templateModel.path);
        // Any old file is removed and the parent folders are created before writing. The relative
        // path is registered on userWork alongside the file.
        AddonPaths.deleteFile(skinPath);
        AddonPaths.ensureParentDirectories(skinPath);

        Path relativeSkinPath = AddonPaths.resolveRelativeTexturePath(this.userWork, this.templateModel.path);
        String relativeSkinPathStr = relativeSkinPath.toString();

        this.userWork.addAddonResourceFile(relativeSkinPathStr);
        AddonPaths.saveBitmapAsPng(skinBitmap, skinPath);

        if (successCounter != null) {
            successCounter.onDone(true);
            return;
        }
    }

    public final void saveThumbnailImage(Bitmap thumbnailBitmap, OnDoneListener listener) {
        Path saveFilePath;

        // The default target is the skin-image name inside the addon directory. New objects switch
        // to their own thumbnail path, and other multi-frame work switches to the "#0" frame name.
        // Without a template path and outside those cases, nothing is written.
        String addonDir = StoragePaths.resolveDirectory(this.userWork.addonDirectory).toString();

        // build normal thumbnail path
        if (templateModel.path != null) {
            saveFilePath = Paths.get(addonDir, this.userWork.getSkinImageName(templateModel.path));
        } else {
            saveFilePath = null;
        }

        // new objects use their own thumbnail path
        if (this.userWork.isNewObject) {
            saveFilePath = AddonPaths.getThumbPath(this.userWork);
        } else if (this.multiFrame) {
            // multi-frame textures save the first frame as "#0"
            String AddToName = androidx.lifecycle.p_2.e(AddonPaths.stripLastExtension(this.userWork.getSkinImageName(this.templateModel.path)), "#0.png");
            saveFilePath = Paths.get(addonDir, AddToName);
        }

        if (saveFilePath != null) {
            AddonPaths.deleteFile(saveFilePath);
            AddonPaths.ensureParentDirectories(saveFilePath);
            AddonPaths.saveBitmapAsPng(thumbnailBitmap, saveFilePath);
        } else {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }

        /* chair, sofa, table, voxel, furniture, wings, earrings */
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewChair == this.userWork.gameObjectType ||
                CAConstUtils.CAGameObjectType.CAGameObjectTypeNewSofa == this.userWork.gameObjectType ||
                CAConstUtils.CAGameObjectType.CAGameObjectTypeNewTable == this.userWork.gameObjectType ||
                CAConstUtils.CAGameObjectType.CAGameObjectTypeNewNewVoxel == this.userWork.gameObjectType ||
                CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFurniture == this.userWork.gameObjectType ||
                CAConstUtils.CAGameObjectType.CAGameObjectTypeNewWings == this.userWork.gameObjectType ||
                CAConstUtils.CAGameObjectType.CAGameObjectTypeNewEarrings == this.userWork.gameObjectType) {
            // cropped copy with a 10px margin
            Bitmap resized = createThumbnail(thumbnailBitmap);
            // For these types the cropped copy is written to the bullet texture path, and that
            // file's relative path is registered on userWork.
            Path iconPath = AddonPaths.getBulletTexturePath(this.userWork);

            // delete old file, add resized file
            AddonPaths.deleteFile(iconPath);
            AddonPaths.ensureParentDirectories(iconPath);

            Path relativeIconPath = AddonPaths.getRelativeBulletTexturePath(this.userWork);
            String relativeIconStr = relativeIconPath.toString();

            this.userWork.addAddonResourceFile(relativeIconStr);
            AddonPaths.saveBitmapAsPng(resized, iconPath);
        } else if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == this.userWork.gameObjectType) {
            // The 3D gun template writes the same cropped image twice: once to the bullet texture
            // path and once to an "_empty" texture.
            Bitmap crop = createThumbnail(thumbnailBitmap);
            Path targetPath = AddonPaths.getBulletTexturePath(this.userWork);

            AddonPaths.deleteFile(targetPath);
            AddonPaths.ensureParentDirectories(targetPath);

            String bulletPath = AddonPaths.getRelativeBulletTexturePath(this.userWork).toString();
            this.userWork.addAddonResourceFile(bulletPath);
            BitmapSaver.saveBitmap(crop, targetPath);

            // the 3D gun template also gets an "_empty" texture
            Object[] formatArgs = new Object[]{StoragePaths.resolveDirectory(this.userWork.addonDirectory).toString(), "resources", "textures",
                    "items", "SkinsArt", "skinscraft", this.userWork.objectIdentifier};
            // With identifier ID this gives
            // <addonDir>/resources/textures/items/SkinsArt/skinscraft_ID_empty.png. The path
            // registered below is the same file without the <addonDir>/resources prefix.
            targetPath = Paths.get(String.format("%s/%s/%s/%s/%s/%s_%s_empty.png", formatArgs));

            AddonPaths.deleteFile(targetPath);
            AddonPaths.ensureParentDirectories(targetPath);

            String emptyPath = Paths.get(String.format("%s/%s/%s/%s_%s_empty.png",
                    "textures", "items", "SkinsArt", "skinscraft", this.userWork.objectIdentifier)).toString();
            this.userWork.addAddonResourceFile(emptyPath);
            BitmapSaver.saveBitmap(crop, targetPath);
        }

        // Success is reported whether or not any file was written.
        if (listener != null) {
            listener.onDone(true);
        }
    }

    public void setUserWork(CAUserWork userWork) {
        this.userWork = userWork;
    }

    public void setTemplateModel(CATemplateModel templateModel) {
        // A null template is stored, but nothing is loaded or cleared.
        this.templateModel = templateModel;

        if (templateModel == null) {
            return;
        }

        setTitleContent(templateModel.getTitle());
        // This reads userWork, so setUserWork has to have been called first.
        this.textureScale = userWork.textureScale;

        CATemplateContainerModel templateContainerModel = TemplateRegistry.templateCache.getContainer(templateModel.templateID);

        String addonDirectory = StoragePaths.resolveDirectory(userWork.addonDirectory).toString();

        CAUserWork userWork = this.userWork;
        // The template's geometry is written under resources/models only when the work has a
        // geometry path, the template has geometry and the work is not a mob skin.
        if (userWork.geometryPath != null && templateContainerModel != null && templateContainerModel.geometry != null &&
                !SkinscraftUtils.isMobSkin(userWork)) {
            // the template's geometry, named for this work
            CAGeometryContainerModel geometryModel = aws.smithy.kotlin.runtime.auth.awssigning.d_2.x(templateContainerModel.modelID, !userWork.isSupportAnimation);
            if (geometryModel != null) {
                JsonFileWriter.write(SkinscraftUtils.applyGeometryIdentifier(geometryModel.getGeometry(), userWork, null),
                        Paths.get(String.format("%s/%s/%s/%s", addonDirectory, "resources", "models", this.userWork.geometryPath)));
            }
        }

        // load thumbnail
        Path thumbnailPath = null;
        // The thumbnail path is chosen as in saveThumbnailImage, except that the multi-frame name
        // is applied here before the new-object override, which still wins.
        if (templateModel.path != null) {
            String thumbStr = this.userWork.getSkinImageName(templateModel.path);
            if (multiFrame) {
                thumbStr = AddonPaths.stripLastExtension(thumbStr) + "#0" + ".png";
            }
            thumbnailPath = Paths.get(addonDirectory, thumbStr);
        }

        if (this.userWork.isNewObject) {
            thumbnailPath = AddonPaths.getThumbPath(this.userWork);
        }

        // If there's a thumbnail path and the skin texture already exists in the addon,
        // load the thumbnail from disk, otherwise download it from the template
        Path authorExistingTemplatePath = AddonPaths.resolveTexturePath(this.userWork, templateModel.path);
        // The disk is used only when the skin texture file exists, and the thumbnail file itself
        // is not checked. If the thumbnail fails to decode, the view keeps its current thumbnail
        // and no download is made.
        if (thumbnailPath != null && AddonPaths.isRegularFile(authorExistingTemplatePath)) {
            Bitmap thumbnailBitmap = BitmapFactory.decodeFile(thumbnailPath.toString());
            if (thumbnailBitmap != null) {
                this.setThumbnailImage(thumbnailBitmap);
            }
        } else {
            FileDownloader.download(StoragePaths.resolve(templateModel.getThumbUrl()), new FileDownloader.DownloadListener() {
                @Override
                public final void onDownloaded(Path filePath) {
                    // A thumbnail set while the download was running is kept instead of being
                    // overwritten by the template's.
                    Bitmap preview = SkinPreviewView.this.getThumbnailImage();
                    if (preview != null) {
                        return;
                    }
                    SkinPreviewView.this.setThumbnailImage(BitmapFactory.decodeFile(filePath.toString()));
                }

                // A download error leaves the thumbnail as it was.
                @Override
                public final void onError(Exception error) {
                }

                @Override
                public final void onProgress(double progress) {
                }
            });
        }

        // Load skin image, download it if it isn't on disk
        Path skinPath = AddonPaths.resolveTexturePath(userWork, templateModel.path);
        // A skin that is missing on disk or fails to decode falls through to the download below,
        // as long as no skin is set already.
        if (AddonPaths.isRegularFile(skinPath)) {
            setSkinImage(BitmapFactory.decodeFile(skinPath.toString()));
        }

        if (getSkinImage() == null) {
            FileDownloader.download(StoragePaths.resolve(templateModel.getSkinUrl()), new FileDownloader.DownloadListener() {
                @Override
                public final void onDownloaded(Path filePath) {
                    Bitmap skin = BitmapFactory.decodeFile(filePath.toString());
                    // A file that cannot be decoded sets the skin to null.
                    SkinPreviewView.this.setSkinImage(skin);
                }

                @Override
                public final void onError(Exception error) {
                }

                @Override
                public final void onProgress(double progress) {
                }
            });
        }
    }

    /**
     * Receives the template id after new images arrive from the editor or the selector.
     */
    public interface OnTemplateChangedListener {
        void onTemplateChanged(String template_id);
    }

    public SkinPreviewView(Context context) {
        super(context);
    }
}
