/*
 * Builds the on-disk locations of an add-on's generated files from a CAUserWork's addon directory,
 * object identifier, game object type and template, and provides the file helpers that create,
 * copy, zip, extract, read and delete them. Most getters come in pairs: one returns an absolute
 * path under the addon root given by StoragePaths.resolveDirectory, inside its resources or
 * behaviors folder, and its partner returns the same file relative to that pack folder, so the two
 * must share naming rules. The game object type chooses the naming scheme, and some types, such as
 * capes and TNT, share one fixed file per addon. The void helpers catch their own IOExceptions,
 * print them, call d_2.e() and return normally, while other helpers report failure only as false
 * or null. Some getters also create directories, and getResourceTexturePath may move files, so
 * asking for a path can change the disk.
 */
package addon.paths;

import android.graphics.Bitmap;

import androidx.lifecycle.p_2;

import app.download.TemplateRegistry;
import app.projectile.ProjectileDefinition;

import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

/**
 * Has only static methods and no fields, so the methods share no in-memory state; what they share
 * is the folder layout they build and read on disk.
 */
public final class AddonPaths {

    /**
     * Returns a path relative to the behavior pack, with no addon root. Only
     * CAGameObjectTypeNewFunction uses the bare identifier: identifier "heal" gives
     * functions/heal.mcfunction. Every other type puts the fixed name prefix and an underscore
     * before it. getBehaviorFunctionPath builds the absolute form with the same branch.
     */
    public static Path getFunctionFilePath(CAUserWork userWork) {
        if (userWork.gameObjectType == CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFunction) {
            return Paths.get(String.format("%s/%s.mcfunction", "functions", userWork.objectIdentifier));
        }
        return Paths.get(String.format("%s/%s_%s.mcfunction", "functions", "skinscraft", userWork.objectIdentifier));
    }

