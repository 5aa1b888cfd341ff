/*
 * Lets the user edit a gun item and, on save, writes its addon files: entities, item definitions,
 * function scripts, controllers, geometry, textures and a sound. setUserWork builds gunDefinition
 * and fills the views, isSaveAllowed stores the entered id and name in userWork, and saveWork
 * copies view values into gunDefinition, then calls the generators. Most generators build a path
 * under the addon directory, delete an old file there, create parent folders, write content and
 * register the relative path with userWork. In these comments <id> is userWork.objectIdentifier
 * and <ns> the namespace literal prefixing generated names.
 */
package gun.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;
import androidx.lifecycle.p_2;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.behavior.component.AmmoComponent;
import app.behavior.component.BulletRecipeComponent;
import app.behavior.component.CatchFireComponent;
import app.behavior.component.CooldownTimeComponent;
import app.behavior.component.DamageComponent;
import app.behavior.component.DefaultComponent;
import app.behavior.component.ExplodeComponent;
import app.behavior.component.GravityComponent;
import app.behavior.component.IdComponent;
import app.behavior.component.KnockbackComponent;
import app.behavior.component.NameComponent;
import app.behavior.component.PowerComponent;
import app.behavior.component.SmokeComponent;
import app.behavior.component.SpawnMobComponent;
import app.behavior.component.SpellEffectsComponent;
import app.behavior.component.TeleportOwnerComponent;

import app.addon.view.AddonBehaviorView;
import app.synevo.ComponentListView;
import app.download.TemplateRegistry;
import app.entity.definition.SkinscraftUtils;
import app.entity2.GunDefinition;
import helpers.JsonBuilder;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

import app.ui.SkinImageCard;
import app.ui.SkinPreviewView;

import util.DisplayUtils;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import preview.ItemPreview;
import ui.RoundOutlineProvider;

/**
 * Panel view for one gun: the constructor lays out the preview row and the starting component
 * editors, onAction appends more editors on request, and the generate methods emit the addon files
 * part by part from gunDefinition and userWork. Generated identifiers and file names refer to one
 * another across these methods, so a name changed in one generator has to be changed where the
 * others use it.
 */
public final class GunEditorPanel extends AddonBehaviorView implements CABroadcast.ActionListener {

    public static final int NO_VALUE = 0;

    /**
     * Mutable JSON model of the gun, replaced by setUserWork for each bound work. saveWork edits
     * its objects in place before the generators read it, so entries such as the onHit
     * definition_event stay on it from one save to the next while the panel keeps the same work.
     */
    public GunDefinition gunDefinition;

    public GunEditorPanel(Context context) {
        super(context);
        Context ctx = context;

        // Banner card at the top of the content: a 48dp rounded strip whose text and help icon are
        // centred by the inner horizontal LinearLayout placed with CENTER_IN_PARENT. Its click
        // listener is built from this panel.
        RelativeLayout achievementView = new RelativeLayout(ctx);
        achievementView.setBackgroundColor(ctx.getColor(R.color.bg_card));
        achievementView.setClipToOutline(true);
        achievementView.setOutlineProvider(new RoundOutlineProvider());
        achievementView.setOnClickListener(new com.amplifyframework.devmenu.c_2(GunEditorPanel.this, 23));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp(48)
        );
        params.leftMargin = DisplayUtils.dp(10);
        params.rightMargin = DisplayUtils.dp(10);
        params.topMargin = DisplayUtils.dp(10);
        contentContainer.addView(achievementView, params);

        LinearLayout linearLayout = new LinearLayout(ctx);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams linearLayout_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        linearLayout_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        achievementView.addView(linearLayout, linearLayout_params);

        // The 14dp top and 13dp bottom margins, next to the icon's 15dp margins, set how the text
        // and the icon line up vertically inside the 48dp strip.
        TextView textView2 = new TextView(ctx);
        p_2.j(CATypefaceUtils.Font.Baloo2SemiBold, textView2, 2, 13f, ctx, R.color.text_b2);
        textView2.setGravity(Gravity.CENTER);
        textView2.setText(ctx.getString(R.string.turn_on_experiments_to_use));
        LinearLayout.LayoutParams textView2_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        textView2_params.topMargin = DisplayUtils.dp(14);
        textView2_params.bottomMargin = DisplayUtils.dp(13);
        linearLayout.addView(textView2, textView2_params);

