/*
 * Holds a model with its templates and resolves its kind from the JSON type string on each call.
 * getContainerType matches type, with underscores removed and case ignored, against each
 * constant's name after the shared prefix, and falls back to the entity kind. isNewModel, isWeapon
 * and isSkin all build on that result.
 */
package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/** A model (player, mob, block, item, weapon…) with the templates that start from it. */
public class CATemplateContainerModel extends CALocalizedModel {
    private static final long serialVersionUID = 6833572501L;

    /** The kinds of model; the JSON "type" is the name after the prefix ("MobNew", "NewBlock"…). */
    public enum CATemplateContainerType {
        /**
         * The constant names are the lookup keys, so renaming one changes which type string
         * selects it.
         */
        CATemplateContainerTypePlayer,
        CATemplateContainerTypeHead,
        CATemplateContainerTypeMob,
        CATemplateContainerTypeEntity,
        CATemplateContainerTypeArmor,
        CATemplateContainerTypeWeapon,
        CATemplateContainerTypeItem2D,
        CATemplateContainerTypeItem3D,
        CATemplateContainerTypeBlock2D,
        CATemplateContainerTypeBlock3D,
        CATemplateContainerTypeBiome,
        CATemplateContainerTypeUI,
        CATemplateContainerTypeGUI,
        CATemplateContainerTypeBackpack,
        CATemplateContainerTypeCave,
        CATemplateContainerTypeGeode,
        CATemplateContainerTypeMobNew,
        CATemplateContainerTypeMobNewUnSharePivot,
        CATemplateContainerTypeNetherCave,
        CATemplateContainerTypeNew3DGun,
        CATemplateContainerTypeNew3DGunTemplate,
        CATemplateContainerTypeNew3DTool,
        CATemplateContainerTypeNew3DWeapon,
        CATemplateContainerTypeNewAnimatedBlock,
        CATemplateContainerTypeNewArmor,
        CATemplateContainerTypeNewBiome,
        CATemplateContainerTypeNewBlock,
        CATemplateContainerTypeNewCape,
        CATemplateContainerTypeNewCapeAnimated,
        CATemplateContainerTypeNewChair,
        CATemplateContainerTypeNewCrop,
        CATemplateContainerTypeNewEarrings,
        CATemplateContainerTypeNewFlower,
        CATemplateContainerTypeNewFood,
        CATemplateContainerTypeNewFossil,
        CATemplateContainerTypeNewFunction,
        CATemplateContainerTypeNewFurniture,
        CATemplateContainerTypeNewGun,
        CATemplateContainerTypeNewItem,
        CATemplateContainerTypeNewMushroom,
        CATemplateContainerTypeNewPixelArt,
        CATemplateContainerTypeNewPlant,
        CATemplateContainerTypeNewPlayer,
        CATemplateContainerTypeNewProjectile,
        CATemplateContainerTypeNewRecipe,
        CATemplateContainerTypeNewSapling,
        CATemplateContainerTypeNewShield,
        CATemplateContainerTypeNewSlab,
        CATemplateContainerTypeNewSofa,
        CATemplateContainerTypeNewStair,
        CATemplateContainerTypeNewStructure,
        CATemplateContainerTypeNewTNT,
        CATemplateContainerTypeNewTV,
        CATemplateContainerTypeNewTable,
        CATemplateContainerTypeNewTree,
        CATemplateContainerTypeNewVoxel,
        CATemplateContainerTypeNewWeapon,
        CATemplateContainerTypeNewWings,
        CATemplateContainerTypeUnderWaterCave,
    }

    /**
     * Kept as a string; getContainerType turns it into the enum, giving entity for a null or
     * unknown value.
     */
    public String type;
    @SerializedName(value = "model_id")
    public String modelID;
    public String geometry;
    // storage key of the texture list
    public String textures;
    public CATemplateModel[] templates;

    public final CATemplateContainerType getContainerType() {
        if (type != null) {
            // For example, "New_Block" becomes "newblock", which equals "NewBlock" lower-cased and
            // so selects the NewBlock constant.
            String wanted = type.replace("_", "").toLowerCase(Locale.ROOT);
            for (CATemplateContainerType value : CATemplateContainerType.values()) {
                // The substring drops the length of "CATemplateContainerType", so a new constant
                // must keep that prefix to be found.
                if (value.name().substring("CATemplateContainerType".length()).toLowerCase(Locale.ROOT).equals(wanted)) {
                    return value;
                }
            }
        }
        // Null or unmatched types end up here, so the checks below never get a null kind.
        return CATemplateContainerType.CATemplateContainerTypeEntity;
    }

    /** Models the user builds from scratch ("New…") rather than re-skins. */
    public final boolean isNewModel() {
        // Relies on the prefix: any constant starting with the "New" name counts, the New3D ones
        // included.
        CATemplateContainerType containerType = getContainerType();
        // the backpack is built from scratch too: the model page lists it with the "New" models
        return containerType.name().startsWith("CATemplateContainerTypeNew")
                || CATemplateContainerType.CATemplateContainerTypeBackpack == containerType;
    }

    public final boolean isNewObject() { return isNewModel(); }

    public final boolean isWeapon() {
        // Covers the older and the "New" weapon and gun kinds alike; every other kind, including
        // the entity fallback, returns false.
        switch (getContainerType()) {
            case CATemplateContainerTypeWeapon:
            case CATemplateContainerTypeNewWeapon:
            case CATemplateContainerTypeNew3DWeapon:
            case CATemplateContainerTypeNewGun:
            case CATemplateContainerTypeNew3DGun:
            case CATemplateContainerTypeNew3DGunTemplate:
                return true;
            default:
                return false;
        }
    }

    /** A player skin model. */
    public final boolean isSkin() {
        // Both the older player kind and NewPlayer count; the head kind does not.
        CATemplateContainerType containerType = getContainerType();
        return CATemplateContainerType.CATemplateContainerTypePlayer == containerType
                || CATemplateContainerType.CATemplateContainerTypeNewPlayer == containerType;
    }

    public final boolean isSkinType() { return isSkin(); }
}
