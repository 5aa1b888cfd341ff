/*
 * Holds one user-created work, such as a skin, add-on, post, sound or map, as a plain Serializable
 * record with public fields that callers set directly. Field initializers give each new instance a
 * fresh workID, and thumbnail and addonDirectory are derived from that ID. The enums carry Gson
 * SerializedName codes. Helper methods build file names from workID and skinIndex, and keep the
 * add-on file lists ordered most recent first. The work can also be wrapped in a CAIntentExtra.
 * CAUserWorksHolder stores these records and matches them by workID or by challengeID.
 */
package com.lanratix.craftmods.serializable;

import android.graphics.Bitmap;

import androidx.appcompat.widget.s0_2;

import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.utils.CAConstUtils;

import util.AppConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import addon.paths.AddonPaths;

public class CAUserWork implements Serializable {
    /**
     * Java serialization rejects a stored instance whose recorded serialVersionUID differs from
     * this value.
     */
    private static final long serialVersionUID = 6833570003L;

    /**
     * Gson reads and writes each constant by its SerializedName code, so reordering the constants
     * keeps JSON stable but still changes ordinal(). CAUserWorksHolder.countWorks matches this
     * enum against another one by ordinal, so the two orders must stay in step.
     */
    public enum CAWorkType {
        @com.google.gson.annotations.SerializedName("0")
        CAWorkTypeSkin,
        @com.google.gson.annotations.SerializedName("1")
        CAWorkTypeAddon,
        @com.google.gson.annotations.SerializedName("2")
        CAWorkTypeUnknown,
        @com.google.gson.annotations.SerializedName("3")
        CAWorkTypePost,
        @com.google.gson.annotations.SerializedName("4")
        CAWorkTypeSound,
        @com.google.gson.annotations.SerializedName("5")
        CAWorkTypeMap,
    };

    public enum CAWorkSoundType {
        @com.google.gson.annotations.SerializedName("0")
        CAWorkSoundTypeRecord,
        @com.google.gson.annotations.SerializedName("1")
        CAWorkSoundTypeImport,
    };

    // the same generated ID also names the addon directory
    public String workID = AppConstants.generateId();
    public String workOriginTitle;
    public String workCopyID;
    public int workCopyIndex;
    public int copyIndex;
    public String lootTableFileName;
    public String structureFileName;
    public String structurePlacement;

    public String objectName;
    /**
     * Field initializers run in textual order, so workID is already set here. skinIndex is still
     * 0, so the key used is workID + "#0". The thumbnail is not rebuilt when skinIndex changes
     * later.
     */
    public String thumbnail = thumbFileName(getWorkSkinKey());
    public String publishCoverName;
    public String workDescription;
    public String publishTitle;
    public boolean copyWarn;
    public CAWorkType workType = CAWorkType.CAWorkTypeSkin;
    public ArrayList<String> addonBehaviorFiles;
    public boolean isSkinProject;
    public String skinModelID;
    public int textureScale;
    public ArrayList<String> skinsPack = new ArrayList<>();
    public ArrayList<CAPostText> postTexts = new ArrayList<>();
    public ArrayList<String> postImageNames = new ArrayList<>();
    public CAWorkSoundType soundType;
    public String soundPath;
    public String soundText;
    public String soundThumbnail;
    public double soundDuration;
    public String videoName;
    public int animatedBlockTicks;
    public int gunAmmoCount;
    public boolean gunNoSmoke;

    public String templateID;
    public String mapPath;
    public String texturePath;
    /**
     * Copies the workID generated at construction; reassigning workID afterwards leaves this
     * directory name unchanged.
     */
    public String addonDirectory = workID;
    public int skinTotalPixelPoints;
    public int skinEditedPixelPoints;
    public List<String> referUserWorkObjectIDs;
    public ArrayList<String> addonResourceFiles;
    public String version;
    public List<List<Map<String, Map<String, String >>>> decorateColorInfos;
    public List<List<Map<String, Integer>>> decorateLayerInfos;
    public Map<String, String> decorateClearMap;
    public Map<String, String> decoratecategoryIDToDecorateSkinID;
    public String communityID;
    public String communityUserID;
    public String thumbnailTemplateID;
    public long timestamp;
    public String title;
    public Map<String, String> biomesMaterialsJson = new HashMap<>();
    public boolean isSubpacksTexture;
    public boolean modelSizeChanged;
    public String objectIdentifier;
    public boolean regenerateObjectIdentifier;
    public int skinIndex;
    public boolean isNewObject;
    public boolean isDecorate;
    public boolean isCraftingTable;
    public CAConstUtils.CARecipeType recipeType;
    public int frames;
    public boolean isSupportAnimation;
    public String geometryPath;
    public CAConstUtils.CAGameObjectType gameObjectType = CAConstUtils.CAGameObjectType.CAGameObjectTypeUnknown;
    public boolean isVideo;
    public String hdThumbnail;

