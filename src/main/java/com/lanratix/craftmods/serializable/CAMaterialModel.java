/*
 * Extends the localized title and description with a server material's fields, and works out its
 * kind, price, sort flags, file name and versioned asset. Kind checks either compare the
 * lower-cased extension after the last dot of assets or test categoryID for a substring.
 * getVersionNames splits the "name|asset" strings on first use into two parallel transient lists,
 * and getAssetPath picks from them by selectedVersion. The price is checked against
 * CAUserWorksHolder on each call.
 */
package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;
import com.lanratix.craftmods.activity.model.CAIntentExtra;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A piece of official content in a category: a skin, skin pack, add-on, world, template,
 * texture pack, seed or mod. Its kind follows from its category and the file type of its asset.
 */
public class CAMaterialModel extends CALocalizedModel {
    private static final long serialVersionUID = 6833571060L;
    // the sort orders a category offers, as bits of the first material's flags
    public static final int FLAG_RECENT = 1;
    public static final int FLAG_POPULAR = 2;
    public static final int FLAG_PRICE = 4;
    public static final int FLAG_EXTRA = 8;
    public static final int FLAG_FLAGGED = 16;

    @SerializedName(value = "id")
    public String materialID;
    @SerializedName(value = "category_id")
    public String categoryID;
    public String thumbnail;
    public String assets;
    @SerializedName(value = "material_info")
    public String materialInfo;
    @SerializedName(value = "file_size")
    public String fileSize;
    public double timestamp;
    public int price;
    /**
     * Tested bit by bit by the is…Enabled methods. For example, 5 enables recent and price.
     */
    public int flags;
    public String keyword;
    @SerializedName(value = "copy_text")
    public String copyText;
    @SerializedName(value = "is_slim")
    public boolean isSlim;
    @SerializedName(value = "is_texture_pack")
    public boolean isTexturePack;
    @SerializedName(value = "is_new")
    public boolean isNewMaterial;
    public boolean secondary;
    // each "version name|asset key"
    public String[] versions;

    // which of the registry's special categories also list it
    public transient boolean isInNewCategory;
    public transient boolean isInFreeCategory;
    public transient boolean isInFeaturedCategory;
    public transient boolean isInGreatDealCategory;
    /**
     * Index into the parsed versions; an index out of range makes getAssetPath fall back to
     * assets.
     */
    public transient int selectedVersion;
    private transient ArrayList<String> versionNames;
    private transient ArrayList<String> versionAssets;

    public final void setTitle(String title) {
        this.title = title;
    }

    // a material the user has bought costs nothing more
    public final int getPrice() {
        // With a null materialID the lookup is skipped and the listed price is returned.
        return materialID != null && CAUserWorksHolder.getInstance().isMaterialUnlocked(materialID) ? 0 : price;
    }

    public final int getCrystalPrice() { return getPrice(); }
    public final int getCrystalNum() { return getPrice(); }

    public final String getSortKey() {
        // Returns an empty string instead of null when there is no id.
        return materialID == null ? "" : materialID;
    }

    public final String getKeyword() {
        return keyword != null ? keyword : getLocalizedName();
    }

    private String extension() {
        if (assets == null) {
            return "";
        }
        // For example, "pack/Foo.MCPACK" gives "mcpack". A name without a dot, or null assets,
        // gives an empty string, which matches no kind.
        int dot = assets.lastIndexOf('.');
        return dot < 0 ? "" : assets.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private boolean inCategory(String id) {
        // A substring test, so any category id that merely contains the given word also matches.
        return categoryID != null && categoryID.contains(id);
    }

    /**
     * A png in a skin pack category counts as a skin pack, not a skin.
     */
    public final boolean isSkin() { return "png".equals(extension()) && !isSkinPack(); }
    public final boolean isSkinPack() { return inCategory("skin_pack"); }
    /**
     * An .mcaddon is always an add-on; an .mcpack is one only when it is neither in a skin pack
     * category nor marked as a texture pack.
     */
    public final boolean isAddon() { return "mcaddon".equals(extension()) || ("mcpack".equals(extension()) && !isSkinPack() && !isTexturePack); }
    public final boolean isWorld() { return "mcworld".equals(extension()); }
    public final boolean isMap() { return isWorld(); }
    public final boolean isTemplate() { return "mctemplate".equals(extension()); }
    public final boolean isSeed() { return inCategory("seeds"); }
    public final boolean isMelonMod() { return inCategory("melon_mods"); }
    public final boolean isMelon() { return isMelonMod(); }
    public final boolean isPcMod() { return inCategory("pc_mods"); }
    public final boolean isPc() { return isPcMod(); }
    public final boolean isSecondaryCategory() { return secondary; }

    // melon mods are installed by the melon sandbox, PC mods can only be shared on
    public final boolean usesCustomInstall() { return isMelonMod(); }
    public final boolean isShareOnly() { return isPcMod(); }

    // a seed is its text, copied rather than downloaded
    public final boolean isCopyable() { return isSeed() && copyText != null; }
    public final String getCopyText() { return copyText; }

    public final boolean isRecentEnabled() { return (flags & FLAG_RECENT) != 0; }
    public final boolean isPopularEnabled() { return (flags & FLAG_POPULAR) != 0; }
    public final boolean isPriceEnabled() { return (flags & FLAG_PRICE) != 0; }
    public final boolean isExtraEnabled() { return (flags & FLAG_EXTRA) != 0; }
    public final boolean isFlagged() { return (flags & FLAG_FLAGGED) != 0; }

    /** The name the file is handed to Minecraft under. */
    public final String getFileName() {
        // Falls back to the id when there is no localized name. For example, the name "Castle"
        // with assets "a/b.mcworld" gives "Castle.mcworld".
        String name = getLocalizedName() != null ? getLocalizedName() : materialID;
        String ext = extension();
        return ext.isEmpty() ? name : name + "." + ext;
    }

    public final boolean isVersioned() {
        return versions != null && versions.length > 0;
    }

    public final void parseVersions() {
        // Both lists are rebuilt on each call and kept at the same length and order, so index i of
        // one pairs with index i of the other.
        versionNames = new ArrayList<>();
        versionAssets = new ArrayList<>();
        if (versions != null) {
            for (String version : versions) {
                // Without a bar, the whole string is the name and the material's own assets is the
                // asset. For example, "Lite|mods/lite.zip" gives the name "Lite" and the asset
                // "mods/lite.zip".
                int bar = version.indexOf('|');
                versionNames.add(bar < 0 ? version : version.substring(0, bar));
                versionAssets.add(bar < 0 ? assets : version.substring(bar + 1));
            }
        }
    }

    public final ArrayList<String> getVersionNames() {
        if (versionNames == null) {
            parseVersions();
        }
        return versionNames;
    }

    public final ArrayList<String> getPcModVersions() { return getVersionNames(); }

    /** The asset of the chosen version, or the one asset. */
    public final String getAssetPath() {
        if (isVersioned()) {
            // Called only so that versionAssets is parsed before it is indexed.
            getVersionNames();
            // A negative or too large index falls through to the single assets.
            if (selectedVersion >= 0 && selectedVersion < versionAssets.size()) {
                return versionAssets.get(selectedVersion);
            }
        }
        return assets;
    }

    public final CAIntentExtra createIntentExtra() {
        CAIntentExtra extra = new CAIntentExtra();
        // Holds this object itself, not a copy.
        extra.materialModel = this;
        return extra;
    }

    public final CAIntentExtra toIntentExtra() { return createIntentExtra(); }
}
