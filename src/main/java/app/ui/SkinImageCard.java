/*
 * Preview card for the icon thumbnail and the texture of one user work. setUserWork picks each
 * file path from the work's gameObjectType and the card's componentsType and decodes the file if
 * it exists. If it does not, it falls back to a bundled drawable for the thumbnail and an asset
 * PNG for the skin. Editing and template picking open other activities after storing a weak
 * reference to this card in the shared editor targets; onResult and onSkinSelected replace both
 * bitmaps. saveImages writes the current bitmaps to the same paths setUserWork reads and records
 * the texture as an add-on resource file.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.activity.CASkinSelectorForCreateAddonActivity;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.paths.AddonPaths;
import app.entity.definition.EditorState;
import app.entity.definition.EntityRegistry;
import preview.ItemPreview;
import app.ui2.BaseActivity;
import util.EditorTargets;

import java.lang.ref.WeakReference;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

public final class SkinImageCard
        extends ItemPreview implements CASkinActivity.ThreeBitmapCallback, CASkinSelectorForCreateAddonActivity.SkinSelectorListener
{
    public CATemplateModel templateModel;
    public CAUserWork userWork;
    /**
     * Selects which component of the work this card shows. It must be set before setUserWork and
     * saveImages, because both read it to choose paths and fallbacks.
     */
    public CAConstUtils.CAComponentsType componentsType = CAConstUtils.CAComponentsType.CAComponentsTypeIcon;

    public SkinImageCard(Context context) {
        super(context);
    }

    public void setUserWork(CAUserWork userWork) {
        this.userWork = userWork;

        // A null work is stored but loads nothing, leaving the current images in place.
        if (userWork == null) return;
        
        // Thumbnail path choice: backpacks use the per-component thumbnail; 3D guns and their
        // templates use it only for the Bullet component; every other case keeps the default icon
        // thumbnail.
        Path thumbnailFile = AddonPaths.getIconThumbPath(userWork);
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeBackpack == userWork.gameObjectType) {
            thumbnailFile = AddonPaths.getIconThumbPathForType(userWork, componentsType);
        } else if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGun == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == userWork.gameObjectType) {
            if (CAConstUtils.CAComponentsType.CAComponentsTypeBullet == componentsType) {
                thumbnailFile = AddonPaths.getIconThumbPathForType(userWork, componentsType);
            }
        }
        
        // decodeFile returns null when the file cannot be decoded, and that null is passed to the
        // preview unchanged.
        if (AddonPaths.isRegularFile(thumbnailFile)) {
            setThumbnailImage(BitmapFactory.decodeFile(thumbnailFile.toString()));
        } else {
            // Fallback drawable keyed by object type and component. For example, a backpack shown
            // as its RemoverItem component gets backpack_new_remove_0_thumb, a 3D gun's Bullet
            // component gets gun3dnewbullet0thumb, and a null or unlisted type keeps egg_thumb.
            int resourceId = R.drawable.egg_thumb;
            // The null check is needed because switching on a null enum throws
            // NullPointerException.
            if (userWork.gameObjectType != null) {
                switch (userWork.gameObjectType) {
                    case CAGameObjectTypeMob:
                    case CAGameObjectTypeNewMob:
                    case CAGameObjectTypeNewMobUnSharePivot:
                        resourceId = R.drawable.egg_thumb;
                        break;
                    case CAGameObjectTypeNew3DGun:
                    case CAGameObjectTypeNew3DGunTemplate:
                        if (CAConstUtils.CAComponentsType.CAComponentsTypeBullet == componentsType) {
                            resourceId = R.drawable.gun3dnewbullet0thumb;
                        } else {
                            resourceId = R.drawable.gun3dnewicon0thumb;
                        }
                        break;
                    case CAGameObjectTypeNewArmorHelmet:
                    case CAGameObjectTypeNewArmorHelmetV1:
                        resourceId = R.drawable.armor_helmet_icon_0_thumb;
                        break;
                    case CAGameObjectTypeNewArmorChestplate:
                    case CAGameObjectTypeNewArmorChestplateV1:
                        resourceId = R.drawable.armor_chestplate_icon_0_thumb;
                        break;
                    case CAGameObjectTypeNewArmorLeggings:
                    case CAGameObjectTypeNewArmorLeggingsV1:
                        resourceId = R.drawable.armor_leggings_icon_0_thumb;
                        break;
                    case CAGameObjectTypeNewArmorBoots:
                    case CAGameObjectTypeNewArmorBootsV1:
                        resourceId = R.drawable.armor_boots_icon_0_thumb;
                        break;
                    case CAGameObjectTypeBackpack:
                        if (CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem == componentsType) {
                            resourceId = R.drawable.backpack_new_remove_0_thumb;
                        } else {
                            resourceId = R.drawable.backpack_new_icon_0_thumb;
                        }
                        break;
                    case CAGameObjectTypeNewShield:
                        resourceId = R.drawable.shield_new_icon_0_thumb;
                        break;
                    case CAGameObjectTypeNewTNT:
                        resourceId = R.drawable.tnt_new_icon_0_thumb;
                        break;
                    default:
                        resourceId = R.drawable.egg_thumb;
                        break;
                }
            }
            setThumbnailImage(BitmapFactory.decodeResource(getContext().getResources(), resourceId));
        }

        // The skin path follows the same rules as the thumbnail: backpacks use the per-component
        // item texture, a 3D gun's Bullet component uses the bullet PNG path, and everything else
        // uses the default path from getBulletTexturePath.
        Path skinFile = AddonPaths.getBulletTexturePath(userWork);
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeBackpack == userWork.gameObjectType) {
            skinFile = AddonPaths.getItemTexturePath(userWork, componentsType);
        } else if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGun == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == userWork.gameObjectType) {
            if (CAConstUtils.CAComponentsType.CAComponentsTypeBullet == componentsType) {
                skinFile = AddonPaths.getBulletPngPath(userWork);
            }
        }
        
        if (AddonPaths.isRegularFile(skinFile)) {
            setSkinImage(BitmapFactory.decodeFile(skinFile.toString()));
        } else {
            // The asset fallback mirrors the drawable table above, so thumbnail and skin fall back
            // by the same object type and component; a TNT work, for example, gets
            // image/tnt_new_icon_0.png.
            String assetPath = "image/egg_small.png";
            if (userWork.gameObjectType != null) {
                switch (userWork.gameObjectType) {
                    case CAGameObjectTypeMob:
                    case CAGameObjectTypeNewMob:
                    case CAGameObjectTypeNewMobUnSharePivot:
                        assetPath = "image/egg_small.png";
                        break;
                    case CAGameObjectTypeNew3DGun:
                    case CAGameObjectTypeNew3DGunTemplate:
                        if (CAConstUtils.CAComponentsType.CAComponentsTypeBullet == componentsType) {
                            assetPath = "image/gun3d_new_bullet_0.png";
                        } else {
                            assetPath = "image/gun3d_new_icon_0.png";
                        }
                        break;
                    case CAGameObjectTypeNewArmorHelmet:
                    case CAGameObjectTypeNewArmorHelmetV1:
                        assetPath = "image/armor_helmet_icon_0.png";
                        break;
                    case CAGameObjectTypeNewArmorChestplate:
                    case CAGameObjectTypeNewArmorChestplateV1:
                        assetPath = "image/armor_chestplate_icon_0.png";
                        break;
                    case CAGameObjectTypeNewArmorLeggings:
                    case CAGameObjectTypeNewArmorLeggingsV1:
                        assetPath = "image/armor_leggings_icon_0.png";
                        break;
                    case CAGameObjectTypeNewArmorBoots:
                    case CAGameObjectTypeNewArmorBootsV1:
                        assetPath = "image/armor_boots_icon_0.png";
                        break;
                    case CAGameObjectTypeBackpack:
                        if (CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem == componentsType) {
                            assetPath = "image/backpack_new_remove_0.png";
                        } else {
                            assetPath = "image/backpack_new_icon_0.png";
                        }
                        break;
                    case CAGameObjectTypeNewShield:
                        assetPath = "image/shield_new_icon_0.png";
                        break;
                    case CAGameObjectTypeNewTNT:
                        assetPath = "image/tnt_new_icon_0.png";
                        break;
                    default:
                        assetPath = "image/egg_small.png";
                        break;
                }
            }
            // If the asset cannot be opened or decoded, the exception is caught and printed and
            // setSkinImage is not called, so the previous skin stays.
            try {
                setSkinImage(BitmapFactory.decodeStream(getContext().getAssets().open(assetPath)));
            } catch (Exception e) {
                e.printStackTrace();
                aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            }
        }
    }

    @Override
    public final void onSelectTemplate() {
        // A weak reference lets the shared slot avoid keeping this card alive; onSkinSelected is
        // this card's SkinSelectorListener method for the result.
        EditorTargets.shared.skinSelectorTarget = new WeakReference<>(this);
        Intent intent =
                BaseActivity.createIntent(
                        getContext(), CASkinSelectorForCreateAddonActivity.class, null, true);
        // templateModel may still be null here; it is sent as is, together with a fixed type value
        // of 0.
        intent.putExtra("skin_template_model", templateModel);
        intent.putExtra("skin_template_model_type", 0);
        BaseActivity.startActivityFromContext(getContext(), intent);
    }

    @Override
    public final void onEditSkin() {
        // Stored in the skin editor slot, separate from the selector slot used by
        // onSelectTemplate, so the two flows keep distinct targets.
        EditorTargets.shared.skinEditorTarget = new WeakReference<>(this);
        EntityRegistry behaviorImpactable = new EntityRegistry();
        // The registry's jsonTable is changed in place, marked visible and tagged with the
        // Behavior editor source, before the registry is sent.
        EditorState behaviorData = behaviorImpactable.jsonTable;
        behaviorData.visible = true;
        behaviorData.source = CAConstUtils.CAEditorSource.CAEditorSourceBehavior;

        final CAUserWork currentUserWork = this.userWork;
        Bitmap currentSkinImage = getSkinImage();

        CAIntentExtra intentExtra = new CAIntentExtra();
        intentExtra.behaviorData = behaviorImpactable;
        intentExtra.userWork = currentUserWork;
        // The current skin goes over as a one-element immutable list; if no skin is loaded, that
        // single element is null.
        intentExtra.images = Collections.singletonList(currentSkinImage);

        Intent intent = BaseActivity.createIntent(
                getContext(), CASkinActivity.class, intentExtra, true);
        BaseActivity.startActivityFromContext(getContext(), intent);
    }

    @Override
    public final void onResult(Bitmap skinImage, Bitmap thumbnailImage, Bitmap offsetThumbnailImage) {
        setThumbnailImage(thumbnailImage);
        setSkinImage(skinImage);
    }

    /**
     * userWork must be set whenever an image is present, because each block below reads its
     * gameObjectType. Each image is saved only if present: the old file is deleted, parent
     * directories are created, and the bitmap is written as PNG to the same path setUserWork reads
     * from.
     */
    public final void saveImages() {
        // A null thumbnail skips this block and leaves any existing icon file on disk.
        if (getThumbnailImage() != null) {
            Path iconPath = AddonPaths.getIconThumbPath(this.userWork);
            if (CAConstUtils.CAGameObjectType.CAGameObjectTypeBackpack == this.userWork.gameObjectType) {
                iconPath = AddonPaths.getIconThumbPathForType(this.userWork, componentsType);
            } else if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGun == this.userWork.gameObjectType
                    || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == this.userWork.gameObjectType) {
                if (CAConstUtils.CAComponentsType.CAComponentsTypeBullet == componentsType) {
                    iconPath = AddonPaths.getIconThumbPathForType(this.userWork, componentsType);
                }
            }
            AddonPaths.deleteFile(iconPath);
            AddonPaths.ensureParentDirectories(iconPath);
            AddonPaths.saveBitmapAsPng(getThumbnailImage(), iconPath);
        }

        // Only this block registers a resource file, so a card holding just a thumbnail adds
        // nothing to the work's resource list.
        if (getSkinImage() != null) {
            Path texturePath = AddonPaths.getBulletTexturePath(this.userWork);
            if (CAConstUtils.CAGameObjectType.CAGameObjectTypeBackpack == this.userWork.gameObjectType) {
                texturePath = AddonPaths.getItemTexturePath(this.userWork, componentsType);
            } else if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGun == this.userWork.gameObjectType
                    || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == this.userWork.gameObjectType) {
                if (CAConstUtils.CAComponentsType.CAComponentsTypeBullet == componentsType) {
                    texturePath = AddonPaths.getBulletPngPath(this.userWork);
                }
            }
            AddonPaths.deleteFile(texturePath);
            AddonPaths.ensureParentDirectories(texturePath);
            AddonPaths.saveBitmapAsPng(getSkinImage(), texturePath);
            
            // The relative path recorded on the work is chosen by the same type and component
            // rules as the texture file above.
            String appendTexturePath = AddonPaths.getRelativeBulletTexturePath(this.userWork).toString();
            if (CAConstUtils.CAGameObjectType.CAGameObjectTypeBackpack == this.userWork.gameObjectType) {
                appendTexturePath = AddonPaths.getRelativeItemTexturePath(this.userWork, componentsType).toString();
            } else if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGun == this.userWork.gameObjectType
                    || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == this.userWork.gameObjectType) {
                if (CAConstUtils.CAComponentsType.CAComponentsTypeBullet == componentsType) {
                    // For a gun's Bullet component the relative path is built by hand under
                    // textures/items from a fixed folder, a namespace and objectIdentifier;
                    // objectIdentifier "abc" gives a file name ending in "_abc_bullet.png".
                    appendTexturePath = Paths.get(String.format(
                            "%s/%s/%s/%s_%s_bullet.png",
                            "textures", "items", "SkinsArt",
                            "skinscraft", this.userWork.objectIdentifier
                    )).toString();
                } else {
                    appendTexturePath = AddonPaths.getRelativeBulletTexturePath(this.userWork).toString();
                }
            }
            // Called once per save, so saving again passes the same path again.
            this.userWork.addAddonResourceFile(appendTexturePath);
        }
    }

    @Override
    public final void onSkinSelected(Bitmap skinImage, Bitmap thumbnailImage) {
        setThumbnailImage(thumbnailImage);
        setSkinImage(skinImage);
    }
}