    /**
     * Absolute path in resources/attachables. It differs from getAttachablePath only by the
     * .player.json ending, so both files can exist for one identifier.
     */
    public static Path getAttachablePlayerPath(CAUserWork userWork) {
        return Paths.get(String.format("%s/%s/%s/%s_%s.player.json", StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "resources", "attachables", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Parents are created first because Files.createFile fails when the parent folder is missing.
     * An existing file is left as it is, with no truncation. A failure is printed and swallowed,
     * so the caller cannot tell that the file was not made.
     */
    public static void createFileIfAbsent(Path filePath) {
        if (!Files.exists(filePath)) {
            try {
                Files.createDirectories(filePath.toAbsolutePath().getParent());
                Files.createFile(filePath);
            } catch (IOException exception) {
                exception.printStackTrace();
                d_2.e();
            }
        }
    }
    /**
     * Absolute recipe path in behaviors/recipes. getRecipeResourcePath returns the same file
     * relative to the behavior pack.
     */
    public static Path getRecipeFilePath(CAUserWork userWork) {
        return Paths.get(String.format("%s/%s/%s/%s_%s.json", StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors", "recipes", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * The suffix is "remover" only for CAComponentsTypeRemoverItem; any other component type, null
     * included, gives "item". Identifier "ruby" with the remover type ends in
     * <prefix>_ruby_remover.json. getRecipeRelativePath applies the same rule, so the absolute and
     * relative names match.
     */
    public static Path getRecipeBehaviorPath(CAUserWork userWork, CAConstUtils.CAComponentsType componentType) {
        String addonRoot = StoragePaths.resolveDirectory(userWork.addonDirectory).toString();
        String suffix = CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem == componentType ? "remover" : "item";
        return Paths.get(String.format("%s/%s/%s/%s_%s_%s.json", addonRoot, "behaviors", "recipes", "skinscraft", userWork.objectIdentifier, suffix));
    }
    /**
     * A new object of any type except the animated cape takes its generated name from
     * getTextureFilePath, and the texturePath argument is ignored. Every other case places
     * texturePath under resources/subpacks or resources/textures, depending on isSubpacksTexture.
     * Both of those branches also create the texture's folder.
     */
    public static Path resolveTexturePath(CAUserWork userWork, String texturePath) {
        if (userWork.isNewObject && CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCapeAnimated != userWork.gameObjectType) {
            return getTextureFilePath(userWork);
        } else if (userWork.isSubpacksTexture) {
            return getSubpackTexturePath(texturePath, userWork.addonDirectory);
        } else {
            return getResourceTexturePath(texturePath, userWork.addonDirectory);
        }
    }
    /**
     * Relative partner of resolveTexturePath, but here every new object, animated capes included,
     * takes the generated name from getRelativeTexturePath. Other objects prefix texturePath with
     * "subpacks/" or "textures/" as given.
     */
    public static Path resolveRelativeTexturePath(CAUserWork userWork, String texturePath) {
        if (userWork.isNewObject) {
            return getRelativeTexturePath(userWork);
        } else if (userWork.isSubpacksTexture) {
            return Paths.get(String.format("%s/%s", "subpacks", texturePath));
        } else {
            return Paths.get(String.format("%s/%s", "textures", texturePath));
        }
    }
    /**
     * Returns a relative path, recipes/<prefix>_<id>.json. It matches getRecipeFilePath with the
     * addon root and behaviors folder removed.
     */
    public static Path getRecipeResourcePath(CAUserWork userWork) {
        return Paths.get(String.format("%s/%s_%s.json", "recipes", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Relative partner of getRecipeBehaviorPath, with the same remover/item suffix rule.
     */
    public static Path getRecipeRelativePath(CAUserWork userWork, CAConstUtils.CAComponentsType componentType) {
        String suffix = CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem == componentType ? "remover" : "item";
        return Paths.get(String.format("%s/%s_%s_%s.json", "recipes", "skinscraft", userWork.objectIdentifier, suffix));
    }
    /**
     * Both cape types return one shared cape.render_controllers.json per addon. Every other type
     * gets <id>.render_controllers.json, with no name prefix.
     */
    public static Path getRenderControllerFilePath(CAUserWork userWork) {
        String addonRoot = StoragePaths.resolveDirectory(userWork.addonDirectory).toString();
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCape == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCapeAnimated == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/cape.%s.json", addonRoot, "resources", "render_controllers", "render_controllers"));
        }
        return Paths.get(String.format("%s/%s/%s/%s.%s.json", addonRoot, "resources", "render_controllers", userWork.objectIdentifier, "render_controllers"));
    }
    /**
     * Relative partner of getRenderControllerFilePath; the cape branch must match it.
     */
    public static Path getRelativeRenderControllerPath(CAUserWork userWork) {
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCape == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCapeAnimated == userWork.gameObjectType) {
            return Paths.get(String.format("%s/cape.%s.json", "render_controllers", "render_controllers"));
        }
        return Paths.get(String.format("%s/%s.%s.json", "render_controllers", userWork.objectIdentifier, "render_controllers"));
    }
    /**
     * One blocks.json per addon, shared by all objects and independent of type or identifier.
     */
    public static Path getBlocksJsonPath(CAUserWork userWork) {
        return Paths.get(String.format("%s/%s/%s", StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "resources", "blocks.json"));
    }
    /**
     * Absolute item definition in resources/items; getItemRelativePath is its relative form.
     */
    public static Path getItemResourcePath(CAUserWork userWork) {
        return Paths.get(String.format("%s/%s/%s/%s_%s.json", StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "resources", "items", "skinscraft", userWork.objectIdentifier));
    }
    public static Path getItemRelativePath(CAUserWork userWork) {
        return Paths.get(String.format("%s/%s_%s.json", "items", "skinscraft", userWork.objectIdentifier));
    }
    // true when every file was copied
    public static boolean copyDirectoryTree(Path sourceDir, Path targetDir) {
        // A one-element array is used because the anonymous visitor can change an element but
        // cannot reassign a captured local.
        boolean[] allCopied = {true};
        try {
            // If targetDir's last name holds a dot, only its parent is created here. The first
            // preVisitDirectory call still creates targetDir itself, because the source root
            // relativizes to an empty path, and resolving that returns targetDir.
            ensureParentDirectories(targetDir);
            Files.walkFileTree(sourceDir, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs)
                        throws IOException {
                    // Relativizing against sourceDir and resolving against targetDir mirrors the
                    // tree: source/a/b.png becomes target/a/b.png.
                    String relPath = sourceDir.relativize(dir).toString();
                    Files.createDirectories(targetDir.resolve(relPath));
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
                        throws IOException {
                    String relPath = sourceDir.relativize(file).toString();
                    Path dest = targetDir.resolve(relPath);
                    try {
                        // REPLACE_EXISTING overwrites files left by an earlier copy into the same
                        // target instead of failing.
                        Files.copy(file, dest, StandardCopyOption.REPLACE_EXISTING);
                        return FileVisitResult.CONTINUE;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        d_2.e();
                        // A failed file copy clears the flag but still returns CONTINUE, so the
                        // rest of the tree is copied and the caller learns of the failure only
                        // from the false result.
                        allCopied[0] = false;
                        return FileVisitResult.CONTINUE;
                    }
                }
            });
        } catch (IOException exception) {
            // An IOException that escapes the walk, for example from creating a directory, stops
            // the copy part-way and returns false. Files already copied are left in place.
            exception.printStackTrace();
            d_2.e();
            return false;
        }
        return allCopied[0];
    }
    /**
     * Precondition: a new object of one of the three mob types has no sound path here, and the
     * method throws NullPointerException instead of returning. Every other object gets
     * <prefix>_<id>.wav in resources/sounds.
     */
    public static Path getSoundFilePath(CAUserWork userWork) {
        String addonRoot = StoragePaths.resolveDirectory(userWork.addonDirectory).toString();
        if ((CAConstUtils.CAGameObjectType.CAGameObjectTypeMob == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewMob == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewMobUnSharePivot == userWork.gameObjectType)
                && userWork.isNewObject) {
            throw new NullPointerException();
        }
        return Paths.get(String.format("%s/%s/%s/%s_%s.wav", addonRoot, "resources", "sounds", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Relative partner of getSoundFilePath, with the same throwing precondition for new mobs.
     */
    public static Path getRelativeSoundPath(CAUserWork userWork) {
        if ((CAConstUtils.CAGameObjectType.CAGameObjectTypeMob == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewMob == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewMobUnSharePivot == userWork.gameObjectType)
                && userWork.isNewObject) {
            throw new NullPointerException();
        }
        return Paths.get(String.format("%s/%s_%s.wav", "sounds", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Absolute spawn-rules file in behaviors/spawn_rules, named by the prefix and identifier for
     * every type.
     */
    public static Path getSpawnRulesPath(CAUserWork userWork) {
        return Paths.get(String.format("%s/%s/%s/%s_%s.json", StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors", "spawn_rules", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Creates the folder that will hold the texture, then returns the full file path under
     * resources/subpacks. getLastDotSegment returns the whole path when there is no dot, so the
     * first branch is taken only for an empty texturePath.
     */
    public static Path getSubpackTexturePath(String texturePath, String addonDirectory) {
        String addonRoot = StoragePaths.resolveDirectory(addonDirectory).toString();
        String lastDot = getLastDotSegment(texturePath);
        String subDirPath;
        // For "blocks/stone.png", the cut at the last slash gives ".../subpacks/blocks", which is
        // created. With no slash, lastIndexOf is -1 and Math.max turns it into 0, so only the
        // subpacks folder is created.
        if (lastDot == null || lastDot.length() <= 0) {
            subDirPath = String.format("%s/%s/%s/%s", addonRoot, "resources", "subpacks", texturePath);
        } else {
            subDirPath = String.format("%s/%s/%s/%s", addonRoot, "resources", "subpacks", texturePath.substring(0, Math.max(0, texturePath.lastIndexOf("/"))));
        }
        // ensureParentDirectories treats a folder name containing a dot as a file. With
        // "pack.v2/stone.png", only the subpacks folder is made, not pack.v2.
        ensureParentDirectories(Paths.get(subDirPath));
        return Paths.get(String.format("%s/%s/%s/%s", addonRoot, "resources", "subpacks", texturePath));
    }
    /**
     * One en_US.lang per addon in resources/texts, shared by all objects.
     */
    public static Path getLangFilePath(CAUserWork userWork) {
        return Paths.get(String.format("%s/%s/%s/%s", StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "resources", "texts", "en_US.lang"));
    }
    public static Path getRelativeLangPath() {
        return Paths.get(String.format("%s/%s", "texts", "en_US.lang"));
    }
    /**
     * An existing object keeps its own texturePath, under subpacks or textures, and that branch
     * creates the folder. A new object gets a generated name and no folder is created. The type
     * groups here must list the same types as getRelativeTexturePath so the absolute and relative
     * paths name the same file.
     */
    public static Path getTextureFilePath(CAUserWork userWork) {
        if (!userWork.isNewObject) {
            return userWork.isSubpacksTexture ? getSubpackTexturePath(userWork.texturePath, userWork.addonDirectory) : getResourceTexturePath(userWork.texturePath, userWork.addonDirectory);
        }
        String addonRoot = StoragePaths.resolveDirectory(userWork.addonDirectory).toString();
        // Items, weapons, food, guns, plants and projectiles share the items folder: identifier
        // "ruby" gives .../textures/items/<art folder>/<prefix>_ruby.png.
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewWeapon == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewItem == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFood == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewGun == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCrop == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewSapling == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFlower == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewMushroom == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewProjectile == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/%s/%s/%s_%s.png", addonRoot, "resources", "textures", "items", "SkinsArt", "skinscraft", userWork.objectIdentifier));
        }
        // Block-like types go directly in textures/blocks, without the extra art subfolder that
        // items and entities use.
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewBlock == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewStair == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewSlab == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewPxielArt == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewNewAnimatedBlock == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/%s/%s_%s.png", addonRoot, "resources", "textures", "blocks", "skinscraft", userWork.objectIdentifier));
        }
        // Static capes return one fixed cap_frame.png per addon. The animated cape falls through
        // to the per-identifier entity texture below.
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCape == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/%s/%s/%s.png", addonRoot, "resources", "textures", "entity", "SkinsArt", "cap_frame"));
        }
        return Paths.get(String.format("%s/%s/%s/%s/%s/%s_%s.png", addonRoot, "resources", "textures", "entity", "SkinsArt", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Returns null only for a null texturePath. Otherwise it may first move textures out of the
     * addon root, then creates the texture's folder under resources/textures and returns the file
     * path. Folder choice follows the same rules as getSubpackTexturePath.
     */
    public static Path getResourceTexturePath(String texturePath, String addonDirectory) {
        if (texturePath == null) {
            return null;
        }
        String addonRoot = StoragePaths.resolveDirectory(addonDirectory).toString();
        // The folder built from the addon root and "/textures": the textures folder lying directly
        // in the addon root, outside resources.
        Path legacyDir = Paths.get(p_2.e(addonRoot, "/textures"));
        String subDirPath;
        String lastDot = getLastDotSegment(texturePath);
        // "items/sword.png" creates resources/textures/items; a name with no slash creates only
        // resources/textures.
        if (lastDot == null || lastDot.length() <= 0) {
            subDirPath = String.format("%s/%s/%s/%s", addonRoot, "resources", "textures", texturePath);
        } else {
            subDirPath = String.format("%s/%s/%s/%s", addonRoot, "resources", "textures", texturePath.substring(0, Math.max(0, texturePath.lastIndexOf("/"))));
        }
        Path resourcesDir = Paths.get(p_2.e(addonRoot, "/resources"));
        // A textures folder directly under the addon root is moved into resources
        if (isDirectory(legacyDir)) {
            ensureParentDirectories(resourcesDir);
            // The source folder is deleted only when every file copied. A partial copy keeps the
            // source, so the move is tried again on the next call, overwriting what was already
            // copied.
            if (copyDirectoryTree(legacyDir, Paths.get(resourcesDir + "/textures"))) {
                deleteRecursively(legacyDir);
            }
        }
        // Runs after the move, so the folder is created inside the merged resources/textures tree.
        ensureParentDirectories(Paths.get(subDirPath));
        return Paths.get(String.format("%s/%s/%s/%s", addonRoot, "resources", "textures", texturePath));
    }
    /**
     * Guns get a separate _bullet texture. Every other type returns the same name as a new item's
     * texture from getTextureFilePath, so the two share one file.
     */
    public static Path getBulletTexturePath(CAUserWork userWork) {
        String addonRoot = StoragePaths.resolveDirectory(userWork.addonDirectory).toString();
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewGun == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/%s/%s/%s_%s_%s.png", addonRoot, "resources", "textures", "items", "SkinsArt", "skinscraft", userWork.objectIdentifier, "bullet"));
        }
        return Paths.get(String.format("%s/%s/%s/%s/%s/%s_%s.png", addonRoot, "resources", "textures", "items", "SkinsArt", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Relative partner of getBulletTexturePath, with the same gun branch.
     */
    public static Path getRelativeBulletTexturePath(CAUserWork userWork) {
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewGun == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/%s_%s_%s.png", "textures", "items", "SkinsArt", "skinscraft", userWork.objectIdentifier, "bullet"));
        }
        return Paths.get(String.format("%s/%s/%s/%s_%s.png", "textures", "items", "SkinsArt", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * The thumbnail sits directly in the addon root, with '#' separating the parts of its name:
     * identifier "ruby" gives <prefix>#ruby#icon#thumb.png.
     */
    public static Path getIconThumbPath(CAUserWork userWork) {
        return Paths.get(String.format("%s/%s#%s#icon#thumb.png", StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "skinscraft", userWork.objectIdentifier));
    }
    /**
     * The suffix is joined to the identifier without a separator: "ruby" with the remover type
     * gives <prefix>#rubyremover#icon#thumb.png.
     */
    public static Path getIconThumbPathForType(CAUserWork userWork, CAConstUtils.CAComponentsType componentType) {
        String suffix = CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem == componentType ? "remover" : "item";
        return Paths.get(String.format("%s/%s#%s%s#icon#thumb.png", StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "skinscraft", userWork.objectIdentifier, suffix));
    }
    /**
     * Relative partner of getTextureFilePath. Existing objects prefix their own texturePath, and
     * new objects use the same type groups and names without the resources folder.
     */
    public static Path getRelativeTexturePath(CAUserWork userWork) {
        if (!userWork.isNewObject) {
            return userWork.isSubpacksTexture ? Paths.get(String.format("%s/%s", "subpacks", userWork.texturePath)) : Paths.get(String.format("%s/%s", "textures", userWork.texturePath));
        }
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewWeapon == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewItem == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFood == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewGun == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCrop == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFlower == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewSapling == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewMushroom == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewProjectile == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/%s_%s.png", "textures", "items", "SkinsArt", "skinscraft", userWork.objectIdentifier));
        }
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewBlock == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewStair == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewSlab == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewPxielArt == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewNewAnimatedBlock == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s_%s.png", "textures", "blocks", "skinscraft", userWork.objectIdentifier));
        }
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCape == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/%s.png", "textures", "entity", "SkinsArt", "cap_frame"));
        }
        return Paths.get(String.format("%s/%s/%s/%s_%s.png", "textures", "entity", "SkinsArt", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Every TNT object shares one custom_tnt.json. Other types get a file named by the prefix and
     * identifier.
     */
    public static Path getAnimationControllerPath(CAUserWork userWork) {
        String addonRoot = StoragePaths.resolveDirectory(userWork.addonDirectory).toString();
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewTNT == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/custom_tnt.json", addonRoot, "behaviors", "animation_controllers"));
        }
        return Paths.get(String.format("%s/%s/%s/%s_%s.json", addonRoot, "behaviors", "animation_controllers", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Like getIconThumbPath but without the "#icon" part, so an icon and a thumbnail can coexist
     * for one identifier.
     */
    public static Path getThumbPath(CAUserWork userWork) {
        return Paths.get(String.format("%s/%s#%s#thumb.png", StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Relative partner of getAnimationControllerPath, with the same shared TNT file.
     */
    public static Path getRelativeAnimationControllerPath(CAUserWork userWork) {
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewTNT == userWork.gameObjectType) {
            return Paths.get(String.format("%s/custom_tnt.json", "animation_controllers"));
        }
        return Paths.get(String.format("%s/%s_%s.json", "animation_controllers", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Appends to the file and keeps any existing content, so calling it twice with the same lines
     * writes them twice.
     */
    public static void writeLinesToFile(Path filePath, List<String> lines) {
        try {
            // The APPEND option without CREATE fails on a missing file, so the file is created
            // first.
            createFileIfAbsent(filePath);

            for (String line : lines) {
                // Each string is written as it is, in the platform's default charset, with no
                // newline added, so callers must include their own line breaks. The file is opened
                // and closed once per element.
                Files.write(filePath, line.getBytes(), StandardOpenOption.APPEND);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            d_2.e();
        }
    }
    /**
     * The type decides the file name. Shields use <prefix>_<id>.animation.json, both 3D gun types
     * add _gun, and 3D weapons and tools use <prefix>_<id>.json.
     */
    public static Path getAnimationFilePath(CAUserWork userWork) {
        String addonRoot = StoragePaths.resolveDirectory(userWork.addonDirectory).toString();
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewShield == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/%s_%s.animation.json", addonRoot, "resources", "animations", "skinscraft", userWork.objectIdentifier));
        }
        // Both cape types share one render.animation.json per addon.
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCape == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCapeAnimated == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/render.animation.json", addonRoot, "resources", "animations"));
        }
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGun == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/%s_%s_gun.json", addonRoot, "resources", "animations", "skinscraft", userWork.objectIdentifier));
        }
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DWeapon == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DTool == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/%s_%s.json", addonRoot, "resources", "animations", "skinscraft", userWork.objectIdentifier));
        }
        return Paths.get(String.format("%s/%s/%s/%s%s.json", addonRoot, "resources", "animations", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Relative partner of getAnimationFilePath. Each branch mirrors the absolute one and must stay
     * in step with it.
     */
    public static Path getRelativeAnimationPath(CAUserWork userWork) {
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewShield == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s_%s.animation.json", "animations", "skinscraft", userWork.objectIdentifier));
        }
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCape == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCapeAnimated == userWork.gameObjectType) {
            return Paths.get(String.format("%s/render.animation.json", "animations"));
        }
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGun == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s_%s_gun.json", "animations", "skinscraft", userWork.objectIdentifier));
        }
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DWeapon == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DTool == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s_%s.json", "animations", "skinscraft", userWork.objectIdentifier));
        }
        return Paths.get(String.format("%s/%s%s.json", "animations", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Creates the target's parent folder, then copies over any existing file. If the target name
     * has no dot, a folder of that name is created first; REPLACE_EXISTING then replaces it,
     * because it is empty. A failure is printed and swallowed.
     */
    public static void copyFile(Path sourceFile, Path targetFile) {
        ensureParentDirectories(targetFile);
        try {
            Files.copy(sourceFile, targetFile, StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception exception) {
            exception.printStackTrace();
            d_2.e();
        }
    }
    /**
     * Absolute attachable definition in resources/attachables; getRelativeAttachablePath is its
     * relative form.
     */
    public static Path getAttachablePath(CAUserWork userWork) {
        return Paths.get(String.format("%s/%s/%s/%s_%s.json", StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "resources", "attachables", "skinscraft", userWork.objectIdentifier));
    }
    public static Path getRelativeAttachablePath(CAUserWork userWork) {
        return Paths.get(String.format("%s/%s_%s.json", "attachables", "skinscraft", userWork.objectIdentifier));
    }
    // A path whose last name contains a dot is treated as a file: only its parent is created
    public static void ensureParentDirectories(Path dirPath) {
        try {
            // "a/b/c.json" creates a/b, and "a/b/c" creates a/b/c. Only the last name is checked,
            // so a dot in a higher folder name does not matter.
            if (dirPath.toFile().getName().contains(".")) {
                Files.createDirectories(Paths.get(dirPath.toFile().getParent()));
            } else {
                Files.createDirectories(dirPath);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            d_2.e();
        }
    }
    /**
     * Remover or item texture in the items art folder, using the same suffix rule as the other
     * methods that take a component type.
     */
    public static Path getItemTexturePath(CAUserWork userWork, CAConstUtils.CAComponentsType componentType) {
        String addonRoot = StoragePaths.resolveDirectory(userWork.addonDirectory).toString();
        String suffix = CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem == componentType ? "remover" : "item";
        return Paths.get(String.format("%s/%s/%s/%s/%s/%s_%s_%s.png", addonRoot, "resources", "textures", "items", "SkinsArt", "skinscraft", userWork.objectIdentifier, suffix));
    }
    /**
     * Returns false without touching anything when sourceDirectory is not a directory. The archive
     * holds the folder's contents, not the folder itself.
     */
    public static boolean zipDirectory(Path zipFilePath, Path sourceDirectory) {
        if (isDirectory(sourceDirectory)) {
            // The old archive is deleted first because zip4j adds entries to an existing archive
            // rather than replacing it.
            deleteFile(zipFilePath);
            try (ZipFile zipArchive = new ZipFile(zipFilePath.toFile())) {
                // Only the top-level entries are listed. addFolder adds each subfolder with its
                // contents under its own name, so the archive mirrors the tree below
                // sourceDirectory.
                File[] files = sourceDirectory.toFile().listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (isRegularFile(file.toPath())) {
                            zipArchive.addFile(file);
                        } else if (isDirectory(file.toPath())) {
                            zipArchive.addFolder(file);
                        }
                    }
                }
                return true;
            } catch (Exception exception) {
                exception.printStackTrace();
                d_2.e();
                return false;
            }
        }
        return false;
    }
    public static boolean extractArchive(Path zipFilePath, Path targetDirectory) {
        if (isRegularFile(zipFilePath)) {
            // The target is cleared before extraction so that files from an earlier extraction do
            // not mix with the new ones.
            deleteRecursively(targetDirectory);
            try (ZipFile zipArchive = new ZipFile(zipFilePath.toFile())) {
                zipArchive.extractAll(targetDirectory.toString());
                return true;
            } catch (Exception exception) {
                exception.printStackTrace();
                d_2.e();
                return false;
            }
        }
        // If the archive is not a regular file, the method returns false and leaves the target
        // folder untouched.
        d_2.e();
        return false;
    }
    /**
     * Relative partner of getItemTexturePath, with the same suffix rule.
     */
    public static Path getRelativeItemTexturePath(CAUserWork userWork, CAConstUtils.CAComponentsType componentType) {
        String suffix = CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem == componentType ? "remover" : "item";
        return Paths.get(String.format("%s/%s/%s/%s_%s_%s.png", "textures", "items", "SkinsArt", "skinscraft", userWork.objectIdentifier, suffix));
    }
    public static boolean isDirectory(Path dirPath) {
        return Files.isDirectory(dirPath);
    }
    public static Path getBlockBehaviorPath(CAUserWork userWork) {
        return Paths.get(String.format("%s/%s/%s/%s_%s.json", StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors", "blocks", "skinscraft", userWork.objectIdentifier));
    }
    public static boolean isRegularFile(Path filePath) {
        return Files.isRegularFile(filePath);
    }
    /**
     * Unlike isDirectory and isRegularFile, this accepts null and returns false for it.
     */
    public static boolean exists(Path filePath) {
        return filePath != null && Files.exists(filePath);
    }
    /**
     * Both 3D gun types get <prefix>_<id>_bullet.json. Every other type gets bullet_<id>.json in
     * the same behaviors/entities folder.
     */
    public static Path getBulletEntityPath(CAUserWork userWork) {
        String addonRoot = StoragePaths.resolveDirectory(userWork.addonDirectory).toString();
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGun == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/%s_%s_%s.json", addonRoot, "behaviors", "entities", "skinscraft", userWork.objectIdentifier, "bullet"));
        }
        return Paths.get(String.format("%s/%s/%s/%s_%s.json", addonRoot, "behaviors", "entities", "bullet", userWork.objectIdentifier));
    }
    /**
     * A regular file returns its own length, and a folder returns the sum of its children, found
     * recursively. A missing path, or anything that is neither a file nor a folder, counts as 0.
     */
    public static long getFolderSize(Path dirPath) {
        long totalSize = 0L;
        if (Files.isRegularFile(dirPath)) {
            return dirPath.toFile().length();
        }
        if (Files.isDirectory(dirPath)) {
            File[] children = dirPath.toFile().listFiles();
            if (children != null) {
                for (File child : children) {
                    totalSize += getFolderSize(child.toPath());
                }
            }
        }
        return totalSize;
    }
    /**
     * A projectile uses the entity id that ProjectileDefinition.resolveEntityId gives for its
     * templateID as the file name, with no prefix. Other types use the prefix and identifier.
     */
    public static Path getEntityBehaviorPath(CAUserWork userWork) {
        String addonRoot = StoragePaths.resolveDirectory(userWork.addonDirectory).toString();
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeProjectile == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/%s.json", addonRoot, "behaviors", "entities", ProjectileDefinition.resolveEntityId(userWork.templateID)));
        }
        return Paths.get(String.format("%s/%s/%s/%s_%s.json", addonRoot, "behaviors", "entities", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * "a/b/c.png" gives "c.png". A path with no slash comes back whole. Trailing empty parts are
     * dropped by split, so "a/b/" gives "b". Null gives null.
     */
    public static String getLastPathSegment(String path) {
        if (path == null) {
            d_2.e();
            return null;
        }
        String[] parts = path.split("/");
        return 1 == parts.length ? path : parts[parts.length - 1];
    }
    /**
     * Relative partner of getEntityBehaviorPath, with the same projectile branch.
     */
    public static Path getEntityPath(CAUserWork userWork) {
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeProjectile == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s.json", "entities", ProjectileDefinition.resolveEntityId(userWork.templateID)));
        }
        return Paths.get(String.format("%s/%s_%s.json", "entities", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * "stone.png" gives "png" and "a.b.c" gives "c". With no dot, the whole path comes back, so
     * the texture getters see an empty result only for an empty path.
     */
    public static String getLastDotSegment(String path) {
        if (path == null) {
            d_2.e();
            return null;
        }
        String[] parts = path.split("\\.");
        return 1 == parts.length ? path : parts[parts.length - 1];
    }
    /**
     * Second behavior entity file, with an _ignited suffix, beside the one from
     * getEntityBehaviorPath.
     */
    public static Path getIgnitedEntityPath(CAUserWork userWork) {
        return Paths.get(String.format("%s/%s/%s/%s_%s_ignited.json", StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors", "entities", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Deletes the path and everything under it, then recreates it as an empty folder. A path that
     * was missing is simply created.
     */
    public static void recreateDirectory(Path dirPath) {
        try {
            deleteRecursively(dirPath);
            Files.createDirectories(dirPath);
        } catch (IOException exception) {
            exception.printStackTrace();
            d_2.e();
        }
    }
    /**
     * For CAGameObjectTypeUnknown, the file is the template's itemPath under behaviors, looked up
     * through TemplateRegistry. With no templateID, no template or no itemPath, the result falls
     * back to the behaviors folder itself.
     */
    public static Path getItemBehaviorPath(CAUserWork userWork) {
        String addonRoot = StoragePaths.resolveDirectory(userWork.addonDirectory).toString();
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeUnknown == userWork.gameObjectType) {
            String templateId = userWork.templateID;
            String itemPath = "";
            if (templateId != null) {
                CATemplateModel templateModel = TemplateRegistry.instance.getTemplate(templateId);
                if (templateModel != null && templateModel.itemPath != null) {
                    itemPath = templateModel.itemPath;
                }
            }
            return Paths.get(String.format("%s/%s/%s", addonRoot, "behaviors", itemPath));
        }
        return Paths.get(String.format("%s/%s/%s/%s_%s.json", addonRoot, "behaviors", "items", "skinscraft", userWork.objectIdentifier));
    }
    // Deletes children before their parents by walking in reverse order
    public static void deleteRecursively(Path dirPath) {
        // Files.walk lists a folder before its contents, and a folder's path sorts before its
        // children because it is their prefix. Reversing the order therefore hands each file to
        // FileDeleter before its folder. A missing root is ignored silently.
        try (Stream<Path> paths = Files.walk(dirPath)) {
            paths.sorted(Comparator.reverseOrder())
                    .map(Path::toFile)
                    .peek(System.out::println)
                    .forEach(new FileDeleter());
        } catch (NoSuchFileException exception) {
        } catch (IOException exception) {
            exception.printStackTrace();
            d_2.e();
        }
    }
    /**
     * Item behavior file with the same remover/item suffix rule as the other methods that take a
     * component type.
     */
    public static Path getItemBehaviorPathForType(CAUserWork userWork, CAConstUtils.CAComponentsType componentType) {
        String suffix = CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem == componentType ? "remover" : "item";
        return Paths.get(String.format("%s/%s/%s/%s_%s_%s.json", StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors", "items", "skinscraft", userWork.objectIdentifier, suffix));
    }
    /**
     * A missing file is ignored. A non-empty folder fails with an IOException, which is printed;
     * use deleteRecursively for folders.
     */
    public static void deleteFile(Path filePath) {
        try {
            Files.delete(filePath);
        } catch (NoSuchFileException exception) {
        } catch (IOException exception) {
            exception.printStackTrace();
            d_2.e();
        }
    }
    /**
     * Relative partner of getItemBehaviorPath. If no template itemPath is found for an unknown
     * type, the result is an empty path.
     */
    public static Path getItemTemplatePath(CAUserWork userWork) {
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeUnknown == userWork.gameObjectType) {
            String templateId = userWork.templateID;
            String itemPath = "";
            if (templateId == null) {
                itemPath = "";
            } else {
                CATemplateModel templateModel = TemplateRegistry.instance.getTemplate(templateId);
                if (templateModel != null && templateModel.itemPath != null) {
                    itemPath = templateModel.itemPath;
                }
            }
            return Paths.get(itemPath);
        }
        return Paths.get(String.format("%s/%s_%s.json", "items", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Removes only the text after the last dot: "model.geo.json" gives "model.geo", and a name
     * with no dot comes back unchanged. A dot in a folder name also counts, so "dir.v/file" gives
     * "dir".
     */
    public static String stripLastExtension(String path) {
        if (path == null) {
            d_2.e();
            return null;
        }
        ArrayList<String> dotSegments = new ArrayList<>(Arrays.asList(path.split("\\.")));
        if (1 == dotSegments.size()) {
            return path;
        }
        dotSegments.remove(dotSegments.size() - 1);
        return String.join(".", dotSegments);
    }
    /**
     * Relative partner of getItemBehaviorPathForType, with the same suffix rule.
     */
    public static Path getItemPathForType(CAUserWork userWork, CAConstUtils.CAComponentsType componentType) {
        String suffix = CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem == componentType ? "remover" : "item";
        return Paths.get(String.format("%s/%s_%s_%s.json", "items", "skinscraft", userWork.objectIdentifier, suffix));
    }
    /**
     * Returns null for a missing file, silently, or after an IOException, so callers must check
     * for null. Bytes are decoded with the platform's default charset and split on "\n" only. Any
     * "\r" stays at the end of each line, and trailing empty lines are dropped.
     */
    public static String[] readLines(Path filePath) {
        String content = null;
        try {
            byte[] bytes = Files.readAllBytes(filePath);
            if (bytes != null) {
                content = new String(bytes);
            } else {
                d_2.e();
            }
        } catch (NoSuchFileException exception) {
        } catch (IOException exception) {
            exception.printStackTrace();
            d_2.e();
        }
        if (content != null) {
            return content.split("\n");
        }
        return null;
    }
    /**
     * For CAGameObjectTypeBiome, the file is the template's path under behaviors, and it falls
     * back to the behaviors folder itself when there is none. Other types get
     * biomes/<id>.biome.json.
     */
    public static Path getBiomePath(CAUserWork userWork) {
        String addonRoot = StoragePaths.resolveDirectory(userWork.addonDirectory).toString();
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeBiome == userWork.gameObjectType) {
            String templateId = userWork.templateID;
            String biomePath = "";
            if (templateId == null) {
                biomePath = "";
            } else {
                CATemplateModel templateModel = TemplateRegistry.instance.getTemplate(templateId);
                if (templateModel != null && templateModel.path != null) {
                    biomePath = templateModel.path;
                }
            }
            return Paths.get(String.format("%s/%s/%s", addonRoot, "behaviors", biomePath));
        }
        return Paths.get(String.format("%s/%s/%s/%s.biome.json", addonRoot, "behaviors", "biomes", userWork.objectIdentifier));
    }
    /**
     * Always has the _bullet suffix, unlike getBulletTexturePath, which adds it only for guns.
     */
    public static Path getBulletPngPath(CAUserWork userWork) {
        return Paths.get(String.format("%s/%s/%s/%s/%s/%s_%s_bullet.png", StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "resources", "textures", "items", "SkinsArt", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * The parent folder is not created here; a missing folder makes the stream fail, and false is
     * returned. A null bitmap or path also returns false.
     */
    public static boolean saveBitmapAsPng(Bitmap bitmap, Path filePath) {
        if (bitmap == null || filePath == null) {
            d_2.e();
        } else {
            try (FileOutputStream fileOutputStream = new FileOutputStream(filePath.toFile())) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                return true;
            } catch (IOException exception) {
                exception.printStackTrace();
                d_2.e();
            }
        }
        return false;
    }
    /**
     * Effect function in behaviors/functions, with an _effect suffix so it does not collide with
     * the object's own function file.
     */
    public static Path getEffectFunctionPath(CAUserWork userWork) {
        return Paths.get(String.format("%s/%s/%s/%s_%s_effect.mcfunction", StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors", "functions", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Both cape types share one player.entity.json in resources/entity. Others get a file named by
     * the prefix and identifier.
     */
    public static Path getEntityResourcePath(CAUserWork userWork) {
        String addonRoot = StoragePaths.resolveDirectory(userWork.addonDirectory).toString();
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCape == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCapeAnimated == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/player.entity.json", addonRoot, "resources", "entity"));
        }
        return Paths.get(String.format("%s/%s/%s/%s_%s.json", addonRoot, "resources", "entity", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Relative partner of getEntityResourcePath, with the same shared cape file.
     */
    public static Path getEntityDefinitionPath(CAUserWork userWork) {
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCape == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCapeAnimated == userWork.gameObjectType) {
            return Paths.get(String.format("%s/player.entity.json", "entity"));
        }
        return Paths.get(String.format("%s/%s_%s.json", "entity", "skinscraft", userWork.objectIdentifier));
    }
    /**
     * Trees, plants, caves, geodes and fossils use <id>.json. Every other type gets
     * <id>_feature.json. getFeatureRulesPath groups the same types and must stay in step with
     * this.
     */
    public static Path getFeaturePath(CAUserWork userWork) {
        String addonRoot = StoragePaths.resolveDirectory(userWork.addonDirectory).toString();
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewTree == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewPlant == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeCave == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNetherCave == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeUnderWaterCave == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeGeode == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFossil == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/%s.json", addonRoot, "behaviors", "features", userWork.objectIdentifier));
        }
        return Paths.get(String.format("%s/%s/%s/%s_feature.json", addonRoot, "behaviors", "features", userWork.objectIdentifier));
    }
    /**
     * For the same type group as getFeaturePath, the rule file is <id>_rules.json. Other types get
     * overworld_underground_<id>_feature.json.
     */
    public static Path getFeatureRulesPath(CAUserWork userWork) {
        String addonRoot = StoragePaths.resolveDirectory(userWork.addonDirectory).toString();
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewTree == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewPlant == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeCave == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNetherCave == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeUnderWaterCave == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeGeode == userWork.gameObjectType
                || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFossil == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/%s_rules.json", addonRoot, "behaviors", "feature_rules", userWork.objectIdentifier));
        }
        return Paths.get(String.format("%s/%s/%s/overworld_underground_%s_feature.json", addonRoot, "behaviors", "feature_rules", userWork.objectIdentifier));
    }
    /**
     * A second feature-rules file, named overworld_spawn_<id>_feature.json for every type, so it
     * does not collide with the underground one.
     */
    public static Path getSpawnFeaturePath(CAUserWork userWork) {
        return Paths.get(String.format("%s/%s/%s/overworld_spawn_%s_feature.json", StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors", "feature_rules", userWork.objectIdentifier));
    }
    /**
     * Absolute form of getFunctionFilePath under behaviors/functions, with the same
     * bare-identifier branch for new functions.
     */
    public static Path getBehaviorFunctionPath(CAUserWork userWork) {
        String addonRoot = StoragePaths.resolveDirectory(userWork.addonDirectory).toString();
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFunction == userWork.gameObjectType) {
            return Paths.get(String.format("%s/%s/%s/%s.mcfunction", addonRoot, "behaviors", "functions", userWork.objectIdentifier));
        }
        return Paths.get(String.format("%s/%s/%s/%s_%s.mcfunction", addonRoot, "behaviors", "functions", "skinscraft", userWork.objectIdentifier));
    }
}