    public static String thumbFileName(String workSkinKey) {
        return s0_2.h("thumb#", workSkinKey, ".png");
    }

    public static String userWorksFileName(String skinImageName) {
        return s0_2.h("userWorks#", skinImageName, ".png");
    }

    /**
     * Null is ignored and the list is created on first use. An equal entry is removed before the
     * new one goes to index 0, so the list keeps no repeats and stays most recent first, e.g. [a,
     * b] plus b gives [b, a].
     */
    public final void addAddonBehaviorFile(String addonBehaviorFile) {
        if (addonBehaviorFile == null) {
            return;
        }
        if (addonBehaviorFiles == null) {
            addonBehaviorFiles = new ArrayList<>();
        }
        addonBehaviorFiles.remove(addonBehaviorFile);
        addonBehaviorFiles.add(0, addonBehaviorFile);
    }

    /**
     * The map is keyed by biome with the material as the value, which is the reverse of the
     * parameter order. A null materialID is ignored, but a null biomesID is accepted as a key.
     */
    public final void putBiomesMaterial(String materialID, String biomesID) {
        if (materialID != null) {
            if (biomesMaterialsJson == null) {
                biomesMaterialsJson = new HashMap<>();
            }
            biomesMaterialsJson.put(biomesID, materialID);
        }
    }

    /**
     * Same move-to-front, no-repeat rule as addAddonBehaviorFile, applied to the resource list.
     */
    public final void addAddonResourceFile(String addonResourceFile) {
        if (addonResourceFile == null) {
            return;
        }
        if (addonResourceFiles == null) {
            addonResourceFiles = new ArrayList<>();
        }
        if (addonResourceFiles == null) {
            addonResourceFiles = new ArrayList<>();
        }
        addonResourceFiles.remove(addonResourceFile);
        addonResourceFiles.add(0, addonResourceFile);
    }

    public final String getBiomesMaterial(String biomesID) {
        return biomesMaterialsJson != null ? biomesMaterialsJson.get(biomesID) : null;
    }

    /**
     * The extra refers to this very instance, so changes made through it change this work.
     */
    public final CAIntentExtra createIntentExtra() {
        CAIntentExtra result = new CAIntentExtra();
        result.userWork = this;
        return result;
    }

    /**
     * Besides building the extra, this records the challenge ID on this work, and the holder uses
     * that ID as the key for challenge works. The lists made by Collections.singletonList cannot
     * be modified.
     */
    public final CAIntentExtra buildIntentExtra(CACommunityChallenge challenge, Bitmap image) {
        CAIntentExtra result = createIntentExtra();
        if (challenge != null) {
            this.challengeID = challenge.challengeId;
            result.challenges = Collections.singletonList(challenge);
        }
        if (image  != null) {
            result.images = Collections.singletonList(image);
        }
        return result;
    }

    /**
     * For example, workID "w1" with skinIndex 2 gives "w1#2".
     */
    public final String getWorkSkinKey() {
        return this.workID + "#" + this.skinIndex;
    }

    public final boolean isPostWork() {
        return CAWorkType.CAWorkTypePost == this.workType;
    }

    /**
     * A null workType also counts as a skin work.
     */
    public final boolean isSkinWork() {
        return CAWorkType.CAWorkTypeSkin == this.workType || this.workType == null;
    }

    public final boolean isSoundWork() {
        return CAWorkType.CAWorkTypeSound == this.workType;
    }

    // an imported world (map): shown as an add-on but not opened in an editor
    public final boolean isImported() {
        return CAWorkType.CAWorkTypeMap == this.workType;
    }

    /**
     * Produces workID#skinIndex#name.png, where name comes from skinPath through the two
     * AddonPaths calls. A null path gives null.
     */
    public final String getSkinImageName(String skinPath) {
        if (skinPath == null) {
            return null;
        }
        return String.format("%s#%s#%s.png", this.workID, this.skinIndex, AddonPaths.stripLastExtension(AddonPaths.getLastPathSegment(skinPath)));
    }

    /**
     * When no list exists, this leaves an empty one behind.
     */
    public final void removeAddonBehaviorFile(String addonBehaviorFile) {
        if (addonBehaviorFile == null) {
            return;
        }
        if (addonBehaviorFiles == null) {
            addonBehaviorFiles = new ArrayList<>();
        }
        addonBehaviorFiles.remove(addonBehaviorFile);
    }

    /**
     * Set by buildIntentExtra. The holder calls equals on this field for every stored challenge
     * work, so those works need it non-null.
     */
    public String challengeID;
}