        ImageView imageView = new ImageView(ctx);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.mipmap.system_icon_help_18);
        LinearLayout.LayoutParams imageView_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        imageView_params.topMargin = DisplayUtils.dp(15);
        imageView_params.bottomMargin = DisplayUtils.dp(15);
        imageView_params.leftMargin = DisplayUtils.dp(4);
        linearLayout.addView(imageView, imageView_params);

        // Editor card with a fixed 193dp height; setClipToOutline with BottomRoundOutlineProvider
        // clips its children, the title bar included, to that outline.
        LinearLayout achievementGroup = new LinearLayout(ctx);
        achievementGroup.setOrientation(LinearLayout.VERTICAL);
        achievementGroup.setBackgroundColor(ctx.getColor(R.color.bg_card));
        achievementGroup.setClipToOutline(true);
        achievementGroup.setOutlineProvider(new BottomRoundOutlineProvider());
        LinearLayout.LayoutParams achievementGroup_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp(193)
        );
        achievementGroup_params.leftMargin = DisplayUtils.dp(11);
        achievementGroup_params.rightMargin = DisplayUtils.dp(11);
        achievementGroup_params.topMargin = DisplayUtils.dp(10);
        contentContainer.addView(achievementGroup, achievementGroup_params);

        // Title bar 40dp tall; the 299dp right padding against the 12dp left padding shrinks the
        // area the centred text is placed in, so the text sits toward the left side of the bar.
        TextView achievementTitle = new TextView(ctx);
        p_2.j(CATypefaceUtils.Font.Baloo2Bold, achievementTitle, 2, 15f, ctx, R.color.text_w1);
        achievementTitle.setBackgroundColor(ctx.getColor(R.color.bg_card_title));
        achievementTitle.setGravity(Gravity.CENTER);
        achievementTitle.setPadding(
                DisplayUtils.dp(12), DisplayUtils.dp(8), DisplayUtils.dp(299), DisplayUtils.dp(8)
        );
        achievementTitle.setText(ctx.getString(R.string.editor));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp(40)
        );
        achievementGroup.addView(achievementTitle, textParams);

        // The previews sit in a horizontally scrolling row so cards wider than the screen stay
        // reachable; the over-scroll effect and the scroll bar are turned off.
        HorizontalScrollView scrollView = new HorizontalScrollView(ctx);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
        );
        listParams.topMargin = DisplayUtils.dp(10);
        listParams.leftMargin = DisplayUtils.dp(10);
        scrollView.setLayoutParams(listParams);
        achievementGroup.addView(scrollView);

        // rowLayout, a field declared outside this class, holds the gun preview first and the
        // bullet image card second.
        rowLayout = new LinearLayout(ctx);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
        ));
        scrollView.addView(rowLayout);

        // defaultModel is the gun preview; setUserWork gives it the work and template model, and
        // its thumbnail and title become the gun recipe result.
        defaultModel = new SkinPreviewView(ctx);
        rowLayout.addView(defaultModel);

        // Bullet image card: componentsType marks it as the bullet, saveWork calls its saveImages,
        // and its thumbnail and title become the result shown by the bullet recipe editor.
        alternateImageCard = new SkinImageCard(ctx);
        alternateImageCard.setTitleContent("Bullet");
        alternateImageCard.componentsType = CAConstUtils.CAComponentsType.CAComponentsTypeBullet;
        rowLayout.addView(alternateImageCard);

        // Component editors are appended to contentContainer in this order, which is their
        // on-screen order; saveWork and setUserWork later find them by class with findChildByClass
        // rather than through kept references.
        ComponentListView syneVoView = new ComponentListView(getContext(), 1);
        contentContainer.addView(syneVoView);

        SmokeComponent smokeComponent = new SmokeComponent(getContext());
        contentContainer.addView(smokeComponent);

        CatchFireComponent catchFireComponent = new CatchFireComponent(getContext());
        contentContainer.addView(catchFireComponent);

        ExplodeComponent explodeComponent = new ExplodeComponent(getContext());
        contentContainer.addView(explodeComponent);

        KnockbackComponent knockbackComponent = new KnockbackComponent(getContext());
        contentContainer.addView(knockbackComponent);

        SpawnMobComponent spawnMobComponent = new SpawnMobComponent(getContext());
        contentContainer.addView(spawnMobComponent);

        SpellEffectsComponent effectsComponent = new SpellEffectsComponent(getContext());
        contentContainer.addView(effectsComponent);

        TeleportOwnerComponent teleportComponent = new TeleportOwnerComponent(getContext());
        contentContainer.addView(teleportComponent);

        DefaultComponent defaultComponent = new DefaultComponent(getContext());
        contentContainer.addView(defaultComponent);

        BulletRecipeComponent recipeComponent = new BulletRecipeComponent(getContext());
        contentContainer.addView(recipeComponent);
    }

    /**
     * Writes the player.render_controllers.json file from the gun3d_player_render template as it
     * stands. Its name carries no gun id, so a save into the same addon directory replaces it. The
     * template key has to be present: JsonObject.get returns null for an absent key, and calling
     * getAsJsonObject on that null throws.
     */
    public final void generatePlayerRenderController() {
        Path playerRenderController = Paths.get(String.format("%s/%s/%s/player.render_controllers.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(),
                "resources", "render_controllers"));
        // Deleting first and only then creating parent folders lets the write start from an absent
        // file, whatever an earlier save left behind.
        if (AddonPaths.isRegularFile(playerRenderController)) {
            AddonPaths.deleteFile(playerRenderController);
        }
        AddonPaths.ensureParentDirectories(playerRenderController);
        JsonFileWriter.write(TemplateRegistry.INSTANCE.gunTemplates.get("gun3d_player_render").getAsJsonObject(),
                playerRenderController);
        // Registered relative to the resources folder, for example
        // render_controllers/player.render_controllers.json where the separator is a slash.
        String playerRenderControllerRelativePath = Paths.get(String.format("%s/player.render_controllers.json",
                "render_controllers")).toString();
        userWork.addAddonResourceFile(playerRenderControllerRelativePath);
    }

    /**
     * Writes the client entity of the gun lying on the ground, in a loaded variant (false) and an
     * empty variant (true) that differ only by the _empty suffix. Example: id ak1 with true gives
     * the file drop_<ns>_ak1_empty.json and the identifier drop:ak1_empty, the entity that the
     * walk function summons for an empty gun item.
     */
    public final void generateDropEntity(boolean isDropEntityEmpty) {
        Path dropEntity = Paths.get(String.format("%s/%s/%s/drop_%s_%s%s.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(),
                "resources", "entity", "skinscraft",
                userWork.objectIdentifier, (isDropEntityEmpty) ? "_empty" : ""));
        if (AddonPaths.isRegularFile(dropEntity)) AddonPaths.deleteFile(dropEntity);
        AddonPaths.ensureParentDirectories(dropEntity);

        CAUserWork work = (CAUserWork) gunDefinition.work;
        // The drop namespace is used here instead of <ns>; the walk function, the drop behavior
        // entity and the pick-up entity use the same drop: identifiers.
        String identifier = String.format("drop:%s%s", work.objectIdentifier, isDropEntityEmpty ? "_empty" : "");
        // The default texture is the gun's own texture path, so the dropped entity is drawn with
        // the gun texture.
        String texture = AddonPaths.getRelativeTexturePath(work).toString();
        // geometry.<id>_drop is the key generateDropGeometry writes, so the two methods have to
        // agree on this name.
        String geometry = String.format("%s.%s_drop", "geometry", work.objectIdentifier);
        JsonObject drop_gun_entity = androidx.activity.b_2.c("format_version", "1.8.0");
        JsonObject clientEntity = new JsonObject();
        JsonObject description = androidx.activity.b_2.c("identifier", identifier);
        JsonObject materials = new JsonObject();
        // The slime material here is paired with the controller.render.slime render controller
        // added further down.
        materials.addProperty("default", "slime");
        description.add("materials", materials);
        JsonObject textures = new JsonObject();
        textures.addProperty("default", texture);
        JsonObject spawnEgg = JsonBuilder.addAndCreate(description, "scripts",
                JsonBuilder.addAndCreate(description, "geometry",
                        JsonBuilder.addAndCreate(description, "textures", textures, "default", geometry),
                        "scale", "0.35"),
                "base_color", "#222222");
        spawnEgg.addProperty("overlay_color", "#71d160");
        description.add("spawn_egg", spawnEgg);
        JsonArray renderControllers = new JsonArray();
        renderControllers.add("controller.render.slime");
        description.add("render_controllers", renderControllers);
        clientEntity.add("description", description);
        drop_gun_entity.add("minecraft:client_entity", clientEntity);
        JsonFileWriter.write(drop_gun_entity, dropEntity);
        // Same name as the written file but relative to the resources folder, e.g.
        // entity/drop_<ns>_ak1.json for the loaded variant.
        String dropEntity_relativePath = Paths.get(String.format("%s/drop_%s_%s%s.json", "entity", "skinscraft", userWork.objectIdentifier, (isDropEntityEmpty) ? "_empty" : "")).toString();
        userWork.addAddonResourceFile(dropEntity_relativePath);
    }

    /**
     * Writes the client entity of the shell that the shoot controller summons on each shot as
     * <ns>:<id>_shell, using the armor stand material and render controller.
     */
    public final void generateShellEntity() {
        Path shellEntity = Paths.get(String.format("%s/%s/%s/%s_%s_shell.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(),
                "resources", "entity", "skinscraft",
                userWork.objectIdentifier));
        if (AddonPaths.isRegularFile(shellEntity)) AddonPaths.deleteFile(shellEntity);
        AddonPaths.ensureParentDirectories(shellEntity);

        CAUserWork work = (CAUserWork) gunDefinition.work;
        String identifier = String.format("%s:%s_shell", "skinscraft", work.objectIdentifier);
        // Texture path of the PNG written by generateShellTexture; the geometry key below matches
        // the one generateShellGeometry writes.
        String texture = Paths.get(String.format("%s/%s/%s/%s_%s_shell.png",
                "textures", "entity", "SkinsArt", "skinscraft", work.objectIdentifier)).toString();
        String geometry = String.format("%s.%s_shell", "geometry", work.objectIdentifier);
        JsonObject shellEntityJsonObject = androidx.activity.b_2.c("format_version", "1.8.0");
        JsonObject clientEntity = new JsonObject();
        JsonObject description = androidx.activity.b_2.c("identifier", identifier);
        JsonObject materials = new JsonObject();
        materials.addProperty("default", "armor_stand");
        description.add("materials", materials);
        JsonObject scripts = new JsonObject();
        scripts.addProperty("scale", "0.8");
        description.add("geometry", JsonBuilder.addAndCreate(description, "textures",
                JsonBuilder.addAndCreate(description, "scripts", scripts, "default", texture), "default", geometry));
        JsonArray renderControllers = new JsonArray();
        renderControllers.add("controller.render.armor_stand");
        description.add("render_controllers", renderControllers);
        clientEntity.add("description", description);
        shellEntityJsonObject.add("minecraft:client_entity", clientEntity);
        JsonFileWriter.write(shellEntityJsonObject, shellEntity);
        String shellEntity_relativePath = Paths.get(String.format("%s/%s_%s_shell.json",
                "entity", "skinscraft", userWork.objectIdentifier)).toString();
        userWork.addAddonResourceFile(shellEntity_relativePath);
    }

    /**
     * Writes geometry.<id>_shell for the shell client entity by renaming the gun3d_shell
     * template's geometry. When the template is absent an empty JSON object is written and still
     * registered.
     */
    public final void generateShellGeometry() {
        Path shell_geo = Paths.get(String.format("%s/%s/%s/%s/%s_%s_shell.geo.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(),
                "resources", "models", "entity", "skinscraft", userWork.objectIdentifier));
        if (AddonPaths.isRegularFile(shell_geo)) AddonPaths.deleteFile(shell_geo);
        AddonPaths.ensureParentDirectories(shell_geo);

        TemplateRegistry registry = TemplateRegistry.INSTANCE;
        JsonObject shell_geo_object;
        if (!registry.gunTemplates.has("gun3d_shell")) {
            shell_geo_object = new JsonObject();
        } else {
            // deepCopy hands this method its own copy, so the geometry object placed in the output
            // is not the one held by the shared TemplateRegistry.
            JsonObject template = registry.gunTemplates.getAsJsonObject("gun3d_shell").deepCopy();
            String geometryName = String.format("%s.%s_shell", "geometry",
                    ((CAUserWork) gunDefinition.work).objectIdentifier);
            shell_geo_object = new JsonObject();
            // The output keeps only format_version and the renamed geometry; any other keys of the
            // template are left out.
            shell_geo_object.addProperty("format_version", template.getAsJsonPrimitive("format_version").getAsString());
            shell_geo_object.add(geometryName, template.getAsJsonObject("geometry"));
        }
        JsonFileWriter.write(shell_geo_object, shell_geo);
        String shell_geo_relativePath = Paths.get(String.format("%s/%s/%s_%s_shell.geo.json",
                "models", "entity", "skinscraft", userWork.objectIdentifier)).toString();
        userWork.addAddonResourceFile(shell_geo_relativePath);
    }

    /**
     * Copies the bundled image/gun_shell.png asset into the resource pack as <ns>_<id>_shell.png
     * under textures/entity/SkinsArt.
     */
    public final void generateShellTexture() {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(getContext().getAssets().open("image/gun_shell.png"));
            Path shell = Paths.get(String.format("%s/%s/%s/%s/%s/%s_%s_shell.png",
                    StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "resources", "textures", "entity",
                    "SkinsArt", "skinscraft", userWork.objectIdentifier));
            if (AddonPaths.isRegularFile(shell)) AddonPaths.deleteFile(shell);
            AddonPaths.ensureParentDirectories(shell);
            AddonPaths.saveBitmapAsPng(bitmap, shell);
            String relativePath = Paths.get(String.format("%s/%s/%s/%s_%s_shell.png",
                    "textures", "entity", "SkinsArt", "skinscraft", userWork.objectIdentifier)).toString();
            // Registration is the last step in the try block, so an exception thrown while
            // opening, decoding or saving the image skips it.
            userWork.addAddonResourceFile(relativePath);
        } catch (Exception ex) {
            // The exception does not propagate, so saveWork carries on with the generators after
            // this one.
            ex.printStackTrace();
            d_2.e();
        }
    }

    /**
     * Writes the recoil animation animation.<id>_shoot. Works of type New3DGunTemplate use the
     * animation template named <templateID>_shoot; any other type gets the built-in 0.16-second
     * animation.
     */
    public final void generateShootAnimation() {
        Path shootAnimation = Paths.get(String.format("%s/%s/%s/%s_%s_shoot.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "resources", "animations", "skinscraft",
                userWork.objectIdentifier));
        if (AddonPaths.isRegularFile(shootAnimation)) AddonPaths.deleteFile(shootAnimation);
        AddonPaths.ensureParentDirectories(shootAnimation);

        CAUserWork work = (CAUserWork) gunDefinition.work;
        JsonObject shoot_animation_jsonobject;
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == work.gameObjectType) {
            String templateName = String.format("%s_shoot", work.templateID);
            TemplateRegistry registry = TemplateRegistry.INSTANCE;
            // The template is turned into text, each literal gun_identifier in keys and values is
            // replaced by the object id, and the text is parsed back. Example:
            // animation.gun_identifier_shoot becomes animation.ak1_shoot. An absent template gives
            // an empty object, which is still written and registered.
            shoot_animation_jsonobject = registry.animationTemplates.has(templateName)
                    ? JsonFileWriter.parse(JsonFileWriter.toJsonString(registry.animationTemplates.getAsJsonObject(templateName))
                    .replace("gun_identifier", work.objectIdentifier))
                    : new JsonObject();
        } else {
            // Built-in recoil: the gun bone sits at 0.1 at time 0, drops to 0 at 0.02, rises to
            // 0.15 by 0.08 and 0.1505 at 0.16; both arms follow a similar path and rotate on x
            // from -1 through -2 and -3 to -3.5. The five %s markers take format_version,
            // animations, the animation name, loop and bones in order.
            shoot_animation_jsonobject = JsonFileWriter.parse(String.format(String.join("\n", "{", "%s: \"1.8.0\",", "%s : {", "%s: {", "%s: true,",
                    "\"animation_length\": 0.16,", "%s: {", "\"gun\": {", "\"position\": {", "\"0.0\": [0, 0.1, 0],",
                    "\"0.02\": [0, 0, 0],", "\"0.08\": [0, 0.15, 0],", "\"0.16\": [0, 0.1505, 0]", "}", "},",
                    "\"rightArm\": {", "\"position\": {", "\"0.0\": [0, 0.1, 0],", "\"0.02\": [0, 0, 0],",
                    "\"0.08\": [0, 0.1505, 0],", "\"0.16\": [0, 0.16, 0]", " },", "\"rotation\": {",
                    "\"0.0\": [-1, 0, 0],", "\"0.02\": [-2, 0, 0],", "\"0.08\": [-3, 0, 0],", "\"0.16\": [-3.5, 0, 0]",
                    "}", "},", "\"leftArm\": {", "\"position\": {", "\"0.0\": [0, 0.1, 0],", "\"0.02\": [0, 0, 0],",
                    "\"0.08\": [0, 0.1505, 0],", "\"0.16\": [0, 0.16, 0]", "},", "\"rotation\": {",
                    "\"0.0\": [-1, 0, 0],", "\"0.02\": [-2, 0, 0],", "\"0.08\": [-3, 0, 0],", "\"0.16\": [-3.5, 0, 0]",
                    "}", "}", "}", "}", "}", "}"), "format_version", "animations",
                    String.format("animation.%s_shoot", work.objectIdentifier), "loop", "bones"));
        }
        JsonFileWriter.write(shoot_animation_jsonobject, shootAnimation);
        // Registered relative to the resources folder as animations/<ns>_<id>_shoot.json.
        String animationRelativePath = Paths.get(String.format("%s/%s_%s_shoot.json", "animations", "skinscraft", userWork.objectIdentifier)).toString();
        userWork.addAddonResourceFile(animationRelativePath);
    }

    /**
     * Copies the editor values into gunDefinition and writes the whole addon for the gun. Order
     * matters in places: gunNoSmoke is set before generateAnimationControllers reads it, onHit and
     * the projectile are completed before the bullet entity is written, and the ammo count feeds
     * both the hold display and the shot counter.
     */
    @Override
    public final void saveWork() {
        super.saveWork();

        // PowerComponent, DamageComponent, GravityComponent and CooldownTimeComponent are read
        // without a null check, so these views have to be among the panel's children when saveWork
        // runs.
        PowerComponent powerComponentView = findChildByClass(PowerComponent.class);
        gunDefinition.projectile.addProperty("power", powerComponentView.getValue());

        DamageComponent damageComponentView = findChildByClass(DamageComponent.class);
        // If getValue returns a fractional number, the int cast drops the fraction, so a damage of
        // 7.8 is stored as 7; cooldown_time below is cut the same way while power and gravity keep
        // their fractions.
        gunDefinition.impactDamage.addProperty("damage", (int) damageComponentView.getValue());

        GravityComponent gravityComponentView = findChildByClass(GravityComponent.class);
        gunDefinition.projectile.addProperty("gravity", gravityComponentView.getValue());

        CooldownTimeComponent cooldownTimeComponentView = findChildByClass(CooldownTimeComponent.class);
        gunDefinition.food.addProperty("cooldown_time", (int) cooldownTimeComponentView.getValue());

        // Without a KnockbackComponent or CatchFireComponent the flag is written as false, so a
        // value from an earlier save does not linger.
        KnockbackComponent knockbackComponentView = findChildByClass(KnockbackComponent.class);
        if (knockbackComponentView != null) {
            gunDefinition.impactDamage.addProperty("knockback", knockbackComponentView.getSwitchOn());
        } else {
            gunDefinition.impactDamage.addProperty("knockback", Boolean.FALSE);
        }

        CatchFireComponent catchFireComponentView = findChildByClass(CatchFireComponent.class);
        if (catchFireComponentView != null) {
            gunDefinition.projectile.addProperty("catch_fire", catchFireComponentView.getSwitchOn());
        } else {
            gunDefinition.projectile.addProperty("catch_fire", Boolean.FALSE);
        }

        // Explode settings come from the view with a fixed lit fuse of 2.4. Without the view the
        // key is removed here, but the bullet section further down adds a power 0 explode again,
        // so the bullet entity carries minecraft:explode in both cases.
        ExplodeComponent explodeComponentView = findChildByClass(ExplodeComponent.class);
        if (explodeComponentView != null) {
            JsonObject explode = new JsonObject();
            explode.addProperty("causesFire", explodeComponentView.explodeCausesFire);
            explode.addProperty("power", (int) explodeComponentView.explodePower);
            explode.addProperty("fuseLength", 2.4);
            explode.addProperty("fuseLit", Boolean.TRUE);
            gunDefinition.components.add("minecraft:explode", explode);
        } else {
            gunDefinition.components.remove("minecraft:explode");
        }

        // teleport_owner is an empty marker object: present when the switch is on, removed when it
        // is off or the view is absent.
        TeleportOwnerComponent teleportOwnerComponentView = findChildByClass(TeleportOwnerComponent.class);
        if (teleportOwnerComponentView != null) {
            if (teleportOwnerComponentView.getSwitchOn()) {
                gunDefinition.onHit.add("teleport_owner", new JsonObject());
            } else {
                gunDefinition.onHit.remove("teleport_owner");
            }
        } else {
            gunDefinition.onHit.remove("teleport_owner");
        }

        // Only the first entry of the effects array becomes mob_effect, and its single duration is
        // copied to the easy, normal and hard fields. Example: effect poison, amplifier 1,
        // duration 10 gives durationeasy, durationnormal and durationhard of 10 each. A null or
        // empty array removes mob_effect.
        SpellEffectsComponent spellEffectsComponentView = findChildByClass(SpellEffectsComponent.class);
        if (spellEffectsComponentView != null) {
            JsonArray effects = spellEffectsComponentView.effects;
            if (effects != null && effects.size() > 0) {
                JsonObject effect = spellEffectsComponentView.effects.get(0).getAsJsonObject();
                JsonObject mobEffect = new JsonObject();
                mobEffect.addProperty("effect", effect.getAsJsonPrimitive("effect").getAsString());
                mobEffect.addProperty("amplifier", effect.getAsJsonPrimitive("amplifier").getAsInt());
                mobEffect.addProperty("durationeasy", effect.getAsJsonPrimitive("duration").getAsInt());
                mobEffect.addProperty("durationnormal", effect.getAsJsonPrimitive("duration").getAsInt());
                mobEffect.addProperty("durationhard", effect.getAsJsonPrimitive("duration").getAsInt());
                gunDefinition.onHit.add("mob_effect", mobEffect);
            } else {
                gunDefinition.onHit.remove("mob_effect");
            }
        } else {
            gunDefinition.onHit.remove("mob_effect");
        }

        // Both spawn counts take the view's spawnCount and both chances are 1, and the mob type
        // gets a minecraft: prefix, so zombie becomes minecraft:zombie. Without the view the entry
        // is removed here, and a placeholder with an empty mob is added again before the bullet is
        // written.
        SpawnMobComponent spawnMobComponentView = findChildByClass(SpawnMobComponent.class);
        if (spawnMobComponentView != null) {
            JsonObject spawnChance = new JsonObject();
            spawnChance.addProperty("secondSpawnCount", spawnMobComponentView.spawnCount);
            spawnChance.addProperty("spawnMob", spawnMobComponentView.spawnType);
            spawnChance.addProperty("firstSpawnCount", spawnMobComponentView.spawnCount);
            spawnChance.addProperty("spawnDefinition", "minecraft:" + spawnMobComponentView.spawnType);
            Integer chance = 1;
            spawnChance.addProperty("secondSpawnChance", chance);
            spawnChance.addProperty("spawnBaby", spawnMobComponentView.spawnBaby);
            spawnChance.addProperty("firstSpawnChance", chance);
            gunDefinition.onHit.add("spawn_chance", spawnChance);
        } else {
            gunDefinition.onHit.remove("spawn_chance");
        }

        // gunNoSmoke is the inverse of the smoke switch and is true, meaning no smoke, when the
        // view is absent; generateAnimationControllers copies it to the work and adds the smoke
        // particle command only when it is false.
        SmokeComponent smokeComponentView = findChildByClass(SmokeComponent.class);
        if (smokeComponentView != null) {
            gunDefinition.gunNoSmoke = !smokeComponentView.getSwitchOn();
        } else {
            gunDefinition.gunNoSmoke = true;
        }

        SkinscraftUtils.writeLanguageFile(userWork);

        // Walk function, run again and again by the player walk controller from
        // generateAnimationControllers. The file is
        // <addon>/behaviors/functions/<ns>_<id>_walk.mcfunction, and the registered name below
        // matches the /function <ns>_<id>_walk command that controller runs.
        Path mcFunction = Paths.get(String.format("%s/%s/%s/%s_%s_walk.mcfunction",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors", "functions", "skinscraft",
                userWork.objectIdentifier));
        AddonPaths.deleteFile(mcFunction);
        AddonPaths.ensureParentDirectories(mcFunction);

        // Three item names are handled: the loaded gun under objectName, and two empty names, the
        // name plus Empty and the name plus a second fixed suffix. Both empty names are mapped to
        // the drop:<id>_empty entity.
        String itemIdentifier = String.format("drop:%s", userWork.objectIdentifier);
        String itemName = userWork.objectName;
        String emptyItemIdentifier = String.format("drop:%s_empty", userWork.objectIdentifier);
        String emptyItemName = String.format("%s Empty", itemName);
        String revealedItemIdentifier = String.format("drop:%s_empty", userWork.objectIdentifier);
        String revealedItemName = String.format("%s Разряжено", itemName);
        // Around each player, item entities within 10 blocks that carry one of the names are
        // turned into drop entities. For each name the summon line comes before the kill line,
        // because the summon runs at the item's position and would find no item once it had been
        // killed. Twelve arguments fill the six lines: name and identifier for a summon line, then
        // the name twice for its kill line.
        String script = String.format("execute @a ~~~ execute @e[type=item,name=\"%s\",r=10] ~~~ summon %s ~~~\n" +
                        "execute @a ~~~ execute @e[type=item, name=\"%s\",r=10] ~~~ kill @e[type=item,name=\"%s\",r=10]\n" +
                        "execute @a ~~~ execute @e[type=item,name=\"%s\",r=10] ~~~ summon %s ~~~\n" +
                        "execute @a ~~~ execute @e[type=item, name=\"%s\",r=10] ~~~ kill @e[type=item,name=\"%s\",r=10]\n" +
                        "execute @a ~~~ execute @e[type=item,name=\"%s\",r=10] ~~~ summon %s ~~~\n" +
                        "execute @a ~~~ execute @e[type=item, name=\"%s\",r=10] ~~~ kill @e[type=item,name=\"%s\",r=10]",
                itemName, itemIdentifier, itemName, itemName, emptyItemName, emptyItemIdentifier, emptyItemName, emptyItemName,
                revealedItemName, revealedItemIdentifier, revealedItemName, revealedItemName);

        // The script, embedded newlines included, is passed to writeLinesToFile as one list
        // element.
        List<String> lines = new ArrayList<>();
        lines.add(script);
        AddonPaths.writeLinesToFile(mcFunction, lines);
        String relativePath = String.format("%s/%s_%s_walk.mcfunction", "functions", "skinscraft", userWork.objectIdentifier);
        userWork.addAddonBehaviorFile(relativePath);

        // Restart function: removes the <id>_reload objective, adds the <id> shot-counter
        // objective and sets that counter to 0 for every player, clearing reload progress and
        // shots fired.
        Path restart = Paths.get(String.format("%s/%s/%s/%s_%s_restart.mcfunction",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors", "functions", "skinscraft",
                userWork.objectIdentifier));
        AddonPaths.deleteFile(restart);
        AddonPaths.ensureParentDirectories(restart);

        script = String.format("scoreboard objectives remove %s_reload\n" +
                        "scoreboard objectives add %s dummy\n" +
                        "scoreboard players set @a %s 0",
                userWork.objectIdentifier, userWork.objectIdentifier,
                userWork.objectIdentifier);

        lines = new ArrayList<>();
        lines.add(script);

        AddonPaths.writeLinesToFile(restart, lines);
        relativePath = String.format("%s/%s_%s_restart.mcfunction", "functions", "skinscraft", userWork.objectIdentifier);
        userWork.addAddonBehaviorFile(relativePath);

        // Reload function, run by the reload controller while the ammo item is used: each run adds
        // 1 to <id>_reload, shows Reloading from 1, and from 25 clears the empty gun, puts the
        // loaded gun in the main hand, empties the off hand and resets the score. Example: the
        // 25th run completes the reload. The reset is last so the three lines before it still see
        // a score of 25 or more.
        Path reload = Paths.get(String.format("%s/%s/%s/%s_%s_reload.mcfunction",
                    StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors", "functions", "skinscraft",
                    userWork.objectIdentifier));
        AddonPaths.deleteFile(reload);
        AddonPaths.ensureParentDirectories(reload);

        // myadditionalarray is the loaded gun id <ns>:<id> and myadditionalemptyarray the empty
        // gun id <ns>:<id>_empty; both are reassigned and reused for the shot counter below.
        String myadditionalarray = String.format("%s:%s", "skinscraft", userWork.objectIdentifier);
        String objective = String.format("%s_reload", userWork.objectIdentifier);
        String myadditionalemptyarray = String.format("%s:%s_empty", "skinscraft", userWork.objectIdentifier);
        script = String.format("scoreboard objectives add %s dummy\n" +
                        "scoreboard players add @s %s 1\n" +
                        "execute @s[scores={%s=1..10000}] ~~~ title @s actionbar Reloading\n" +
                        "execute @s[scores={%s=25..10000}] ~~~ clear @s %s\n" +
                        "execute @s[scores={%s=25..10000}] ~~~ replaceitem entity @s slot.weapon.mainhand 0 %s 1 0\n" +
                        "execute @s[scores={%s=25..10000}] ~~~ replaceitem entity @s slot.weapon.offhand 0 air 1 0\n" +
                        "execute @s[scores={%s=25..10000}] ~~~ scoreboard players set @s %s 0",
                objective, objective, objective, objective, myadditionalemptyarray, objective, myadditionalarray, objective,
                objective, objective);

        lines = new ArrayList<>();
        lines.add(script);

        AddonPaths.writeLinesToFile(reload, lines);
        relativePath = String.format("%s/%s_%s_reload.mcfunction", "functions", "skinscraft", userWork.objectIdentifier);
        userWork.addAddonBehaviorFile(relativePath);

        // Hold function, run by the hold controller: shows the rounds left in the action bar as
        // left:capacity, chosen by the current <id> shot counter.
        Path hold = Paths.get(String.format("%s/%s/%s/%s_%s_hold.mcfunction",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors", "functions", "skinscraft",
                userWork.objectIdentifier));
        AddonPaths.deleteFile(hold);
        AddonPaths.ensureParentDirectories(hold);

        // Without an AmmoComponent the gun gets 30 rounds, and negative values are raised to 0;
        // the count is stored in userWork.gunAmmoCount, which setUserWork puts back into the view
        // the next time.
        AmmoComponent ammoComponent = findChildByClass(AmmoComponent.class);
        int ammo;
        if (ammoComponent != null) {
            ammo = Math.max(0, (int) (ammoComponent.getValue()));
        } else {
            ammo = 30;
        }
        userWork.gunAmmoCount = ammo;

        // The loop builds ammo + 1 lines, one per possible counter value. Example with ammo 3:
        // scores 0, 1, 2 and 3 show 3:3, 2:3, 1:3 and 0:3. Since ammo is at least 0 the loop runs
        // at least once, so script is not null when written.
        script = null;
        for (int i = ammo; i >= 0; i--) {
            String part = String.format("execute @s[scores={%s=%s}] ~~~ title @s actionbar %s:%s",
                    userWork.objectIdentifier, ammo - i, i, ammo);
            if (script == null) {
                script = part;
            } else {
                script = String.format("%s\n%s", script, part);
            }
        }

        lines = new ArrayList<>();
        lines.add(script);
        AddonPaths.writeLinesToFile(hold, lines);
        relativePath = String.format("%s/%s_%s_hold.mcfunction", "functions", "skinscraft", userWork.objectIdentifier);
        userWork.addAddonBehaviorFile(relativePath);

        // The ammo count is read again the same way for the shot counter function below.
        ammoComponent = findChildByClass(AmmoComponent.class);
        if (ammoComponent != null) {
            ammo = Math.max(0, (int) (ammoComponent.getValue()));
        } else {
            ammo = 30;
        }
        // ammo selector
        Path scoreboard = Paths.get(String.format("%s/%s/%s/%s_%s.mcfunction",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors", "functions", "skinscraft",
                userWork.objectIdentifier));
        // Shot counter function <ns>_<id>, run by the shoot controller on each shot: it adds 1 to
        // the <id> score, and once the score reaches ammo it puts the empty gun in the main hand,
        // clears the loaded gun and resets the score. Example: with 30 rounds the 30th shot swaps
        // in the empty gun. The reset is the last line so the two lines before it still match.
        AddonPaths.deleteFile(scoreboard);
        AddonPaths.ensureParentDirectories(scoreboard);

        // objective is now the bare object id, the same counter the hold function reads and the
        // restart function creates.
        objective = userWork.objectIdentifier;
        myadditionalemptyarray = String.format("%s:%s_empty", "skinscraft", objective);
        myadditionalarray = String.format("%s:%s", "skinscraft", userWork.objectIdentifier);

        // Eleven arguments fill the five lines in order; ammo appears three times as the lower
        // bound of the score range, up to 10000.
        String finalMCFunctionString = String.format("scoreboard objectives add %s dummy\n" +
                        "scoreboard players add @s %s 1\n" +
                        "execute @s[scores={%s=%s..10000}] ~~~ replaceitem entity @s slot.weapon.mainhand 0 %s 1 0\n" +
                        "execute @s[scores={%s=%s..10000}] ~~~ clear @s %s\n" +
                        "execute @s[scores={%s=%s..10000}] ~~~ scoreboard players set @s %s 0",
                objective, objective, objective, ammo, myadditionalemptyarray, objective, ammo,
                myadditionalarray, objective, ammo, objective);
        lines = new ArrayList<>();
        lines.add(finalMCFunctionString);

        AddonPaths.writeLinesToFile(scoreboard, lines);
        relativePath = String.format("%s/%s_%s.mcfunction", "functions", "skinscraft", userWork.objectIdentifier);
        userWork.addAddonBehaviorFile(relativePath);

        SkinscraftUtils.writeItemTextureJson(userWork);

        // Save bullet images
        alternateImageCard.saveImages();

        // Resource-side item definition: both the icon and the identifier use
        // gunDefinition.getIdentifierKey(), with miscellaneous render offsets and the bow use
        // animation.
        Path json = AddonPaths.getItemResourcePath(userWork);
        if (AddonPaths.isRegularFile(json)) AddonPaths.deleteFile(json);
        AddonPaths.ensureParentDirectories(json);
        GunDefinition itemDefinition = gunDefinition;
        JsonObject itemDescription = new JsonObject();
        itemDescription.addProperty("category", "Equipment");
        itemDescription.addProperty("identifier", itemDefinition.getIdentifierKey());
        JsonObject itemComponents = new JsonObject();
        itemComponents.addProperty("minecraft:icon", itemDefinition.getIdentifierKey());
        itemComponents.addProperty("minecraft:render_offsets", "miscellaneous");
        itemComponents.addProperty("minecraft:use_animation", "bow");
        JsonObject minecraftItem = new JsonObject();
        minecraftItem.add("components", itemComponents);
        minecraftItem.add("description", itemDescription);
        JsonObject json_object = new JsonObject();
        json_object.add("minecraft:item", minecraftItem);
        json_object.addProperty("format_version", "1.10");
        JsonFileWriter.write(json_object, json);

        String relativeJSON = AddonPaths.getItemRelativePath(userWork).toString();
        userWork.addAddonResourceFile(relativeJSON);

        // Behavior-side item definition. The food component with can_always_eat and a use_duration
        // of 999999 gives the gun a use action, which the shoot controller's query.is_using_item
        // condition tests; cooldown_time set at the start of saveWork sits in the same food
        // object.
        json = AddonPaths.getItemBehaviorPath(userWork);
        if (AddonPaths.isRegularFile(json)) AddonPaths.deleteFile(json);
        AddonPaths.ensureParentDirectories(json);

        // These writes change gunDefinition.food itself, so the values stay on the definition
        // after the save.
        GunDefinition foodDefinition = gunDefinition;
        foodDefinition.food.add("effects", new JsonArray());
        foodDefinition.food.addProperty("can_always_eat", Boolean.TRUE);
        foodDefinition.food.addProperty("cooldown_type", "chorusfruit");
        JsonObject behaviorComponents = new JsonObject();
        behaviorComponents.addProperty("minecraft:stack_by_data", Boolean.TRUE);
        behaviorComponents.addProperty("minecraft:max_stack_size", 1);
        behaviorComponents.addProperty("minecraft:hand_equipped", Boolean.TRUE);
        behaviorComponents.addProperty("minecraft:use_duration", 999999);
        json_object = JsonBuilder.addAndCreate(behaviorComponents, "minecraft:food", foodDefinition.food,
                "format_version", "1.10");
        JsonObject behaviorItem = new JsonObject();
        behaviorItem.add("components", behaviorComponents);
        JsonObject behaviorDescription = new JsonObject();
        behaviorDescription.addProperty("identifier", foodDefinition.getIdentifierKey());
        behaviorItem.add("description", behaviorDescription);
        json_object.add("minecraft:item", behaviorItem);
        JsonFileWriter.write(json_object, json);

        relativeJSON = AddonPaths.getItemTemplatePath(userWork).toString();
        userWork.addAddonBehaviorFile(relativeJSON);

        // Resource definitions for the ammo item <ns>:<id>_ammo and then the empty gun
        // <ns>:<id>_empty, both in category Nature with bow render offsets; only the ammo item
        // also gets the bow use animation.
        Path ammoitem = Paths.get(String.format("%s/%s/%s/%s_%s_ammo.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "resources", "items", "skinscraft",
                userWork.objectIdentifier));
        if (AddonPaths.isRegularFile(ammoitem)) AddonPaths.deleteFile(ammoitem);
        AddonPaths.ensureParentDirectories(ammoitem);

        String ammo_item_id = String.format("%s:%s_ammo", "skinscraft", ((CAUserWork) gunDefinition.work).objectIdentifier);
        JsonObject ammo_item_json_obj = androidx.activity.b_2.c("format_version", "1.10");
        JsonObject ammo_minecraft_item_json_obj = new JsonObject();
        JsonObject ammo_components = JsonBuilder.addAndCreate(ammo_minecraft_item_json_obj, "description",
                t_2.h("identifier", ammo_item_id, "category", "Nature"), "minecraft:icon", ammo_item_id);
        ammo_components.addProperty("minecraft:render_offsets", "bow");
        ammo_components.addProperty("minecraft:use_animation", "bow");
        ammo_minecraft_item_json_obj.add("components", ammo_components);

        ammo_item_json_obj.add("minecraft:item", ammo_minecraft_item_json_obj);
        JsonFileWriter.write(ammo_item_json_obj, ammoitem);

        String relativeitemJSON = Paths.get(String.format("%s/%s_%s_ammo.json", "items", "skinscraft", userWork.objectIdentifier)).toString();
        userWork.addAddonResourceFile(relativeitemJSON);

        ammoitem = Paths.get(String.format("%s/%s/%s/%s_%s_empty.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "resources", "items", "skinscraft",
                userWork.objectIdentifier));
        if (AddonPaths.isRegularFile(ammoitem)) AddonPaths.deleteFile(ammoitem);
        AddonPaths.ensureParentDirectories(ammoitem);

        ammo_item_id = String.format("%s:%s_empty", "skinscraft", ((CAUserWork) gunDefinition.work).objectIdentifier);
        ammo_item_json_obj = androidx.activity.b_2.c("format_version", "1.10");
        ammo_minecraft_item_json_obj = new JsonObject();
        ammo_components = JsonBuilder.addAndCreate(ammo_minecraft_item_json_obj, "description",
                t_2.h("identifier", ammo_item_id, "category", "Nature"), "minecraft:icon", ammo_item_id);
        ammo_components.addProperty("minecraft:render_offsets", "bow");
        ammo_minecraft_item_json_obj.add("components", ammo_components);

        ammo_item_json_obj.add("minecraft:item", ammo_minecraft_item_json_obj);
        JsonFileWriter.write(ammo_item_json_obj, ammoitem);

        relativeitemJSON = Paths.get(String.format("%s/%s_%s_empty.json", "items", "skinscraft", userWork.objectIdentifier)).toString();
        userWork.addAddonResourceFile(relativeitemJSON);

        // Behavior ammo item: a food with nutrition 0 and can_always_eat, held in the hand; the
        // reload controller watches for it being used in the main hand. The eight %s markers take
        // format_version, description, identifier, the quoted id, components, nutrition,
        // saturation_modifier and can_always_eat in order.
        ammoitem = Paths.get(String.format("%s/%s/%s/%s_%s_ammo.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors", "items", "skinscraft",
                userWork.objectIdentifier));
        if (AddonPaths.isRegularFile(ammoitem)) AddonPaths.deleteFile(ammoitem);
        AddonPaths.ensureParentDirectories(ammoitem);

        json_object = JsonFileWriter.parse(String.format(String.join("\n", new String[] {
                "{",
                "%s: \"1.10\",",
                "\"minecraft:item\": {",
                "%s: {",
                "%s: %s",
                "},",
                "%s: {",
                "\"minecraft:hand_equipped\": true,",
                "\"minecraft:max_stack_size\": 1,",
                "\"minecraft:use_duration\": 999999,",
                "\"minecraft:food\": {",
                "%s: 0,",
                "%s: \"supernatural\",",
                "%s: true",
                "}",
                "}",
                "}",
                "}"
        }), "format_version",
                "description", "identifier",
                JsonFileWriter.formatQuoted("%s:%s_ammo", "skinscraft", ((CAUserWork) gunDefinition.work).objectIdentifier), "components"
                , "nutrition",
                "saturation_modifier", "can_always_eat"));
        JsonFileWriter.write(json_object, ammoitem);

        relativeitemJSON = Paths.get(String.format("%s/%s_%s_ammo.json", "items", "skinscraft", userWork.objectIdentifier)).toString();
        userWork.addAddonBehaviorFile(relativeitemJSON);

        // Behavior definition for the empty gun, holding only its identifier, hand_equipped and a
        // stack size of 1.
        ammoitem = Paths.get(String.format("%s/%s/%s/%s_%s_empty.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors", "items", "skinscraft",
                userWork.objectIdentifier));
        if (AddonPaths.isRegularFile(ammoitem)) AddonPaths.deleteFile(ammoitem);
        AddonPaths.ensureParentDirectories(ammoitem);

        ammo_item_id = String.format("%s:%s_empty", "skinscraft", ((CAUserWork) gunDefinition.work).objectIdentifier);
        ammo_item_json_obj = androidx.activity.b_2.c("format_version", "1.10");
        ammo_minecraft_item_json_obj = new JsonObject();
        JsonObject identifier = new JsonObject();
        identifier.addProperty("identifier", ammo_item_id);
        ammo_minecraft_item_json_obj.add("description", identifier);
        ammo_components = new JsonObject();
        ammo_components.addProperty("minecraft:hand_equipped", Boolean.TRUE);
        ammo_components.addProperty("minecraft:max_stack_size", 1);
        ammo_minecraft_item_json_obj.add("components", ammo_components);
        ammo_item_json_obj.add("minecraft:item", ammo_minecraft_item_json_obj);
        JsonFileWriter.write(ammo_item_json_obj, ammoitem);

        relativeitemJSON = Paths.get(String.format("%s/%s_%s_empty.json", "items", "skinscraft", userWork.objectIdentifier)).toString();
        userWork.addAddonBehaviorFile(relativeitemJSON);

        // Save projectile.

        Path projectile = AddonPaths.getBulletEntityPath(userWork);
        // Bullet entity. The steps below finish gunDefinition.onHit and the projectile before they
        // are nested into components and written, so a later change to them would not reach this
        // file.
        if (AddonPaths.isRegularFile(projectile)) AddonPaths.deleteFile(projectile);
        AddonPaths.ensureParentDirectories(projectile);

        // spawn_chance has to exist in onHit; a placeholder with an empty mob, counts of 1 and
        // chances of 1 is added when saveWork removed it above or it was never set.
        if (!gunDefinition.onHit.has("spawn_chance")) {
            JsonObject onHit_spawn_chance = new JsonObject();
            onHit_spawn_chance.addProperty("secondSpawnCount", 1);
            onHit_spawn_chance.addProperty("spawnMob", "");
            onHit_spawn_chance.addProperty("firstSpawnCount", 1);
            onHit_spawn_chance.addProperty("spawnDefinition", "");
            onHit_spawn_chance.addProperty("secondSpawnChance", 1);
            onHit_spawn_chance.addProperty("spawnBaby", Boolean.FALSE);
            onHit_spawn_chance.addProperty("firstSpawnChance", 1);
            gunDefinition.onHit.add("spawn_chance", onHit_spawn_chance);
        }

        // definition_event is added once per gunDefinition: it sends the <ns>:on_hit event to the
        // projectile itself and registers an empty handler of that name in events. On later saves
        // it is already present and left as it is.
        if (!gunDefinition.onHit.has("definition_event")) {
            String on_hit_event = String.format("%s:%s", "skinscraft", "on_hit");
            JsonObject definition_event = new JsonObject();
            definition_event.addProperty("affect_projectile", Boolean.TRUE);

            JsonObject event_trigger = t_2.h("event", on_hit_event, "target", "self");
            definition_event.add("event_trigger", event_trigger);

            gunDefinition.onHit.add("definition_event", definition_event);
            gunDefinition.events.add(on_hit_event, new JsonObject());
        }

        // Bullet gun projectile settings
        gunDefinition.impactDamage.addProperty("destroyonhit", Boolean.TRUE);
        // These impact flags are set on impactDamage before it is passed along with onHit to
        // s0_2.c below.
        gunDefinition.impactDamage.addProperty("semi_random_diff_damage", Boolean.FALSE);

        JsonObject impact_damage = s0_2.c(gunDefinition.onHit, "impact_damage", gunDefinition.impactDamage);
        impact_damage.addProperty("shake_time", 0.35);

        gunDefinition.onHit.add("stick_in_ground", impact_damage);
        // onHit is nested into the projectile only at this point, after the onHit edits above, and
        // the projectile then goes into components as minecraft:projectile.
        gunDefinition.projectile.add("onHit", gunDefinition.onHit);

        // Fixed projectile settings: a zero offset, uncertainty base and multiplier of 6, inertia
        // 1.5 and reflectOnHurt; power and gravity were taken from the views at the start of
        // saveWork.
        JsonArray offset = new JsonArray();
        offset.add(0);
        offset.add(0);
        offset.add(0);

        gunDefinition.projectile.add("offset", offset);
        gunDefinition.projectile.addProperty("uncertaintyMultiplier", 6);
        gunDefinition.projectile.addProperty("inertia", 1.5);
        gunDefinition.projectile.addProperty("reflectOnHurt", Boolean.TRUE);
        gunDefinition.projectile.addProperty("uncertaintyBase", 6);

        gunDefinition.components.add("minecraft:projectile", gunDefinition.projectile);
        gunDefinition.components.add("minecraft:physics", new JsonObject());

        // The bullet's family list holds bullet. The object passed as minecraft:collision_box is
        // given a width and height of 0.01, and the object added as minecraft:scale gets value
        // 0.4.
        JsonObject projectile_type_family = new JsonObject();
        JsonArray family = new JsonArray();
        family.add("bullet");
        projectile_type_family.add("family", family);
        JsonObject bullet_collison_box = s0_2.c(gunDefinition.components, "minecraft:type_family", projectile_type_family);
        bullet_collison_box.addProperty("width", 0.01);
        bullet_collison_box.addProperty("height", 0.01);

        JsonObject bullet_scale = s0_2.c(gunDefinition.components, "minecraft:collision_box", bullet_collison_box);
        bullet_scale.addProperty("value", 0.4);
        gunDefinition.components.add("minecraft:scale", bullet_scale);

        // The bullet cannot be pushed by entities but can be pushed by pistons.
        JsonObject pushableObject = new JsonObject();
        pushableObject.addProperty("is_pushable", Boolean.FALSE);
        pushableObject.addProperty("is_pushable_by_piston", Boolean.TRUE);
        gunDefinition.components.add("minecraft:pushable", pushableObject);

        // Ensures an explode component: without the view, a power 0 explode without fire is added
        // with the same 2.4 lit fuse.
        if (!gunDefinition.components.has("minecraft:explode")) {
            JsonObject explodeObject = new JsonObject();
            explodeObject.addProperty("causesFire", Boolean.FALSE);
            explodeObject.addProperty("power", 0);
            explodeObject.addProperty("fuseLength", 2.4);
            explodeObject.addProperty("fuseLit", Boolean.TRUE);
            gunDefinition.components.add("minecraft:explode", explodeObject);
        }

        // Bullet entity root with format 1.10.0: summonable but not spawnable, using the snowball
        // runtime identifier, with identifier <ns>:<id>_bullet, the entity the player behavior's
        // spawn_entity names.
        JsonObject entity_json_object = androidx.activity.b_2.c("format_version", "1.10.0");

        JsonObject behavior_object = new JsonObject();
        behavior_object.add("events", gunDefinition.events);
        behavior_object.add("components", gunDefinition.components);

        JsonObject description = new JsonObject();
        description.addProperty("is_spawnable", Boolean.FALSE);
        description.addProperty("is_summonable", Boolean.TRUE);
        description.addProperty("identifier", String.format("%s:%s_%s", "skinscraft", ((CAUserWork) gunDefinition.work).objectIdentifier, "bullet"));
        description.addProperty("runtime_identifier", "minecraft:snowball");
        description.addProperty("is_experimental", Boolean.FALSE);

        behavior_object.add("description", description);

        entity_json_object.add("minecraft:entity", behavior_object);

        JsonFileWriter.write(entity_json_object, projectile);

        // The registered path depends on the object type: New3DGun and New3DGunTemplate works use
        // entities/<ns>_<id>_bullet.json, any other type entities/bullet_<id>.json.
        String projectile_relative = (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGun != userWork.gameObjectType && CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate != userWork.gameObjectType)
                ? Paths.get(String.format("%s/%s_%s.json", "entities", "bullet", userWork.objectIdentifier)).toString()
                : Paths.get(String.format("%s/%s_%s_%s.json", "entities", "skinscraft", userWork.objectIdentifier, "bullet")).toString();

        userWork.addAddonBehaviorFile(projectile_relative);

        // Generating shell
        Path shell = Paths.get(String.format("%s/%s/%s/%s_%s_shell.json", StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors", "entities", "skinscraft",
                userWork.objectIdentifier));
        // Behavior shell entity <ns>:<id>_shell, summoned on each shot: a damage sensor for cause
        // all with deals_damage false, a 0 by 0 collision box, and an explode with a lit fuse of
        // 30, power 0 and no fire.
        if (AddonPaths.isRegularFile(shell)) AddonPaths.deleteFile(shell);
        AddonPaths.ensureParentDirectories(shell);

        // The seventeen %s markers take the listed key names in order, with the quoted identifier
        // fourth; a marker added to the template needs an argument at the matching position.
        JsonObject shell_entity_object = JsonFileWriter.parse(String.format(String.join("\n", new String[] {
                "{",
                "%s: \"1.12.0\",",
                "\"minecraft:entity\": {",
                "%s: {",
                "%s: %s,",
                "%s: false,",
                "%s: true,",
                "%s: false",
                "},",
                "%s: {",
                "\"minecraft:damage_sensor\": {",
                "%s: {",
                "%s: \"all\",",
                "%s: false",
                "}",
                "},",
                "\"minecraft:collision_box\": {",
                "%s: 0,",
                "%s: 0",
                "},",
                "\"minecraft:explode\": {",
                "%s: 30,",
                "%s: true,",
                "%s: 0,",
                "%s: false",
                "},",
                "\"minecraft:physics\": {",
                "},",
                "\"minecraft:pushable\": {",
                "\"is_pushable\": true,",
                "\"is_pushable_by_piston\": true",
                "}",
                "}",
                "}",
                "}"
        }), "format_version",
                "description", "identifier",
                JsonFileWriter.formatQuoted("%s:%s_shell", "skinscraft", ((CAUserWork) this.gunDefinition.work).objectIdentifier),
                "is_spawnable"
                , "is_summonable"
                , "is_experimental"
                , "components"
                , "triggers"
                , "cause"
                , "deals_damage"
                , "width"
                , "height"
                , "fuseLength"
                , "fuseLit"
                , "power"
                , "causes_fire"));
        JsonFileWriter.write(shell_entity_object, shell);

        String shell_relative = Paths.get(String.format("%s/%s_%s_shell.json", "entities", "skinscraft", userWork.objectIdentifier)).toString();
        userWork.addAddonBehaviorFile(shell_relative);

        // The generators below read only gunDefinition, userWork, the template registry and
        // bundled assets, not one another's output files; generateAnimationControllers runs after
        // gunNoSmoke was set above.
        generatePlayerBehavior();
        generateGunAnimation();
        generateHandsAnimation();
        generateShootAnimation();
        generatePlayerClientEntity();
        generateBulletClientEntity();
        generateShellEntity();
        generateGunGeometry();
        generateDropGeometry();

        // Bullet geometry: the gun3d_bullet template renamed to geometry.<id>_bullet, the geometry
        // key generateBulletClientEntity uses; without the template an empty object is written.
        Path bulletGeometry = Paths.get(String.format("%s/%s/%s/%s/%s_%s_bullet.geo.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "resources", "models", "entity",
                "skinscraft", userWork.objectIdentifier));
        if (AddonPaths.isRegularFile(bulletGeometry)) AddonPaths.deleteFile(bulletGeometry);
        AddonPaths.ensureParentDirectories(bulletGeometry);

        TemplateRegistry registry = TemplateRegistry.INSTANCE;
        JsonObject bulletGeometryObject;
        if (!registry.gunTemplates.has("gun3d_bullet")) {
            bulletGeometryObject = new JsonObject();
        } else {
            // deepCopy keeps the shared TemplateRegistry object out of the written output.
            JsonObject template = registry.gunTemplates.getAsJsonObject("gun3d_bullet").deepCopy();
            String geometryName = String.format("%s.%s_bullet", "geometry",
                    ((CAUserWork) gunDefinition.work).objectIdentifier);
            bulletGeometryObject = new JsonObject();
            bulletGeometryObject.addProperty("format_version", template.getAsJsonPrimitive("format_version").getAsString());
            bulletGeometryObject.add(geometryName, template.getAsJsonObject("geometry"));
        }
        JsonFileWriter.write(bulletGeometryObject, bulletGeometry);
        String bulletGeometryRelative = Paths.get(String.format("%s/%s/%s_%s_bullet.geo.json", "models", "entity",
                "skinscraft", userWork.objectIdentifier)).toString();
        userWork.addAddonResourceFile(bulletGeometryRelative);

        generateShellGeometry();
        // Loaded and empty variants of the drop client entity, drop behavior entity and pick-up
        // entity are written in pairs with the same false and true flags.
        generateDropEntity(false);
        generateDropEntity(true);
        generateDropEntityBehavior(false);
        generateDropEntityBehavior(true);
        generateGetEntityBehavior(false);
        generateGetEntityBehavior(true);
        generateShellTexture();
        generateBulletTexture();
        generateGunRenderController();
        generatePlayerRenderController();
        generateAnimationControllers();

        // Gun recipe: a recipe map with more than one entry is written as a shaped recipe whose
        // result gameID is set from the object id; with one entry or fewer, or without the view,
        // the old recipe file is deleted and unregistered.
        DefaultComponent recipeComponent = findChildByClass(DefaultComponent.class);
        if (recipeComponent != null && recipeComponent.getRecipe_info() != null && recipeComponent.getRecipe_info().size() > 1) {
            userWork.recipeType = CAConstUtils.CARecipeType.CARecipeTypeShaped;
            recipeComponent.resultModel.gameID = SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier);
            SkinscraftUtils.writeRecipe(userWork, recipeComponent.getRecipe_info());
        } else {
            Path recipe = AddonPaths.getRecipeFilePath(userWork);
            if (AddonPaths.isRegularFile(recipe)) AddonPaths.deleteFile(recipe);
            String recipeRelative = AddonPaths.getRecipeResourcePath(userWork).toString();
            userWork.removeAddonBehaviorFile(recipeRelative);
        }

        // Bullet recipe, handled like the gun recipe but written with the bullet component type so
        // it has its own file; its result gameID is also set from the gun's object id.
        BulletRecipeComponent bulletRecipeComponent = findChildByClass(BulletRecipeComponent.class);
        if (bulletRecipeComponent != null && bulletRecipeComponent.getRecipe_info() != null && bulletRecipeComponent.getRecipe_info().size() > 1) {
            userWork.recipeType = CAConstUtils.CARecipeType.CARecipeTypeShaped;
            bulletRecipeComponent.resultModel.gameID = SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier);
            SkinscraftUtils.writeRecipeFile(userWork, bulletRecipeComponent.getRecipe_info(),
                    CAConstUtils.CAComponentsType.CAComponentsTypeBullet);
        } else {
            CAConstUtils.CAComponentsType bulletType = CAConstUtils.CAComponentsType.CAComponentsTypeBullet;
            Path recipe = AddonPaths.getRecipeBehaviorPath(userWork, bulletType);
            if (AddonPaths.isRegularFile(recipe)) AddonPaths.deleteFile(recipe);
            String recipeRelative = AddonPaths.getRecipeRelativePath(userWork, bulletType).toString();
            userWork.removeAddonBehaviorFile(recipeRelative);
        }

        generateSoundDefinitions();
    }

    /**
     * Validates and commits the id and name views before a save. An empty id shows the add-an-id
     * toast and an empty name the add-a-name toast, both returning false. The id is checked first
     * and stored in objectIdentifier before the name is checked, so a refused save can still have
     * changed the id. IdComponent and NameComponent have to be children of the panel.
     */
    @Override
    public final boolean isSaveAllowed() {
        IdComponent idComponent = findChildByClass(IdComponent.class);
        idComponent.commit();
        String uniqueIdentifier = idComponent.getUniqueIdentifier();
        Context ctx = context;
        if (uniqueIdentifier != null && uniqueIdentifier.length() != 0) {
            userWork.objectIdentifier = uniqueIdentifier;
            NameComponent nameComponent = findChildByClass(NameComponent.class);
            nameComponent.commit();
            // The committed name goes through d_2.Y before the emptiness check; a null result
            // counts as no name.
            String name = d_2.Y(nameComponent.getText());
            if (name != null && name.length() != 0) {
                userWork.objectName = name;
                String title = userWork.title;
                // The title is filled from the name only while it is null or empty, so a title set
                // earlier is kept.
                if (title == null || title.length() == 0) {
                    userWork.title = name;
                }
                return true;
            }
            DisplayUtils.showToast(getContext(), ctx.getString(R.string.please_add_a_name));
            return false;
        }
        DisplayUtils.showToast(getContext(), ctx.getString(R.string.please_add_an_id));
        return false;
    }

    /**
     * Reacts only to BehaviorItemSelected: the componentsType extra picks one component editor,
     * which is appended to contentContainer. A type not listed adds nothing, but scheduleRefresh
     * still runs. Recipe editors get the result image and title from the gun preview or from the
     * bullet card so they match the current previews.
     */
    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
        if (CABroadcast.Action.BehaviorItemSelected == action) {
            // getSerializableExtra returns null when the extra is absent; null matches none of the
            // branches.
            CAConstUtils.CAComponentsType componentsType = (CAConstUtils.CAComponentsType) intent.getSerializableExtra("componentsType");
            if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeSmoke) {
                SmokeComponent smokeComponent = new SmokeComponent(getContext());
                contentContainer.addView(smokeComponent);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeRecipe) {
                DefaultComponent recipeComponent = new DefaultComponent(getContext());
                contentContainer.addView(recipeComponent);
                // The null check guards the preview before its thumbnail and title are read; the
                // bullet recipe branch below reads alternateImageCard without such a check.
                ItemPreview preview = defaultModel;
                if (preview != null) {
                    recipeComponent.setRecipeResultImage(preview.getThumbnailImage());
                    recipeComponent.setRecipeResultTitle(defaultModel.getTitleContent());
                }
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeBulletRecipe) {
                BulletRecipeComponent bulletRecipeComponent = new BulletRecipeComponent(getContext());
                contentContainer.addView(bulletRecipeComponent);
                bulletRecipeComponent.setRecipeResultImage(alternateImageCard.getThumbnailImage());
                bulletRecipeComponent.setRecipeResultTitle(alternateImageCard.getTitleContent());
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeCatchFire) {
                CatchFireComponent catchFireComponent = new CatchFireComponent(getContext());
                contentContainer.addView(catchFireComponent);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeExplode) {
                ExplodeComponent explodeComponent = new ExplodeComponent(getContext());
                contentContainer.addView(explodeComponent);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeKnockback) {
                KnockbackComponent knockbackComponent = new KnockbackComponent(getContext());
                contentContainer.addView(knockbackComponent);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeSpawnMob) {
                SpawnMobComponent spawnMobComponent = new SpawnMobComponent(getContext());
                contentContainer.addView(spawnMobComponent);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeSpellEffects) {
                SpellEffectsComponent effectsComponent = new SpellEffectsComponent(getContext());
                contentContainer.addView(effectsComponent);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeTeleportOwnerOnHit) {
                TeleportOwnerComponent teleportComponent = new TeleportOwnerComponent(getContext());
                contentContainer.addView(teleportComponent);
            }
            scheduleRefresh();
        }
    }

    /**
     * Registers one sound event <ns>.<id> in sounds/sound_definitions.json, the name the shoot
     * controller's /playsound command uses, pointing at the gun's relative sound path passed
     * through stripLastExtension, then copies the bundled audio/gun.wav to that sound path.
     */
    public final void generateSoundDefinitions() {
        Path soundDefinitions = Paths.get(String.format("%s/%s/%s/%s",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "resources", "sounds",
                "sound_definitions.json"));
        if (AddonPaths.isRegularFile(soundDefinitions)) AddonPaths.deleteFile(soundDefinitions);
        AddonPaths.ensureParentDirectories(soundDefinitions);

        CAUserWork work = (CAUserWork) gunDefinition.work;
        String soundName = String.format("%s.%s", "skinscraft", work.objectIdentifier);
        String soundFile = AddonPaths.stripLastExtension(AddonPaths.getRelativeSoundPath(work).toString());
        JsonObject definitions = new JsonObject();
        JsonObject soundObject = androidx.activity.b_2.c("category", "neutral");
        JsonArray sounds = new JsonArray();
        JsonObject sound = new JsonObject();
        sound.addProperty("name", soundFile);
        sounds.add(sound);
        soundObject.add("sounds", sounds);
        definitions.add(soundName, soundObject);
        JsonFileWriter.write(definitions, soundDefinitions);
        String relativePath = Paths.get(String.format("%s/%s", "sounds", "sound_definitions.json")).toString();
        userWork.addAddonResourceFile(relativePath);
        // Two error levels: a failed copy is logged inside and the sound path is still registered,
        // while a failure getting the path, preparing folders or opening the asset skips the
        // registration.
        try {
            Path soundPath = AddonPaths.getSoundFilePath(userWork);
            AddonPaths.deleteFile(soundPath);
            AddonPaths.ensureParentDirectories(soundPath);
            InputStream stream = getContext().getAssets().open("audio/gun.wav");
            try {
                Files.copy(stream, soundPath, StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception ex) {
                ex.printStackTrace();
                d_2.e();
            }
            Path soundRelative = AddonPaths.getRelativeSoundPath(userWork);
            userWork.addAddonResourceFile(soundRelative.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
            d_2.e();
        }
    }

    /**
     * Writes animation.<id> and animation.<id>_sprint, which generatePlayerClientEntity maps and
     * plays while the gun is held. Works of type New3DGunTemplate use the <templateID>_gun
     * animation template with gun_identifier replaced by the object id.
     */
    public final void generateGunAnimation() {
        Path animation = AddonPaths.getAnimationFilePath(userWork);
        if (AddonPaths.isRegularFile(animation)) AddonPaths.deleteFile(animation);
        AddonPaths.ensureParentDirectories(animation);

        CAUserWork work = (CAUserWork) gunDefinition.work;
        JsonObject animationObject;
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == work.gameObjectType) {
            String templateName = String.format("%s_gun", work.templateID);
            TemplateRegistry registry = TemplateRegistry.INSTANCE;
            animationObject = registry.animationTemplates.has(templateName)
                    ? JsonFileWriter.parse(JsonFileWriter.toJsonString(registry.animationTemplates.getAsJsonObject(templateName))
                    .replace("gun_identifier", work.objectIdentifier))
                    : new JsonObject();
        } else {
            // Built-in pair: arm and gun values take the form variable.is_first_person?x:0, so
            // they apply in first person and are 0 otherwise, and rightItem is moved 800 units
            // down in both animations. The eight %s markers take animations, the two names each
            // followed by loop and bones, and format_version last.
            animationObject = JsonFileWriter.parse(String.format(String.join("\n", "{", "%s : {", "%s : {", "%s : true,", "%s : {",
                    "\"rightItem\" : {", "\"position\": [ 0, (-800), 0]", "},", "\"rightArm\": {",
                    "\"position\" : [\"variable.is_first_person?0:0\",", "\"variable.is_first_person?9:0\",",
                    "\"variable.is_first_person?-10:0\"],", "\"rotation\": [\"variable.is_first_person?-10:0\",",
                    "\"variable.is_first_person?60:0\",", "\"variable.is_first_person?60:0\"]", "},", "\"leftArm\": {",
                    "\"position\" : [\"variable.is_first_person?-3.3:0\",", "\"variable.is_first_person?0:0\",",
                    "\"variable.is_first_person?6:0\"],", "\"rotation\": [\"variable.is_first_person?90:0\",",
                    "\"variable.is_first_person?-5:0\",", "\"variable.is_first_person?180:0\"]", "},", "\"gun\" : {",
                    "\"position\" : [\"variable.is_first_person?0:0\",", "\"variable.is_first_person?5:0\",",
                    "\"variable.is_first_person?0.5:0\"],", "\"rotation\": [\"variable.is_first_person?0:0\",",
                    "\"variable.is_first_person?0:0\",", "\"variable.is_first_person?7.5:0\"],",
                    "\"scale\": [\"variable.is_first_person?0.2:0\",", "\"variable.is_first_person?0.25:0\",",
                    "\"variable.is_first_person?0.3:0\"]", "}", "}", "},", "%s : {", "%s : true,", "%s : {",
                    "\"rightItem\" : {", "\"position\": [ 0, (-800), 0]", "},", "\"rightArm\": {",
                    "\"position\" : [\"variable.is_first_person?-3:0\",", "\"variable.is_first_person?-2:0\",",
                    "\"variable.is_first_person?-4:0\"],", "\"rotation\": [\"variable.is_first_person?0:0\",",
                    "\"variable.is_first_person?0:0\",", "\"variable.is_first_person?0:0\"]", "},", "\"leftArm\": {",
                    "\"position\" : [\"variable.is_first_person?-5:0\",", "\"variable.is_first_person?-2:0\",",
                    "\"variable.is_first_person?-4:0\"],", "\"rotation\": [\"variable.is_first_person?0:0\",",
                    "\"variable.is_first_person?0:0\",", "\"variable.is_first_person?0:0\"]", "},", "\"gun\" : {",
                    "\"position\" : [\"variable.is_first_person?22:0\",", "\"variable.is_first_person?10:0\",",
                    "\"variable.is_first_person?0:0\"],", "\"rotation\": [\"variable.is_first_person?0:0\",",
                    "\"variable.is_first_person?0:0\",", "\"variable.is_first_person?-60:0\"]", "}", "}", "}", "},",
                    "%s : \"1.8.0\"", "}"), "animations",
                    String.format("animation.%s", work.objectIdentifier), "loop", "bones",
                    String.format("animation.%s_sprint", work.objectIdentifier), "loop", "bones",
                    "format_version"));
        }
        JsonFileWriter.write(animationObject, animation);
        String relativePath = AddonPaths.getRelativeAnimationPath(userWork).toString();
        userWork.addAddonResourceFile(relativePath);
    }

    /**
     * Listener registration follows the window: added on attach and removed on detach, so a
     * detached panel is no longer registered for BehaviorItemSelected.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.BehaviorItemSelected);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.BehaviorItemSelected);
    }

    /**
     * Writes seven behavior animation controller files that run the function scripts written by
     * saveWork. The player behavior from generatePlayerBehavior animates five of them (walk,
     * shoot, reload, empty titles and hold), and the two drop controllers are played by the
     * pick-up entities.
     */
    public final void generateAnimationControllers() {
        Path shootController = Paths.get(String.format("%s/%s/%s/%s_%s.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors",
                "animation_controllers", "skinscraft", userWork.objectIdentifier));
        AddonPaths.deleteFile(shootController);
        AddonPaths.ensureParentDirectories(shootController);

        GunDefinition definition = gunDefinition;
        CAUserWork work = (CAUserWork) definition.work;
        // The smoke choice is copied onto the work here, in addition to deciding the particle
        // command below.
        work.gunNoSmoke = definition.gunNoSmoke;
        String controllerName = String.format("controller.animation.%s", work.objectIdentifier);
        // Shoot controller: event0 moves to event1 while the gun named <id> is equipped and in
        // use; event1 runs its commands on entry and returns to event0 through (1.0), where the
        // condition is tested again.
        String condition = JsonFileWriter.formatQuoted("query.is_using_item==1&&query.get_equipped_item_name=='%s'",
                work.objectIdentifier);
        // Shot commands in order: hide command feedback, run the shot counter function <ns>_<id>,
        // summon the shell, play <ns>.<id> for players within 64 blocks, optionally emit smoke,
        // and last fire the <ns>_<id>_bullet event, whose component group in the player behavior
        // spawns the bullet.
        JsonArray commands = new JsonArray();
        commands.add("/gamerule sendcommandfeedback false");
        commands.add(String.format("/function %s_%s", "skinscraft", work.objectIdentifier));
        commands.add(String.format("/summon %s:%s_shell ~~~", "skinscraft", work.objectIdentifier));
        commands.add(String.format("/playsound %s.%s @a[r=64] ~~1.6~0.4", "skinscraft", work.objectIdentifier));
        if (!definition.gunNoSmoke) {
            commands.add("/particle minecraft:basic_smoke_particle ^^1.6^0.8");
        }
        commands.add(String.format("@s %s_%s_bullet", "skinscraft", work.objectIdentifier));
        // The five %s markers take format_version, animation_controllers, the controller name, the
        // condition and the command array as JSON text.
        Object[] shootArgs = {"format_version", "animation_controllers", controllerName, condition,
                JsonFileWriter.toJsonString(commands)};
        JsonFileWriter.write(JsonFileWriter.parse(String.format(String.join("\n", "{", "%s: \"1.8.0\",", "%s: {", "%s:{",
                "\"initial_state\" : \"event0\",", "\"states\":{", "\"event0\":{", "\"transitions\":[", "{",
                "\"event1\":%s", "}]", "},", "\"event1\": {", "\"transitions\": [", "{", "\"event0\": \"(1.0)\"", "}],",
                "\"on_entry\": %s", "}", "}", "}", "}", "}"), shootArgs)), shootController);
        String relativePath = String.format("%s/%s_%s.json", "animation_controllers", "skinscraft", userWork.objectIdentifier);
        userWork.addAddonBehaviorFile(relativePath);

        // Drop controller: gives the loaded gun to the nearest player within 5 blocks. Both
        // transitions use (0.0), which is false, so the controller stays in default and its
        // on_entry runs when the controller starts.
        Path dropController = Paths.get(String.format("%s/%s/%s/drop_%s_%s.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors",
                "animation_controllers", "skinscraft", userWork.objectIdentifier));
        AddonPaths.deleteFile(dropController);
        AddonPaths.ensureParentDirectories(dropController);

        CAUserWork dropWork = (CAUserWork) gunDefinition.work;
        String dropControllerName = String.format("controller.animation.drop_%s", dropWork.objectIdentifier);
        String giveCommand = JsonFileWriter.formatQuoted("/give @p[r=5] %s:%s", "skinscraft", dropWork.objectIdentifier);
        Object[] dropArgs = {"format_version", "animation_controllers", dropControllerName, giveCommand, giveCommand};
        JsonFileWriter.write(JsonFileWriter.parse(String.format(String.join("\n", "{", "%s: \"1.10.0\",", "%s: {", "%s: {", "\"states\": {",
                "\"default\": {", "\"transitions\": [", "{", "\"walking\": \"(0.0)\"", "}", "],", "\"on_entry\": [",
                "\"/gamerule sendcommandfeedback false\",", "%s", "]", "},", "\"walking\": {", "\"transitions\": [",
                "{", "\"default\": \"(0.0)\"", " }", "],", "\"on_entry\": [",
                "\"/gamerule sendcommandfeedback false\",", "%s", "]", "}", "}", "}", "}", "}"), dropArgs)), dropController);
        relativePath = String.format("%s/drop_%s_%s.json", "animation_controllers", "skinscraft", userWork.objectIdentifier);
        userWork.addAddonBehaviorFile(relativePath);

        // Same controller for the empty variant, giving <ns>:<id>_empty; the pick-up entity for
        // the empty drop plays this one.
        Path emptyDropController = Paths.get(String.format("%s/%s/%s/drop_%s_%s_empty.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors",
                "animation_controllers", "skinscraft", userWork.objectIdentifier));
        AddonPaths.deleteFile(emptyDropController);
        AddonPaths.ensureParentDirectories(emptyDropController);

        CAUserWork emptyDropWork = (CAUserWork) gunDefinition.work;
        String emptyDropControllerName = String.format("controller.animation.drop_%s_empty", emptyDropWork.objectIdentifier);
        String giveEmptyCommand = JsonFileWriter.formatQuoted("/give @p[r=5] %s:%s_empty", "skinscraft",
                emptyDropWork.objectIdentifier);
        Object[] emptyDropArgs = {"format_version", "animation_controllers", emptyDropControllerName, giveEmptyCommand,
                giveEmptyCommand};
        JsonFileWriter.write(JsonFileWriter.parse(String.format(String.join("\n", "{", "%s: \"1.10.0\",", "%s: {", "%s: {", "\"states\": {",
                "\"default\": {", "\"transitions\": [", "{", "\"walking\": \"(0.0)\"", "}", "],", "\"on_entry\": [",
                "\"/gamerule sendcommandfeedback false\",", "%s", "]", "},", "\"walking\": {", "\"transitions\": [",
                "{", "\"default\": \"(0.0)\"", "}", "],", "\"on_entry\": [", "\"/gamerule sendcommandfeedback false\",",
                "%s", "]", "}", "}", "}", "}", "}"), emptyDropArgs)), emptyDropController);
        relativePath = String.format("%s/drop_%s_%s_empty.json", "animation_controllers", "skinscraft", userWork.objectIdentifier);
        userWork.addAddonBehaviorFile(relativePath);

        // Reload controller: default moves to the <id>_reload state while the ammo item is held in
        // the main hand and used; that state runs the reload function, then returns to default or
        // goes to cancel_reload, which sets the <id>_reload score to 0.
        Path reloadController = Paths.get(String.format("%s/%s/%s/%s_%s_reload.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors",
                "animation_controllers", "skinscraft", userWork.objectIdentifier));
        AddonPaths.deleteFile(reloadController);
        AddonPaths.ensureParentDirectories(reloadController);

        CAUserWork reloadWork = (CAUserWork) gunDefinition.work;
        String reloadControllerName = String.format("controller.animation.%s_reload", reloadWork.objectIdentifier);
        String reloadState = String.format("%s_reload", reloadWork.objectIdentifier);
        String reloadCondition = JsonFileWriter.formatQuoted(
                "query.get_equipped_item_name('main_hand') == '%s_ammo' && query.is_using_item", reloadWork.objectIdentifier);
        String cancelCondition = JsonFileWriter.formatQuoted(
                "(1.0) && query.get_equipped_item_name('main_hand') != '%s_ammo'", reloadWork.objectIdentifier);
        String reloadFunction = JsonFileWriter.formatQuoted("/function %s_%s_reload", "skinscraft", reloadWork.objectIdentifier);
        String resetCommand = JsonFileWriter.formatQuoted("/scoreboard players set @s %s_reload 0", reloadWork.objectIdentifier);
        String reloadTemplate = String.join("\n", "{", "%s: \"1.10.0\",", "%s: {", "%s: {", "\"initial_state\" : \"default\",",
                "\"states\": {", "\"default\": {", "\"transitions\": [", "{", "%s: %s", "}", "],", "\"on_entry\": [",
                "\"@s mm\"", "]", "},", "%s: {", "\"transitions\": [", "{", "\"default\": \"(1.0)\"", "},", "{",
                "\"cancel_reload\": %s", "}", "],", "\"on_entry\": [", "%s", "]", "},", "\"cancel_reload\": {",
                "\"transitions\": [", "{", "\"default\": \"(1.0)\"", "}", "],", "\"on_entry\": [", "%s", "]", "}", "}",
                "}", "}", "}");
        // The nine %s markers follow reloadArgs in order; reloadState fills both the transition
        // key and the state name, so the two always agree.
        Object[] reloadArgs = {"format_version", "animation_controllers", reloadControllerName, reloadState,
                reloadCondition, reloadState, cancelCondition, reloadFunction, resetCommand};
        JsonFileWriter.write(JsonFileWriter.parse(String.format(reloadTemplate, reloadArgs)), reloadController);
        relativePath = String.format("%s/%s_%s_reload.json", "animation_controllers", "skinscraft", userWork.objectIdentifier);
        userWork.addAddonBehaviorFile(relativePath);

        // Hold controller, written to <ns>_<id>_ammo.json but named
        // controller.animation.<id>_hold: while the loaded gun is in the main hand it enters
        // equip, runs the hold function to show the round count, and returns to default through
        // 1.0.
        Path holdController = Paths.get(String.format("%s/%s/%s/%s_%s_ammo.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors",
                "animation_controllers", "skinscraft", userWork.objectIdentifier));
        AddonPaths.deleteFile(holdController);
        AddonPaths.ensureParentDirectories(holdController);

        CAUserWork holdWork = (CAUserWork) gunDefinition.work;
        String holdControllerName = String.format("controller.animation.%s_hold", holdWork.objectIdentifier);
        String holdCondition = JsonFileWriter.formatQuoted("query.get_equipped_item_name('main_hand') == '%s'",
                holdWork.objectIdentifier);
        Object[] holdArgs = {"format_version", "animation_controllers", holdControllerName, holdCondition,
                JsonFileWriter.formatQuoted("/function %s_%s_hold", "skinscraft", holdWork.objectIdentifier)};
        JsonFileWriter.write(JsonFileWriter.parse(String.format(String.join("\n", "{", "%s: \"1.10.0\",", "%s: {", "%s: {",
                "\"initial_state\" : \"default\",", "\"states\": {", " \"default\": {", "\"transitions\": [",
                "{ \"equip\": %s }", "]", "},", "\"equip\": {", "\"transitions\": [", "{ \"default\": \"1.0\" }", "],",
                "\"on_entry\": [", "%s", "]", "}", "}", "}", "}", "}"), holdArgs)), holdController);
        relativePath = String.format("%s/%s_%s_ammo.json", "animation_controllers", "skinscraft", userWork.objectIdentifier);
        userWork.addAddonBehaviorFile(relativePath);

        // Titles controller named controller.animation.<id>_empty: while the empty gun is in the
        // main hand it shows a hint to hold the ammo item to reload.
        Path titlesController = Paths.get(String.format("%s/%s/%s/%s_%s_titles.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors",
                "animation_controllers", "skinscraft", userWork.objectIdentifier));
        AddonPaths.deleteFile(titlesController);
        AddonPaths.ensureParentDirectories(titlesController);

        CAUserWork titlesWork = (CAUserWork) gunDefinition.work;
        String titlesControllerName = String.format("controller.animation.%s_empty", titlesWork.objectIdentifier);
        String emptyCondition = JsonFileWriter.formatQuoted("query.get_equipped_item_name('main_hand') == '%s_empty'",
                titlesWork.objectIdentifier);
        Object[] titlesArgs = {"format_version", "animation_controllers", titlesControllerName, emptyCondition,
                JsonFileWriter.formatQuoted("/title @s actionbar For reload hold %s ammo", titlesWork.objectIdentifier)};
        JsonFileWriter.write(JsonFileWriter.parse(String.format(String.join("\n", "{", "%s: \"1.10.0\",", "%s: {", "%s: {",
                "\"initial_state\" : \"default\",", "\"states\": {", "\"default\": {", "\"transitions\": [",
                "{ \"equip\": %s }", "]", "},", "\"equip\": {", "\"transitions\": [", "{ \"default\": \"1.0\" }", "],",
                "\"on_entry\": [", "%s", "]", "}", "}", "}", "}", "}"), titlesArgs)), titlesController);
        relativePath = String.format("%s/%s_%s_titles.json", "animation_controllers", "skinscraft", userWork.objectIdentifier);
        userWork.addAddonBehaviorFile(relativePath);

        // Player walk controller in player.json: default and walk switch to each other through
        // (1.0), and each entry runs the walk function, so the function runs again on every
        // switch.
        Path playerController = Paths.get(String.format("%s/%s/%s/player.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors", "animation_controllers"));
        AddonPaths.deleteFile(playerController);
        AddonPaths.ensureParentDirectories(playerController);

        CAUserWork walkWork = (CAUserWork) gunDefinition.work;
        String walkControllerName = String.format("controller.animation.%s_walk", walkWork.objectIdentifier);
        String walkFunction = JsonFileWriter.formatQuoted("/function %s_%s_walk", "skinscraft", walkWork.objectIdentifier);
        Object[] walkArgs = {"format_version", "animation_controllers", walkControllerName, walkFunction, walkFunction};
        JsonFileWriter.write(JsonFileWriter.parse(String.format(String.join("\n", "{", "%s: \"1.10.0\",", "%s: {", "%s: {", "\"states\": {",
                "\"default\": {", "\"transitions\": [ { \"walk\": \"(1.0)\" } ],", "\"on_entry\": [ %s ]", "},",
                "\"walk\": {", "\"transitions\": [ { \"default\": \"(1.0)\" } ],", "\"on_entry\": [ %s ]", "}", "}",
                "}", "}", "}"), walkArgs)), playerController);
        relativePath = String.format("%s/player.json", "animation_controllers");
        userWork.addAddonBehaviorFile(relativePath);
    }

    /**
     * Writes the dropped gun's behavior entity from the gun_3d_drop template: it sets the
     * identifier drop:<id>[_empty] and replaces component_groups with a single dead group whose
     * transformation turns the entity, without delay, into drop:get_<id>[_empty], the pick-up
     * entity from generateGetEntityBehavior.
     */
    public final void generateDropEntityBehavior(boolean isDropEntityEmpty) {
        Path dropEntity = Paths.get(String.format("%s/%s/%s/drop_%s_%s%s.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(),
                "behaviors", "entities", "skinscraft",
                userWork.objectIdentifier, isDropEntityEmpty ? "_empty" : ""));
        if (AddonPaths.isRegularFile(dropEntity)) AddonPaths.deleteFile(dropEntity);
        AddonPaths.ensureParentDirectories(dropEntity);

        TemplateRegistry registry = TemplateRegistry.INSTANCE;
        JsonObject dropEntityObject;
        if (!registry.gunTemplates.has("gun_3d_drop")) {
            dropEntityObject = new JsonObject();
        } else {
            // deepCopy matters here because the copy's description and component_groups are
            // changed; editing the registry object would carry one gun's identifier into the next
            // file built from it.
            dropEntityObject = registry.gunTemplates.getAsJsonObject("gun_3d_drop").deepCopy();
            JsonObject entity = dropEntityObject.getAsJsonObject("minecraft:entity");
            CAUserWork work = (CAUserWork) gunDefinition.work;
            String transformInto = String.format("drop:get_%s%s", work.objectIdentifier, isDropEntityEmpty ? "_empty" : "");
            entity.getAsJsonObject("description").addProperty("identifier",
                    String.format("drop:%s%s", work.objectIdentifier, isDropEntityEmpty ? "_empty" : ""));
            JsonObject componentGroups = new JsonObject();
            JsonObject dead = new JsonObject();
            JsonObject transformation = androidx.activity.b_2.c("into", transformInto);
            transformation.addProperty("delay", 0.0);
            dead.add("minecraft:transformation", transformation);
            componentGroups.add("dead", dead);
            entity.add("component_groups", componentGroups);
        }
        JsonFileWriter.write(dropEntityObject, dropEntity);
        String relativePath = Paths.get(String.format("%s/drop_%s_%s%s.json", "entities", "skinscraft",
                userWork.objectIdentifier, isDropEntityEmpty ? "_empty" : "")).toString();
        userWork.addAddonBehaviorFile(relativePath);
    }

    /**
     * Writes the pick-up entity drop:get_<id>[_empty]: summonable but not spawnable, health 1, in
     * the despawncito family that its own despawn filter tests, and animating walk, which maps to
     * the drop controller that gives the gun to the nearest player.
     */
    public final void generateGetEntityBehavior(boolean isEmpty) {
        Path getEntity = Paths.get(String.format("%s/%s/%s/get_%s_%s%s.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(),
                "behaviors", "entities", "skinscraft",
                userWork.objectIdentifier, isEmpty ? "_empty" : ""));
        if (AddonPaths.isRegularFile(getEntity)) AddonPaths.deleteFile(getEntity);
        AddonPaths.ensureParentDirectories(getEntity);

        CAUserWork work = (CAUserWork) gunDefinition.work;
        // The fifteen entityArgs fill the template's %s markers in order; walk appears twice, once
        // in the animate list and once as the key that maps to the drop controller.
        Object[] entityArgs = {"format_version", "description", "identifier",
                JsonFileWriter.formatQuoted("drop:get_%s%s", work.objectIdentifier, isEmpty ? "_empty" : ""),
                "is_spawnable", "is_summonable", "is_experimental", "scripts", "animate", "walk", "animations", "walk",
                JsonFileWriter.formatQuoted("controller.animation.drop_%s%s", work.objectIdentifier, isEmpty ? "_empty" : ""),
                "components", "family"};
        JsonFileWriter.write(JsonFileWriter.parse(String.format(String.join("\n", "{", "%s: \"1.8.0\",", "\"minecraft:entity\": {", "%s: {",
                "%s: %s,", "%s: false,", "%s: true,", "%s: false,", "%s: {", "%s: [ %s ]", "},", "%s: {", "%s: %s", "}",
                "},", "%s: {", "\"minecraft:type_family\": {", "%s: [ \"despawncito\" ]", "},",
                "\"minecraft:despawn\": {", "\"filters\": {", "\"all_of\": [",
                "{ \"test\": \"is_family\", \"subject\": \"self\", \"value\": \"despawncito\" }", "]", "}", "},",
                "\"minecraft:health\": {", "\"value\": 1", "},", "\"minecraft:physics\": {", "}", "}", "}", "}"), entityArgs)),
                getEntity);
        String relativePath = Paths.get(String.format("%s/get_%s_%s%s.json", "entities", "skinscraft",
                userWork.objectIdentifier, isEmpty ? "_empty" : "")).toString();
        userWork.addAddonBehaviorFile(relativePath);
    }

    /**
     * Client entity for the bullet <ns>:<id>_bullet, using the iron golem material and render
     * controller, the PNG from generateBulletTexture and geometry.<id>_bullet from the bullet
     * geometry written in saveWork; the spawn egg entry uses texture index 21.
     */
    public final void generateBulletClientEntity() {
        Path bulletEntity = Paths.get(String.format("%s/%s/%s/%s_%s_bullet.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(),
                "resources", "entity", "skinscraft", userWork.objectIdentifier));
        if (AddonPaths.isRegularFile(bulletEntity)) AddonPaths.deleteFile(bulletEntity);
        AddonPaths.ensureParentDirectories(bulletEntity);

        CAUserWork work = (CAUserWork) gunDefinition.work;
        String identifier = String.format("%s:%s_bullet", "skinscraft", work.objectIdentifier);
        String texture = Paths.get(String.format("%s/%s/%s/%s_%s_bullet.png",
                "textures", "entity", "SkinsArt", "skinscraft", work.objectIdentifier)).toString();
        String geometry = String.format("%s.%s_bullet", "geometry", work.objectIdentifier);
        JsonObject bulletEntityObject = androidx.activity.b_2.c("format_version", "1.8.0");
        JsonObject clientEntity = new JsonObject();
        JsonObject description = androidx.activity.b_2.c("identifier", identifier);
        JsonObject materials = new JsonObject();
        materials.addProperty("default", "iron_golem");
        description.add("materials", materials);
        JsonObject textures = new JsonObject();
        textures.addProperty("default", texture);
        JsonObject spawnEgg = JsonBuilder.addAndCreate(description, "geometry",
                JsonBuilder.addAndCreate(description, "textures", textures, "default", geometry), "texture", "spawn_egg");
        spawnEgg.addProperty("texture_index", 21);
        description.add("spawn_egg", spawnEgg);
        JsonArray renderControllers = new JsonArray();
        renderControllers.add("controller.render.iron_golem");
        description.add("render_controllers", renderControllers);
        clientEntity.add("description", description);
        bulletEntityObject.add("minecraft:client_entity", clientEntity);
        JsonFileWriter.write(bulletEntityObject, bulletEntity);
        String relativePath = Paths.get(String.format("%s/%s_%s_bullet.json", "entity", "skinscraft",
                userWork.objectIdentifier)).toString();
        userWork.addAddonResourceFile(relativePath);
    }

    /**
     * Binds a work to the panel: creates a new gunDefinition, hands the work to both previews,
     * fills the id, name and ammo views, and loads both recipe editors. It has to run before
     * saveWork, whose generators read gunDefinition. IdComponent, NameComponent and both recipe
     * editors have to be children already, and AmmoComponent too when gunAmmoCount is positive.
     */
    @Override
    public void setUserWork(CAUserWork work) {
        super.setUserWork(work);
        gunDefinition = new GunDefinition(work);
        defaultModel.setUserWork(work);
        defaultModel.setTemplateModel(TemplateRegistry.INSTANCE.findTemplateModel(work));
        CAConstUtils.CAGameObjectType type = CAConstUtils.CAGameObjectType.CAGameObjectTypeMob;
        alternateImageCard.setUserWork(work);
        IdComponent idComponent = findChildByClass(IdComponent.class);
        NameComponent nameComponent = findChildByClass(NameComponent.class);
        // A loaded definition keeps the stored id, passed through toSkinscraftId, unless
        // regenerateObjectIdentifier asks for a new generated gun id; a new definition gets a
        // generated gun id and the template model's display name.
        if (gunDefinition.loaded) {
            idComponent.setUniqueIdentifier(SkinscraftUtils.toSkinscraftId(work.objectIdentifier));
            if (work.regenerateObjectIdentifier) {
                idComponent.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("gun"));
            }
            nameComponent.setText(work.objectName);
        } else {
            idComponent.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("gun"));
            nameComponent.setText(defaultModel.getTemplateModel().getDisplayName());
        }
        // applyToItems receives the fresh gunDefinition after the id and name views are set.
        applyToItems(gunDefinition);
        AmmoComponent ammoComponent = findChildByClass(AmmoComponent.class);
        int gunAmmoCount = work.gunAmmoCount;
        // A count of 0 or less leaves the view at its own value; saveWork writes the count back to
        // gunAmmoCount.
        if (gunAmmoCount > 0) {
            ammoComponent.setValue(gunAmmoCount);
        }
        // recipeType is set to shaped on each bind, before either recipe is parsed.
        work.recipeType = CAConstUtils.CARecipeType.CARecipeTypeShaped;
        DefaultComponent recipeComponent = findChildByClass(DefaultComponent.class);
        // The listeners look up the recipe editor when an image changes, so the new image reaches
        // whichever DefaultComponent or BulletRecipeComponent findChildByClass returns at that
        // moment.
        defaultModel.imageListener = new ItemPreview.ImageListener() {
            @Override
            public final void onImageChanged(Bitmap bitmap) {
                GunEditorPanel.this.findChildByClass(DefaultComponent.class).setRecipeResultImage(bitmap);
            }
        };
        // parseRecipe with the Unknown type feeds the gun recipe editor and with the Bullet type
        // the bullet editor; a null map leaves the editor as it is, otherwise its result entry
        // becomes the editor's resultModel.
        Map map = SkinscraftUtils.parseRecipe(work, CAConstUtils.CAComponentsType.CAComponentsTypeUnknown);
        if (map != null) {
            recipeComponent.resultModel = (CAGameItemModel) map.get("result");
            recipeComponent.setRecipe_info(map);
        }
        ItemPreview preview = defaultModel;
        if (preview != null) {
            recipeComponent.setRecipeResultImage(preview.getThumbnailImage());
            recipeComponent.setRecipeResultTitle(defaultModel.getTitleContent());
        }
        BulletRecipeComponent bulletRecipeComponent = findChildByClass(BulletRecipeComponent.class);
        alternateImageCard.imageListener = new ItemPreview.ImageListener() {
            @Override
            public final void onImageChanged(Bitmap bitmap) {
                GunEditorPanel.this.findChildByClass(BulletRecipeComponent.class).setRecipeResultImage(bitmap);
            }
        };
        Map bulletMap = SkinscraftUtils.parseRecipe(work, CAConstUtils.CAComponentsType.CAComponentsTypeBullet);
        if (bulletMap != null) {
            bulletRecipeComponent.resultModel = (CAGameItemModel) bulletMap.get("result");
            bulletRecipeComponent.setRecipe_info(bulletMap);
        }
        ItemPreview bulletPreview = alternateImageCard;
        if (bulletPreview != null) {
            bulletRecipeComponent.setRecipeResultImage(bulletPreview.getThumbnailImage());
            bulletRecipeComponent.setRecipeResultTitle(alternateImageCard.getTitleContent());
        }
    }

    /**
     * Same flow as generateShellTexture, copying image/gun_bullet.png to <ns>_<id>_bullet.png, the
     * texture path the bullet client entity points at; an exception skips registration and the
     * save goes on.
     */
    public final void generateBulletTexture() {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(getContext().getAssets().open("image/gun_bullet.png"));
            Path bullet = Paths.get(String.format("%s/%s/%s/%s/%s/%s_%s_bullet.png",
                    StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "resources", "textures", "entity",
                    "SkinsArt", "skinscraft", userWork.objectIdentifier));
            if (AddonPaths.isRegularFile(bullet)) AddonPaths.deleteFile(bullet);
            AddonPaths.ensureParentDirectories(bullet);
            AddonPaths.saveBitmapAsPng(bitmap, bullet);
            String relativePath = Paths.get(String.format("%s/%s/%s/%s_%s_bullet.png",
                    "textures", "entity", "SkinsArt", "skinscraft", userWork.objectIdentifier)).toString();
            userWork.addAddonResourceFile(relativePath);
        } catch (Exception ex) {
            ex.printStackTrace();
            d_2.e();
        }
    }

    /**
     * Writes the drop geometry for the drop client entity. Works of type New3DGunTemplate pass the
     * <templateID>_drop model template to applyGeometryIdentifier with the drop suffix; other
     * types rename the gun3d_drop_model template's geometry to geometry.<id>_drop. An absent
     * template writes an empty object.
     */
    public final void generateDropGeometry() {
        Path dropGeometry = Paths.get(String.format("%s/%s/%s/%s/%s_%s_drop.geo.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(),
                "resources", "models", "entity", "skinscraft", userWork.objectIdentifier));
        if (AddonPaths.isRegularFile(dropGeometry)) AddonPaths.deleteFile(dropGeometry);
        AddonPaths.ensureParentDirectories(dropGeometry);

        CAUserWork work = (CAUserWork) gunDefinition.work;
        JsonObject dropGeometryObject;
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == work.gameObjectType) {
            String templateName = String.format("%s_drop", work.templateID);
            TemplateRegistry registry = TemplateRegistry.INSTANCE;
            dropGeometryObject = !registry.modelTemplates.has(templateName)
                    ? new JsonObject()
                    : SkinscraftUtils.applyGeometryIdentifier(registry.modelTemplates.getAsJsonObject(templateName), work, "drop");
        } else {
            TemplateRegistry registry = TemplateRegistry.INSTANCE;
            if (!registry.gunTemplates.has("gun3d_drop_model")) {
                dropGeometryObject = new JsonObject();
            } else {
                JsonObject template = registry.gunTemplates.getAsJsonObject("gun3d_drop_model").deepCopy();
                String geometryName = String.format("%s.%s_drop", "geometry", work.objectIdentifier);
                dropGeometryObject = new JsonObject();
                dropGeometryObject.addProperty("format_version", template.getAsJsonPrimitive("format_version").getAsString());
                dropGeometryObject.add(geometryName, template.getAsJsonObject("geometry"));
            }
        }
        JsonFileWriter.write(dropGeometryObject, dropGeometry);
        String relativePath = String.format("%s/%s/%s_%s_drop.geo.json", "models", "entity", "skinscraft",
                userWork.objectIdentifier);
        userWork.addAddonResourceFile(relativePath);
    }

    /**
     * Writes controller.render.player.<id>, the render controller generatePlayerClientEntity
     * enables while the loaded or empty gun is held; it selects Geometry.<id> and Texture.<id> and
     * maps every bone through * to Material.default.
     */
    public final void generateGunRenderController() {
        Path renderController = Paths.get(String.format("%s/%s/%s/%s_%s.render_controllers.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(),
                "resources", "render_controllers", "skinscraft", userWork.objectIdentifier));
        if (AddonPaths.isRegularFile(renderController)) AddonPaths.deleteFile(renderController);
        AddonPaths.ensureParentDirectories(renderController);

        CAUserWork work = (CAUserWork) gunDefinition.work;
        String controllerName = String.format("controller.render.player.%s", work.objectIdentifier);
        String geometryName = String.format("Geometry.%s", work.objectIdentifier);
        // The eight controllerArgs fill the %s markers in order: format_version,
        // render_controllers, the controller name, geometry with its value, materials, then
        // textures with its value.
        Object[] controllerArgs = {"format_version", "render_controllers", controllerName, "geometry", geometryName,
                "materials", "textures", String.format("Texture.%s", work.objectIdentifier)};
        JsonFileWriter.write(JsonFileWriter.parse(String.format(String.join("\n", "{", "%s: \"1.8.0\",", "%s: {", "%s: {", "%s: %s,",
                "%s: [ { \"*\": \"Material.default\" } ],", "%s: [ %s ]", "}", "}", "}"), controllerArgs)), renderController);
        String relativePath = Paths.get(String.format("%s/%s_%s.render_controllers.json", "render_controllers",
                "skinscraft", userWork.objectIdentifier)).toString();
        userWork.addAddonResourceFile(relativePath);
    }

    /**
     * Writes animation.<id>_hands, played in third person while the gun is held. The built-in
     * version drives both arm rotations from the target rotation with a small sine and cosine sway
     * over life_time, scales the gun bone to 0.3 and gun_test to 0.45, and sets rightItem and nvg
     * to scale 0.
     */
    public final void generateHandsAnimation() {
        Path handsAnimation = Paths.get(String.format("%s/%s/%s/%s_%s_hands.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(),
                "resources", "animations", "skinscraft", userWork.objectIdentifier));
        if (AddonPaths.isRegularFile(handsAnimation)) AddonPaths.deleteFile(handsAnimation);
        AddonPaths.ensureParentDirectories(handsAnimation);

        CAUserWork work = (CAUserWork) gunDefinition.work;
        JsonObject handsAnimationObject;
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == work.gameObjectType) {
            String templateName = String.format("%s_hands", work.templateID);
            TemplateRegistry registry = TemplateRegistry.INSTANCE;
            handsAnimationObject = registry.animationTemplates.has(templateName)
                    ? JsonFileWriter.parse(JsonFileWriter.toJsonString(registry.animationTemplates.getAsJsonObject(templateName))
                    .replace("gun_identifier", work.objectIdentifier))
                    : new JsonObject();
        } else {
            handsAnimationObject = JsonFileWriter.parse(String.format(String.join("\n", "{", "%s : \"1.8.0\",", "%s : {", "%s: {", "%s: true,", "%s: {",
                    "\"leftarm\" : {",
                    "\"rotation\" : [ \"query.target_x_rotation - 90.0 - math.sin(query.life_time * 76.8) * 2.865 - this\", \"query.target_y_rotation + 28.65\", \"-(math.cos(query.life_time * 103.2) * 2.865) - 2.865\" ]",
                    "},", "\"rightarm\" : {",
                    "\"rotation\" : [ \"query.target_x_rotation - 90.0 + math.sin(query.life_time * 76.8) * 2.865 - this\", \"query.target_y_rotation - 5.73\", \"(math.cos(query.life_time * 103.2) * 2.865) + 2.865\" ]",
                    "},", "\"gun\" : {", "\"scale\" : 0.3", "},", "\"rightItem\" : {", "\"scale\" : 0.0", "},",
                    "\"nvg\" : {", "\"scale\" : 0.0", "},", "\"gun_test\" : {", "\"scale\" : 0.45", "}", "}", "}", "}",
                    "}"), "format_version", "animations",
                    String.format("animation.%s_hands", work.objectIdentifier), "loop", "bones"));
        }
        JsonFileWriter.write(handsAnimationObject, handsAnimation);
        String relativePath = Paths.get(String.format("%s/%s_%s_hands.json", "animations", "skinscraft",
                userWork.objectIdentifier)).toString();
        userWork.addAddonResourceFile(relativePath);
    }

    /**
     * Writes geometry.<id> for the gun. Works of type New3DGunTemplate use the model template
     * stored under templateID itself, passed to applyGeometryIdentifier with no suffix; a null
     * templateID or absent template writes an empty object. Other types rename the gun3d_model
     * template's geometry.
     */
    public final void generateGunGeometry() {
        Path gunGeometry = Paths.get(String.format("%s/%s/%s/%s/%s_%s.geo.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(),
                "resources", "models", "entity", "skinscraft", userWork.objectIdentifier));
        if (AddonPaths.isRegularFile(gunGeometry)) AddonPaths.deleteFile(gunGeometry);
        AddonPaths.ensureParentDirectories(gunGeometry);

        CAUserWork work = (CAUserWork) gunDefinition.work;
        JsonObject gunGeometryObject;
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == work.gameObjectType) {
            String templateID = work.templateID;
            TemplateRegistry registry;
            if (templateID != null && (registry = TemplateRegistry.INSTANCE).modelTemplates.has(templateID)) {
                gunGeometryObject = SkinscraftUtils.applyGeometryIdentifier(registry.modelTemplates.getAsJsonObject(templateID), work, null);
            } else {
                gunGeometryObject = new JsonObject();
            }
        } else {
            TemplateRegistry registry = TemplateRegistry.INSTANCE;
            if (!registry.gunTemplates.has("gun3d_model")) {
                gunGeometryObject = new JsonObject();
            } else {
                JsonObject template = registry.gunTemplates.getAsJsonObject("gun3d_model").deepCopy();
                String geometryName = String.format("%s.%s", "geometry", work.objectIdentifier);
                gunGeometryObject = new JsonObject();
                gunGeometryObject.addProperty("format_version", template.getAsJsonPrimitive("format_version").getAsString());
                gunGeometryObject.add(geometryName, template.getAsJsonObject("geometry"));
            }
        }
        JsonFileWriter.write(gunGeometryObject, gunGeometry);
        String relativePath = String.format("%s/%s/%s_%s.geo.json", "models", "entity", "skinscraft",
                userWork.objectIdentifier);
        userWork.addAddonResourceFile(relativePath);
    }

    /**
     * Rebuilds the player's behavior entity from the player template: an environment sensor fires
     * the equip event while the loaded or empty gun is in hand, the bullet event adds a component
     * group that spawns the bullet, and the description animates the five behavior controllers
     * from generateAnimationControllers. Only the deep copy is edited, leaving the registry
     * template unchanged.
     */
    public final void generatePlayerBehavior() {
        Path playerBehavior = Paths.get(String.format("%s/%s/%s/%s.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors", "entities", "player"));
        if (AddonPaths.isRegularFile(playerBehavior)) AddonPaths.deleteFile(playerBehavior);
        AddonPaths.ensureParentDirectories(playerBehavior);

        GunDefinition definition = gunDefinition;
        TemplateRegistry registry = TemplateRegistry.INSTANCE;
        JsonObject playerObject;
        if (!registry.gunTemplates.has("player")) {
            playerObject = new JsonObject();
        } else {
            JsonObject template = registry.gunTemplates.getAsJsonObject("player").deepCopy();
            // format_version falls back to 1.11 when the template has none; absent components,
            // component_groups, events or description start as empty objects.
            String formatVersion = template.has("format_version") ? template.getAsJsonPrimitive("format_version").getAsString() : "1.11";
            JsonObject entity = template.getAsJsonObject("minecraft:entity");
            JsonObject components = new JsonObject();
            if (entity.has("components")) {
                components = entity.getAsJsonObject("components");
            }
            JsonObject componentGroups = new JsonObject();
            if (entity.has("component_groups")) {
                componentGroups = entity.getAsJsonObject("component_groups");
            }
            JsonObject events = new JsonObject();
            if (entity.has("events")) {
                events = entity.getAsJsonObject("events");
            }
            JsonObject description = entity.has("description") ? entity.getAsJsonObject("description") : new JsonObject();

            // refreshEvent is <ns>:refresh_player, equipEvent is the identifier key plus _event,
            // and bulletGroup <ns>_<id>_bullet names both an event and the component group it
            // adds, the event the shoot controller fires.
            String refreshEvent = String.format("%s:refresh_player", "skinscraft");
            String equipEvent = String.format("%s_event", definition.getIdentifierKey());
            CAUserWork work = (CAUserWork) definition.work;
            String bulletGroup = String.format("%s_%s_bullet", "skinscraft", work.objectIdentifier);
            // Sensor array with three entries: refresh for an entity of the player family, and
            // equip when has_equipment finds the loaded or the empty gun in the hand domain.
            // sensorArgs fill the markers in order, 11 for the first entry and 13 for each of the
            // others.
            String sensorTemplate = String.join("\n", "[", "{", "%s : {", "%s : {", "%s : [", "{", "%s : %s,", "%s : %s,",
                    "%s : %s", "}", "]", "},", "%s : %s", "}", "}", ",", "{", "%s : {", "%s : {", "%s : [", "{",
                    "%s : %s,", "%s : %s,", "%s : %s,", "%s : %s", "}", "]", "},", "%s : %s", "}", "},", "{", "%s : {",
                    "%s : {", "%s : [", "{", "%s : %s,", "%s : %s,", "%s : %s,", "%s : %s", "}", "]", "},", "%s : %s",
                    "}", "}", "]");
            Object[] sensorArgs = {
                    "on_environment", "filters", "any_of", "subject", "self", "value", "player", "test", "is_family",
                    "event", JsonFileWriter.formatQuoted("%s", refreshEvent),
                    "on_environment", "filters", "all_of", "test", "has_equipment", "subject", "self", "value",
                    JsonFileWriter.formatQuoted("%s", definition.getIdentifierKey()),
                    "domain", "hand", "event", JsonFileWriter.formatQuoted("%s", equipEvent),
                    "on_environment", "filters", "all_of", "test", "has_equipment", "subject", "self", "value",
                    JsonFileWriter.formatQuoted("%s_empty", definition.getIdentifierKey()),
                    "domain", "hand", "event", JsonFileWriter.formatQuoted("%s", equipEvent)};
            // Setting minecraft:environment_sensor replaces whatever sensor list the template had.
            components.add("minecraft:environment_sensor", JsonFileWriter.parseArray(String.format(sensorTemplate, sensorArgs)));

            String respawnGroup = SkinscraftUtils.toSkinscraftId("respawn");
            // Event bodies: refresh lists the respawn group under add and an empty
            // component_groups list under remove; the bullet event lists the bullet group under
            // add; entity_spawned lists the respawn group under add with an empty remove; the
            // equip event lists the gun group under both add and remove.
            JsonObject refreshEventObject = new JsonObject();
            JsonObject refreshAdd = new JsonObject();
            JsonArray refreshAddGroups = new JsonArray();
            refreshAddGroups.add(respawnGroup);
            refreshAdd.add("component_groups", refreshAddGroups);
            JsonObject refreshRemove = s0_2.c(refreshEventObject, "add", refreshAdd);
            refreshRemove.add("component_groups", new JsonArray());
            refreshEventObject.add("remove", refreshRemove);

            JsonObject bulletEventObject = s0_2.c(events, refreshEvent, refreshEventObject);
            JsonObject bulletAdd = new JsonObject();
            JsonArray bulletAddGroups = new JsonArray();
            bulletAddGroups.add(bulletGroup);
            bulletAdd.add("component_groups", bulletAddGroups);
            bulletEventObject.add("add", bulletAdd);

            JsonObject spawnedEventObject = s0_2.c(events, bulletGroup, bulletEventObject);
            JsonObject spawnedAdd = new JsonObject();
            JsonArray spawnedAddGroups = new JsonArray();
            spawnedAddGroups.add(respawnGroup);
            spawnedAdd.add("component_groups", spawnedAddGroups);
            spawnedEventObject.add("add", spawnedAdd);
            spawnedEventObject.add("remove", new JsonObject());

            JsonObject equipEventObject = s0_2.c(events, "minecraft:entity_spawned", spawnedEventObject);
            JsonObject equipAdd = new JsonObject();
            JsonArray equipAddGroups = new JsonArray();
            equipAddGroups.add(definition.getIdentifierKey());
            equipAdd.add("component_groups", equipAddGroups);
            JsonObject equipRemove = s0_2.c(equipEventObject, "add", equipAdd);
            JsonArray equipRemoveGroups = new JsonArray();
            equipRemoveGroups.add(definition.getIdentifierKey());
            equipRemove.add("component_groups", equipRemoveGroups);
            equipEventObject.add("remove", equipRemove);

            JsonObject respawnGroupObject = s0_2.c(events, equipEvent, equipEventObject);
            // Values for the respawn group: a health object with value and max of 20, attack
            // damage 1, movement 0.1 and spell_effects with an empty remove_effects list.
            JsonObject health = new JsonObject();
            Integer maxHealth = 20;
            health.addProperty("value", maxHealth);
            health.addProperty("max", maxHealth);
            JsonObject respawnAttack = s0_2.c(respawnGroupObject, "minecraft:health", health);
            respawnAttack.addProperty("damage", 1);
            respawnGroupObject.add("minecraft:attack", respawnAttack);
            JsonObject respawnMovement = new JsonObject();
            respawnMovement.addProperty("value", 0.1);
            respawnGroupObject.add("minecraft:movement", respawnMovement);
            JsonObject respawnSpellEffects = new JsonObject();
            respawnSpellEffects.add("remove_effects", new JsonArray());
            respawnGroupObject.add("minecraft:spell_effects", respawnSpellEffects);
            componentGroups.add(respawnGroup, respawnGroupObject);

            // Gun group keyed by getIdentifierKey(), the group the equip event adds and removes:
            // mark_variant 1, attack damage 1, movement 0.1 and an empty remove_effects list.
            String gunGroup = definition.getIdentifierKey();
            JsonObject gunGroupObject = new JsonObject();
            JsonObject markVariant = new JsonObject();
            Integer one = 1;
            markVariant.addProperty("value", one);
            gunGroupObject.add("minecraft:mark_variant", markVariant);
            JsonObject gunAttack = new JsonObject();
            gunAttack.addProperty("damage", one);
            gunGroupObject.add("minecraft:attack", gunAttack);
            JsonObject gunMovement = new JsonObject();
            gunMovement.addProperty("value", 0.1);
            gunGroupObject.add("minecraft:movement", gunMovement);
            JsonObject gunSpellEffects = new JsonObject();
            gunSpellEffects.add("remove_effects", new JsonArray());
            gunGroupObject.add("minecraft:spell_effects", gunSpellEffects);

            JsonObject bulletGroupObject = s0_2.c(componentGroups, gunGroup, gunGroupObject);
            // Spawner for the bullet group: one <ns>:<id>_bullet with zero minimum and maximum
            // wait and single_use set.
            JsonArray spawnEntities = new JsonArray();
            JsonObject spawnEntity = new JsonObject();
            Integer noWait = 0;
            spawnEntity.addProperty("min_wait_time", noWait);
            spawnEntity.addProperty("num_to_spawn", 1);
            spawnEntity.addProperty("spawn_entity", String.format("%s:%s_%s", "skinscraft", work.objectIdentifier, "bullet"));
            spawnEntity.addProperty("max_wait_time", noWait);
            spawnEntity.addProperty("single_use", Boolean.TRUE);
            spawnEntities.add(spawnEntity);
            bulletGroupObject.add("minecraft:spawn_entity", spawnEntities);
            componentGroups.add(bulletGroup, bulletGroupObject);

            // Behavior controllers played on the player: the short names map to the controller
            // names generateAnimationControllers writes, and the animate list below runs all five.
            String walkName = String.format("%s_walk", work.objectIdentifier);
            String gunName = String.format("%s", work.objectIdentifier);
            String reloadName = String.format("%s_reload", work.objectIdentifier);
            String emptyName = String.format("%s_empty", work.objectIdentifier);
            String holdName = String.format("%s_hold", work.objectIdentifier);
            String walkController = String.format("controller.animation.%s_walk", work.objectIdentifier);
            String gunController = String.format("controller.animation.%s", work.objectIdentifier);
            String reloadController = String.format("controller.animation.%s_reload", work.objectIdentifier);
            String emptyController = String.format("controller.animation.%s_empty", work.objectIdentifier);
            String holdController = String.format("controller.animation.%s_hold", work.objectIdentifier);
            JsonObject animations = t_2.h(walkName, walkController, gunName, gunController);
            animations.addProperty(reloadName, reloadController);
            animations.addProperty(emptyName, emptyController);
            animations.addProperty(holdName, holdController);
            JsonObject scripts = s0_2.c(description, "animations", animations);
            JsonArray animate = new JsonArray();
            animate.add(walkName);
            animate.add(gunName);
            animate.add(reloadName);
            animate.add(emptyName);
            animate.add(holdName);
            scripts.add("animate", animate);
            // The root object returned by JsonBuilder.addAndCreate gets a freshly built
            // minecraft:entity holding the edited description, components, component_groups and
            // events; other keys of the template entity are not carried over.
            playerObject = JsonBuilder.addAndCreate(description, "scripts", scripts, "format_version", formatVersion);
            JsonObject entityObject = new JsonObject();
            entityObject.add("description", description);
            entityObject.add("components", components);
            entityObject.add("component_groups", componentGroups);
            entityObject.add("events", events);
            playerObject.add("minecraft:entity", entityObject);
        }
        JsonFileWriter.write(playerObject, playerBehavior);
        String relativePath = String.format("%s/%s.json", "entities", "player");
        userWork.addAddonBehaviorFile(relativePath);
    }

    /**
     * Extends the gun3d_player client entity template with this gun: texture and geometry entries
     * keyed by the id, pre_animation variables true while the loaded or empty gun is in the main
     * hand, an animate list for sprint, first-person, shoot and third-person hands animations, and
     * the gun render controller for both variants. The template needs every description section
     * read here.
     */
    public final void generatePlayerClientEntity() {
        Path playerEntity = Paths.get(String.format("%s/%s/%s/player.entity.json",
                StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "resources", "entity"));
        if (AddonPaths.isRegularFile(playerEntity)) AddonPaths.deleteFile(playerEntity);
        AddonPaths.ensureParentDirectories(playerEntity);

        TemplateRegistry registry = TemplateRegistry.INSTANCE;
        JsonObject playerEntityObject;
        if (!registry.clientEntityTemplates.has("gun3d_player")) {
            playerEntityObject = new JsonObject();
        } else {
            playerEntityObject = registry.clientEntityTemplates.getAsJsonObject("gun3d_player").deepCopy();
            JsonObject description = playerEntityObject.getAsJsonObject("minecraft:client_entity").getAsJsonObject("description");
            JsonObject textures = description.getAsJsonObject("textures");
            CAUserWork work = (CAUserWork) gunDefinition.work;
            // Texture and geometry keys use the bare id, matching the Texture.<id> and
            // Geometry.<id> names in the gun render controller.
            textures.addProperty(work.objectIdentifier, AddonPaths.getRelativeTexturePath(work).toString());
            JsonObject geometry = description.getAsJsonObject("geometry");
            geometry.addProperty(work.objectIdentifier, String.format("%s.%s", "geometry", work.objectIdentifier));
            JsonObject scripts = description.getAsJsonObject("scripts");
            JsonArray preAnimation = scripts.getAsJsonArray("pre_animation");
            String emptyName = String.format("%s_empty", work.objectIdentifier);
            // variable.guns and variable.<id> get the same test on the main hand; variable.<id>
            // gates the third-person hands animation below.
            preAnimation.add(String.format("variable.guns = query.get_equipped_item_name('main_hand') == '%s' || query.get_equipped_item_name('main_hand') == '%s';",
                    work.objectIdentifier, emptyName));
            preAnimation.add(String.format("variable.%s = query.get_equipped_item_name('main_hand') == '%s' || query.get_equipped_item_name('main_hand') == '%s';",
                    work.objectIdentifier, work.objectIdentifier, emptyName));
            String sprintName = String.format("%s_sprint", work.objectIdentifier);
            String sprintCondition = String.format("query.get_equipped_item_name=='%s' && variable.is_first_person && query.is_sprinting && !query.is_jumping && query.is_on_ground",
                    work.objectIdentifier);
            String emptySprintCondition = String.format("query.get_equipped_item_name=='%s' && variable.is_first_person && query.is_sprinting && !query.is_jumping && query.is_on_ground",
                    emptyName);
            String firstPersonCondition = String.format("query.get_equipped_item_name=='%s' && variable.is_first_person",
                    work.objectIdentifier);
            String emptyFirstPersonCondition = String.format("query.get_equipped_item_name=='%s' && variable.is_first_person",
                    emptyName);
            String shootName = String.format("%s_shoot", work.objectIdentifier);
            String shootCondition = String.format("query.is_using_item && query.get_equipped_item_name=='%s' && variable.is_first_person",
                    work.objectIdentifier);
            String handsName = String.format("%s_hands", work.objectIdentifier);
            String handsCondition = String.format("variable.%s && !variable.is_first_person", work.objectIdentifier);
            // animate is replaced rather than extended: root first, then sprint and first-person
            // entries for the loaded and the empty gun under the same animation names, then shoot
            // while the loaded gun is used in first person, then hands in third person.
            JsonArray animate = new JsonArray();
            animate.add("root");
            JsonObject sprint = new JsonObject();
            sprint.addProperty(sprintName, sprintCondition);
            animate.add(sprint);
            JsonObject emptySprint = new JsonObject();
            emptySprint.addProperty(sprintName, emptySprintCondition);
            animate.add(emptySprint);
            JsonObject firstPerson = new JsonObject();
            firstPerson.addProperty(work.objectIdentifier, firstPersonCondition);
            animate.add(firstPerson);
            JsonObject emptyFirstPerson = new JsonObject();
            emptyFirstPerson.addProperty(work.objectIdentifier, emptyFirstPersonCondition);
            animate.add(emptyFirstPerson);
            JsonObject shoot = new JsonObject();
            shoot.addProperty(shootName, shootCondition);
            animate.add(shoot);
            JsonObject hands = new JsonObject();
            hands.addProperty(handsName, handsCondition);
            animate.add(hands);
            scripts.add("animate", animate);
            // animations maps the short names to animation.<id>, animation.<id>_sprint and
            // animation.<id>_hands from generateGunAnimation and generateHandsAnimation.
            JsonObject animations = description.getAsJsonObject("animations");
            animations.addProperty(work.objectIdentifier, String.format("animation.%s", work.objectIdentifier));
            animations.addProperty(sprintName, String.format("animation.%s_sprint", work.objectIdentifier));
            animations.addProperty(handsName, String.format("animation.%s_hands", work.objectIdentifier));
            // Two entries for the same render controller enable it for the loaded gun and for the
            // empty gun; they are appended to the template's own list.
            JsonArray renderControllers = description.getAsJsonArray("render_controllers");
            String renderController = String.format("controller.render.player.%s", work.objectIdentifier);
            JsonObject loadedController = new JsonObject();
            loadedController.addProperty(renderController, String.format("query.get_equipped_item_name=='%s'", work.objectIdentifier));
            JsonObject emptyController = new JsonObject();
            emptyController.addProperty(renderController, String.format("query.get_equipped_item_name=='%s_empty'", work.objectIdentifier));
            renderControllers.add(loadedController);
            renderControllers.add(emptyController);
        }
        JsonFileWriter.write(playerEntityObject, playerEntity);
        String relativePath = Paths.get(String.format("%s/player.entity.json", "entity")).toString();
        userWork.addAddonResourceFile(relativePath);
    }
}
