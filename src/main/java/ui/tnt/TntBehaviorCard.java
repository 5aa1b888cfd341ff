/*
 * Builds an editor card for an explosive addon item and, on save, writes the addon files that
 * define it. setUserWork fills the ID, name, preview and recipe widgets from a CAUserWork. The
 * constructor lays out a banner, an editor row, a model preview and component views inside
 * contentContainer, and onAction appends more component views when a broadcast selects one.
 * Listening to that broadcast is tied to the card being attached to a window. isSaveAllowed copies
 * the ID and name inputs into userWork and rejects empty ones; saveWork then reads component
 * values into workModel.explodeData, rewrites each generated file from scratch and registers its
 * relative path on userWork.
 */
package ui.tnt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import util.DisplayUtils;

import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;

import app.addon.view.AddonBehaviorView;

import app.addon.components.CausesFireAnnotation;
import app.addon.components.FuseLengthAnnotation;
import app.addon.components.IdAnnotation;
import app.addon.components.NameAnnotation;
import app.addon.components.PowerAnnotation;
import app.addon.components.SharedBaseAnnotation;

import app.ui.CommandInputView;
import app.ui.RecipeGridView;
import app.ui.SkinImageCard;
import app.ui.SkinPreviewView;
import app.ui.TextInputView;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

import app.entity.definition.SkinscraftUtils;

import app.download.TemplateRegistry;

import addon.component.ModelPreviewView;

import app.explode.AddonRecipeData;
import app.ui2.RoundedOutlineProvider;

/**
 * Editor view for one work that also receives CABroadcast actions; it relies on the inherited
 * contentContainer, defaultModel, imageCard, userWork and context fields.
 */
public final class TntBehaviorCard
        extends AddonBehaviorView
        implements CABroadcast.ActionListener {

    /**
     * Rebuilt from the work on every setUserWork call and null before the first one, so saveWork,
     * which writes into its explodeData and reads its identifier and work, needs setUserWork to
     * have run first.
     */
    public AddonRecipeData workModel;

    public static final int NO_INDEX = 0;


    @Override
    public void setUserWork(CAUserWork work)
    {
        super.setUserWork(work);

        // The new model's hasExplode flag decides below whether the saved identifier and name are
        // reloaded or fresh defaults are generated.
        workModel = new AddonRecipeData(work);

        defaultModel.setUserWork(work);
        // The template chosen for this work supplies the default name used when the work has no
        // explode data yet.
        defaultModel.setTemplateModel(TemplateRegistry.INSTANCE.templateFor(work));

        imageCard.setUserWork(work);
        imageCard.setTitleContent(context.getString(R.string.item));

        // The ID and name inputs are found among the card's children by annotation class rather
        // than kept in fields.
        CommandInputView idEditText = (IdAnnotation)findChildByClass(IdAnnotation.class);
        TextInputView nameEditText = (NameAnnotation)findChildByClass(NameAnnotation.class);

        // For a work that already has explode data, the stored identifier is shown in converted
        // form; otherwise a new "tnt" identifier and the template's name are used.
        if (workModel.hasExplode) {
            idEditText.setUniqueIdentifier(SkinscraftUtils.toSkinscraftId(work.objectIdentifier));

            // The regenerated identifier overwrites the one set just above, so the stored
            // identifier is discarded when regenerateObjectIdentifier is true.
            if (work.regenerateObjectIdentifier) {
                idEditText.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("tnt"));
            }

            nameEditText.setText(work.objectName);
        } else {
            idEditText.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("tnt"));
            nameEditText.setText(defaultModel.getTemplateModel().getName());
        }

        applyToItems(workModel);

        RecipeGridView recipeGridView = (SharedBaseAnnotation)findChildByClass(SharedBaseAnnotation.class);
        defaultModel.listener = new com.applovin.exoplayer2.a.p_2(this, 16);

        // A null map leaves the recipe grid as it was; otherwise its "result" entry becomes
        // resultModel, whose gameID saveWork later replaces with this item's ID.
        Map recipeMap = SkinscraftUtils.getShapedRecipe(work);
        if (recipeMap != null) {
            recipeGridView.resultModel = (CAGameItemModel) recipeMap.get("result");
            recipeGridView.setRecipe_info(recipeMap);
        }

        // The recipe result shows the same thumbnail and title as the preview card, so the recipe
        // displays the item being edited.
        if (defaultModel != null) {
            recipeGridView.setRecipeResultImage(defaultModel.getThumbnailImage());
            recipeGridView.setRecipeResultTitle(defaultModel.getTitleContent());
        }
    }

    /**
     * Children are added to contentContainer in this order: experiments banner, editor card, model
     * preview, causes-fire component and recipe component; setUserWork and saveWork later find the
     * components by class.
     */
    public TntBehaviorCard(Context context) {
        super(context);

        RelativeLayout experimentsBanner;
        android.view.ViewGroup.MarginLayoutParams layoutParams;

        // Full-width rounded banner with a click handler, 48 dp tall, with 10 dp side and top
        // margins.
        experimentsBanner = new RelativeLayout(this.context);
        experimentsBanner.setBackgroundColor(this.context.getColor(R.color.bg_card));
        experimentsBanner.setClipToOutline(true);
        experimentsBanner.setOutlineProvider(new RoundedOutlineProvider());
        experimentsBanner.setOnClickListener(new com.amplifyframework.devmenu.a_2(
            this, 28
        ));
        // -1 is MATCH_PARENT, so the banner spans the container width minus its margins.
        layoutParams = new RelativeLayout.LayoutParams(
            -1,
            DisplayUtils.dp(48.0F)
        );

        ((android.view.ViewGroup.MarginLayoutParams)layoutParams).leftMargin = DisplayUtils.dp(10.0F);
        ((android.view.ViewGroup.MarginLayoutParams)layoutParams).rightMargin = DisplayUtils.dp(10.0F);
        ((android.view.ViewGroup.MarginLayoutParams)layoutParams).topMargin = DisplayUtils.dp(10.0F);
        contentContainer.addView(
            experimentsBanner, layoutParams
        );


        LinearLayout bannerRow = new LinearLayout(this.context);
        bannerRow.setOrientation(LinearLayout.HORIZONTAL);

        // WRAP_CONTENT width (-2) and MATCH_PARENT height (-1); rule 13 is
        // RelativeLayout.CENTER_IN_PARENT, which centres the text-and-icon row inside the banner.
        layoutParams = new RelativeLayout.LayoutParams(
                -2,
                -1
        );
        ((RelativeLayout.LayoutParams)layoutParams).addRule(13);
        experimentsBanner.addView(
                bannerRow,
                layoutParams
        );

        // Gravity 17 is Gravity.CENTER; the text asks the user to turn on experiments.
        TextView bannerText = new TextView(this.context);
        p_2.j(CATypefaceUtils.Font.Baloo2SemiBold, bannerText, 2, 13.0F, this.context, R.color.text_b2);
        bannerText.setGravity(17);
        bannerText.setText(this.context.getString(R.string.turn_on_experiments_to_use));

        layoutParams = new LinearLayout.LayoutParams
                (-2,
                        -2
                );

        ((android.view.ViewGroup.MarginLayoutParams)layoutParams).topMargin = DisplayUtils.dp(14F);
        ((android.view.ViewGroup.MarginLayoutParams)layoutParams).bottomMargin = DisplayUtils.dp(13F);
        bannerRow.addView(
                bannerText,
                layoutParams
        );

        // The help icon follows the text in the horizontal row, 4 dp to its right, with 15 dp top
        // and bottom margins that keep it vertically in line with the text.
        ImageView imageView = new ImageView(this.context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.mipmap.system_icon_help_18);

        layoutParams = new LinearLayout.LayoutParams(
                -2,
                -2
        );
        ((android.view.ViewGroup.MarginLayoutParams)layoutParams).topMargin = DisplayUtils.dp(15F);
        ((android.view.ViewGroup.MarginLayoutParams)layoutParams).bottomMargin = DisplayUtils.dp(15F);
        ((android.view.ViewGroup.MarginLayoutParams)layoutParams).leftMargin = DisplayUtils.dp(4F);
        bannerRow.addView(
                imageView,
                layoutParams
        );

        // Editor card with a fixed 193 dp height and 11 dp side margins, clipped to the outline of
        // a ListCardOutlineProvider.
        LinearLayout editorLayout = new LinearLayout(this.context);
        editorLayout.setOrientation(LinearLayout.VERTICAL);
        editorLayout.setBackgroundColor(this.context.getColor(R.color.bg_card));
        editorLayout.setClipToOutline(true);
        editorLayout.setOutlineProvider(new ListCardOutlineProvider());
        layoutParams = new LinearLayout.LayoutParams(
                -1,
                DisplayUtils.dp(193.0F)
        );

        ((android.view.ViewGroup.MarginLayoutParams)layoutParams).leftMargin = DisplayUtils.dp(11.0F);
        ((android.view.ViewGroup.MarginLayoutParams)layoutParams).rightMargin = DisplayUtils.dp(11.0F);
        ((android.view.ViewGroup.MarginLayoutParams)layoutParams).topMargin = DisplayUtils.dp(10.0F);
        contentContainer.addView(
                editorLayout,
                layoutParams
        );


        // The title strip is 40 dp tall; its right padding of 299 dp is far larger than its left
        // padding of 12 dp, so the centred text sits towards the left.
        TextView editorTitle = new TextView(this.context);
        p_2.j(CATypefaceUtils.Font.Baloo2Bold, editorTitle, 2, 15.0F, this.context, R.color.text_w1);
        editorTitle.setBackgroundColor(this.context.getColor(R.color.bg_card_title));
        editorTitle.setGravity(17);
        editorTitle.setPadding(
                DisplayUtils.dp(12.0F),
                DisplayUtils.dp(8.0F),
                DisplayUtils.dp(299.0F),
                DisplayUtils.dp(8.0F)
        );


        editorTitle.setText(this.context.getString(R.string.editor));
        editorLayout.addView(
                editorTitle,
                new LinearLayout.LayoutParams(-1, DisplayUtils.dp(40.0F))
        );

        // The preview and image cards sit in a horizontal row inside this scroll view, so they can
        // scroll sideways when wider than the card; overscroll effects and the scrollbar are
        // turned off.
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this.context);
        horizontalScrollView.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);

        layoutParams = new LinearLayout.LayoutParams(
                -1,
                -1
        );
        ((android.view.ViewGroup.MarginLayoutParams)layoutParams).topMargin = DisplayUtils.dp(10F);
        ((android.view.ViewGroup.MarginLayoutParams)layoutParams).leftMargin = DisplayUtils.dp(10F);

        horizontalScrollView.setLayoutParams(
                layoutParams
        );
        editorLayout.addView(horizontalScrollView);

        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(
                new LinearLayout.LayoutParams(-1, -1)
        );
        horizontalScrollView.addView(linearLayout);

        // defaultModel and imageCard are created here, so they exist before setUserWork calls
        // setUserWork on both.
        defaultModel = new SkinPreviewView(this.context);
        linearLayout.addView(defaultModel);
        imageCard = new SkinImageCard(this.context);
        linearLayout.addView(imageCard);
        // The model preview goes into contentContainer below the editor card, not into the
        // scrolling row.
        ModelPreviewView modelPreview =
                new ModelPreviewView(
                        this.context, 2);
        contentContainer.addView(modelPreview);

        // The recipe grid that setUserWork fills and saveWork reads is this SharedBaseAnnotation,
        // and the CausesFireAnnotation added here is where saveWork reads the causesFire switch.
        CausesFireAnnotation cfa = new CausesFireAnnotation(getContext());
        contentContainer.addView(cfa);
        SharedBaseAnnotation ba = new SharedBaseAnnotation(getContext());
        contentContainer.addView(ba);
    }

    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {

        // Only BehaviorItemSelected is handled; any other action is ignored.
        if (CABroadcast.Action.BehaviorItemSelected == action)
        {
            // A missing extra yields null, which matches neither branch, so no view is added but a
            // refresh is still scheduled.
            CAConstUtils.CAComponentsType componentsType = (CAConstUtils.CAComponentsType)intent.getSerializableExtra("componentsType");

            if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeRecipe) {
                // A recipe view added here is given the preview's image and title, as setUserWork
                // does for the first one.
                RecipeGridView recipeGroupView = new SharedBaseAnnotation(getContext());
                this.contentContainer.addView(recipeGroupView);

                if (this.defaultModel != null) {
                    recipeGroupView.setRecipeResultImage(this.defaultModel.getThumbnailImage());
                    recipeGroupView.setRecipeResultTitle(this.defaultModel.getTitleContent());
                }
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeCausesFire) {
                CausesFireAnnotation cfa = new CausesFireAnnotation(getContext());
                contentContainer.addView(cfa);
            }

            // A refresh is scheduled for every selected type, including those that add no view.
            scheduleRefresh();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and removing on detach keeps the broadcast singleton from calling
        // back into a card that is no longer on screen.
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.BehaviorItemSelected);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.BehaviorItemSelected);
    }

    @Override
    public final void saveWork() {
        // Base save and image saving come first, then explode values, then each generated file.
        // Every file is deleted if present, recreated, written, and its path relative to the addon
        // added to userWork.
        super.saveWork();

        imageCard.saveImages();

        FuseLengthAnnotation fuseLengthAnnotation = (FuseLengthAnnotation)this.findChildByClass(FuseLengthAnnotation.class);
        {
            // The component value is cast to int, so any fractional part is dropped before it is
            // stored under "fuseLength".
            workModel.explodeData.addProperty("fuseLength", (int)fuseLengthAnnotation.getValue());
        }

        {
            PowerAnnotation powerAnnotation = (PowerAnnotation)this.findChildByClass(PowerAnnotation.class);

            {
                workModel.explodeData.addProperty("power", (int)powerAnnotation.getValue());
            }
        }

        // When no causes-fire component is present, "causesFire" is stored as false rather than
        // left out.
        CausesFireAnnotation causesFireAnnotation = (CausesFireAnnotation)findChildByClass(CausesFireAnnotation.class);

        if (causesFireAnnotation != null) {
            workModel.explodeData.addProperty("causesFire", causesFireAnnotation.getSwitchOn());
        } else {
            workModel.explodeData.addProperty("causesFire", false);
        }

        // Deleting and recreating the language file makes it hold only the rows written below.
        Path languageFile = AddonPaths.getLangFilePath(userWork);


        if (AddonPaths.exists(languageFile)) {
            AddonPaths.deleteFile(languageFile);
        }

        AddonPaths.createFileIfAbsent(languageFile);

        ArrayList langRows = new ArrayList();

        // With a converted ID of ID and a name of N, the rows are
        // "item.spawn_egg.entity.ID.name=N", a newline row, then "entity.ID.name=N".
        langRows.add(String.format("item.spawn_egg.entity.%s.name=%s",
                SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier),
                userWork.objectName)
        );

        langRows.add("\n");

        langRows.add(String.format("entity.%s.name=%s",
                SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier),
                userWork.objectName)
        );

        AddonPaths.writeLinesToFile(languageFile, langRows);

        // The registered path is the relative language path, not the absolute languageFile written
        // above.
        String languagePath = AddonPaths.getRelativeLangPath().toString();
        userWork.addAddonResourceFile(languagePath);

        SkinscraftUtils.writeItemTextureJson(userWork);
        SkinscraftUtils.writeGiveFunction(userWork);


        Bitmap particlesBitmap = null;
        // If opening or decoding the bundled particles.png asset throws, the stack trace is
        // printed, d_2.e is called and particlesBitmap stays null.
        try {
            InputStream inputStream = getContext().getAssets().open("image/particles.png");

            particlesBitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception exception) {

            exception.printStackTrace();

            d_2.e();
        }

        // For an addon root R this resolves to "R/resources/textures/particles/particles.png". The
        // path registered below is the part after "resources", "textures/particles/particles.png".
        Path particlesTexturePath = Paths.get(String.format("%s/%s/%s/%s/particles.png", StoragePaths.addonRoot(userWork.addonDirectory).toString(), "resources", "textures", "particles"));

        if (AddonPaths.exists(particlesTexturePath)) {
            AddonPaths.deleteFile(particlesTexturePath);
        }

        AddonPaths.createFileIfAbsent(particlesTexturePath);
        AddonPaths.saveBitmapAsPng(particlesBitmap, particlesTexturePath);

        Path particlesTextureRelative = Paths.get (String.format("%s/%s/particles.png", "textures", "particles"));
        String particlesTextureString = particlesTextureRelative.toString();
        userWork.addAddonResourceFile(particlesTextureString);

        Path animationControllerPath = AddonPaths.getAnimationControllerPath(userWork);


        if (AddonPaths.exists(animationControllerPath)) {
            AddonPaths.deleteFile(animationControllerPath);
        }

        // The joined template has 14 %s placeholders, filled in argument order. The argument list
        // must keep that order. It builds "controller.animation.tnt_fuse" with states "default"
        // and "walking", where each state names the other as its transition target with condition
        // "(1.0)", under format_version "1.10.0".
        AddonPaths.createFileIfAbsent(animationControllerPath);

        // Animation controller that plays the fuse particle on entering either state
        JsonFileWriter.write(
                JsonFileWriter.toJson(String.format(String.join("\n",
                        "{",
                        "%s : {",
                        "%s : {",
                        "%s : {",
                        "%s : {",
                        "%s : [",
                        "%s",
                        "],",
                        "%s : [",
                        "{",
                        "%s : \"(1.0)\"",
                        "}",
                        "]",
                        "},",
                        "%s : {",
                        "%s : [",
                        "%s",
                        "],",
                        "%s : [",
                        "{",
                        "%s : \"(1.0)\"",
                        "}",
                        "]",
                        "}",
                        "}",
                        "}",
                        "},",
                        "%s : \"1.10.0\"",
                        "}"),

                        "animation_controllers",
                        "controller.animation.tnt_fuse",
                        "states",
                        "default",
                        "on_entry",
                        JsonFileWriter.quoted("%s", "/particle raigen:tnt_fuse ~ ~0.5 ~"),
                        "transitions",
                        "walking",
                        "walking",
                        "on_entry",
                        JsonFileWriter.quoted("%s", "/particle raigen:tnt_fuse ~ ~0.5 ~"),
                        "transitions",
                        "default",
                        "format_version"
                )),
                animationControllerPath);

        // The animation controller is registered as a behavior file, unlike the language and
        // particle files, which are registered as resource files.
        Path animationControllerRelative = AddonPaths.getRelativeAnimationControllerPath(userWork);

        String animationControllerString = animationControllerRelative.toString();
        userWork.addAddonBehaviorFile(animationControllerString);

        // The fuse particle file is a copy of the "tnt_fuse" entry of the shared templates object.
        // The same object later supplies "tnt_entity", and the file is registered as
        // "particles/tnt_fuse.json".
        Path resourcePath = Paths.get(String.format("%s/%s/%s/tnt_fuse.json",
                StoragePaths.addonRoot(userWork.addonDirectory).toString(),
                "resources",
                "particles")
        );

        if (AddonPaths.exists(resourcePath)) {
            AddonPaths.deleteFile(resourcePath);
        }

        AddonPaths.createFileIfAbsent(resourcePath);

        JsonObject templateJson = TemplateRegistry.INSTANCE.templates;
        JsonFileWriter.write(templateJson.getAsJsonObject("tnt_fuse"), resourcePath);

        String fuseParticlePathString = Paths.get(String.format("%s/tnt_fuse.json", "particles"))
                .toString();

        userWork.addAddonResourceFile(fuseParticlePathString);

        // Client entity for the unlit item: it uses the work's texture, the "bat" material and
        // render controller, and geometry "geometry.<objectIdentifier>", so "foo" gives
        // "geometry.foo", all wrapped under "minecraft:client_entity" with format_version "1.8.0".
        Path entityModelPath = AddonPaths.getEntityResourcePath(userWork);

        if (AddonPaths.exists(entityModelPath)) {
            AddonPaths.deleteFile(entityModelPath);
        }

        AddonPaths.createFileIfAbsent(entityModelPath);
        JsonObject geometryRoot = new JsonObject();
        {
            JsonObject minecraftClientEntity = new JsonObject();
            {
                JsonObject clientEntity = new JsonObject();
                {
                    JsonObject textures = new JsonObject();
                    textures.addProperty("default", AddonPaths.getRelativeTexturePath((CAUserWork) workModel.work).toString());
                    clientEntity.add("textures", textures);

                    JsonObject materials = new JsonObject();
                    materials.addProperty("default", "bat");
                    JsonObject spawnEgg = s0_2.c(clientEntity, "materials", materials);
                    {
                        // The spawn egg uses the item identifier as its texture name, at index 0.
                        spawnEgg.addProperty("texture", workModel.getObjectIdentifier());
                        spawnEgg.addProperty("texture_index", 0);
                    }
                    clientEntity.add("spawn_egg", spawnEgg);
                    clientEntity.addProperty("identifier", workModel.getObjectIdentifier());

                    JsonObject geometry = new JsonObject();
                    geometry.addProperty("default", String.format("%s.%s", "geometry", ((CAUserWork) workModel.work).objectIdentifier));
                    clientEntity.add("geometry", geometry);

                    JsonArray renderControllers = new JsonArray();
                    renderControllers.add("controller.render.bat");
                    clientEntity.add("render_controllers", renderControllers);
                }
                minecraftClientEntity.add("description", clientEntity);
            }
            geometryRoot.add("minecraft:client_entity", minecraftClientEntity);
            geometryRoot.addProperty("format_version", "1.8.0");
        }
        JsonFileWriter.write(geometryRoot, entityModelPath);

        // The path registered comes from getEntityDefinitionPath, not the absolute entityModelPath
        // written above.
        Path clientEntityRelative = AddonPaths.getEntityDefinitionPath(userWork);
        String s = clientEntityRelative.toString();
        userWork.addAddonResourceFile(s);

        // Behavior entity for the unlit item, built from the "tnt_entity" template when the
        // template has a "minecraft:entity" object, or from an empty object otherwise.
        Path tnt_work_path = AddonPaths.getEntityBehaviorPath(userWork);

        if (AddonPaths.exists(tnt_work_path)) {
            AddonPaths.deleteFile(tnt_work_path);
        }

        AddonPaths.createFileIfAbsent(tnt_work_path);

        JsonObject entityRoot = null;
        {
            JsonObject tnt_w_e = templateJson.getAsJsonObject("tnt_entity");

            entityRoot = new JsonObject();
            if (tnt_w_e.has("minecraft:entity")) {
                entityRoot = tnt_w_e.getAsJsonObject("minecraft:entity");
            }

            JsonObject component_grp = new JsonObject();
            {
                // The "minecraft:ignite" group turns the entity into "<identifier>_ignited", so
                // "foo" becomes "foo_ignited". This must match the identifier given to both
                // ignited entities written below.
                JsonObject ignite = new JsonObject();
                {
                    JsonObject transformation = new JsonObject();
                    transformation.addProperty("into", String.format("%s_ignited", workModel.getObjectIdentifier()));
                    ignite.add("minecraft:transformation", transformation);
                }
                component_grp.add("minecraft:ignite", ignite);
            }

            {
                JsonObject entity_description = s0_2.c(entityRoot, "component_groups", component_grp);
                // A description already in the template is kept and only its identifier is
                // replaced with this item's identifier.
                if (entityRoot.has("description")) {
                    entity_description = entityRoot.getAsJsonObject("description");
                }
                entity_description.addProperty("identifier", workModel.getObjectIdentifier());
                entityRoot.add("description", entity_description);
            }
        }

        JsonObject entityDef = new JsonObject();
        {
            entityDef.add("minecraft:entity", entityRoot);
            entityDef.addProperty("format_version", "1.8.0");
        }
        JsonFileWriter.write(entityDef, tnt_work_path);
        String entity_beh_str = AddonPaths.getEntityPath(userWork).toString();
        userWork.addAddonBehaviorFile(entity_beh_str);

        // With root R and object identifier foo, this is
        // "R/resources/entity/skinscraft_foo_ignited.json"; the file name uses
        // userWork.objectIdentifier directly, while the JSON inside uses
        // workModel.getObjectIdentifier().
        Path ignitedClientEntityPath = Paths.get(String.format("%s/%s/%s/%s_%s_ignited.json",
                StoragePaths.addonRoot(userWork.addonDirectory).toString(),
                "resources",
                "entity",
                "skinscraft",
                userWork.objectIdentifier)
        );


        if (AddonPaths.exists(ignitedClientEntityPath))
        {
            AddonPaths.deleteFile(ignitedClientEntityPath);
        }

        AddonPaths.createFileIfAbsent(ignitedClientEntityPath);
        JsonObject entityIgnitedRoot = null;
        {
            // Same texture, material, geometry and render controller as the unlit client entity,
            // but with no spawn egg and with the "_ignited" identifier, so the lit form looks the
            // same.
            JsonObject clientEntity = new JsonObject();
            {
                JsonObject description = new JsonObject();
                {
                    {
                        JsonObject textures = new JsonObject();
                        textures.addProperty("default", AddonPaths.getRelativeTexturePath((CAUserWork) workModel.work).toString());
                        description.add("textures", textures);
                    }

                    {
                        JsonObject materials = new JsonObject();
                        materials.addProperty("default", "bat");
                        description.add("materials", materials);
                    }

                    description.addProperty("identifier", String.format("%s_ignited", workModel.getObjectIdentifier()));

                    JsonObject geometry = new JsonObject();
                    geometry.addProperty("default", String.format("%s.%s", "geometry", ((CAUserWork) workModel.work).objectIdentifier));
                    description.add("geometry", geometry);

                    JsonArray renderControllers = new JsonArray();
                    renderControllers.add("controller.render.bat");
                    description.add("render_controllers", renderControllers);
                }
                clientEntity.add("description", description);
            }
            {
                entityIgnitedRoot = new JsonObject();
                entityIgnitedRoot.add("minecraft:client_entity", clientEntity);
                entityIgnitedRoot.addProperty("format_version", "1.8.0");
            }
        }
        JsonFileWriter.write(entityIgnitedRoot, ignitedClientEntityPath);

        // The registered path is the same file relative to resources, for example
        // "entity/skinscraft_foo_ignited.json".
        String entityIgnitedModelString = Paths.get(String.format("%s/%s_%s_ignited.json",
                "entity",
                "skinscraft",
                userWork.objectIdentifier)
        ).toString();

        userWork.addAddonResourceFile(entityIgnitedModelString);

        // Behavior entity for the lit form; the unlit entity's ignite group transforms into it.
        Path tntFuseEntityPath = AddonPaths.getIgnitedEntityPath(userWork);


        if (AddonPaths.exists(tntFuseEntityPath)) {
            AddonPaths.deleteFile(tntFuseEntityPath);
        }

        AddonPaths.createFileIfAbsent(tntFuseEntityPath);

        {
            // These flags are added to explodeData after the fuse, power and causesFire values
            // read at the start of saveWork, so they become part of the same explode settings.
            workModel.explodeData.addProperty("fuseLit", true);
            workModel.explodeData.addProperty("destroyAffectedByGriefing", true);

            JsonObject tntFuseManifest = new JsonObject();
            {
                JsonObject components = new JsonObject();
                {
                    {
                        JsonArray damageSensors = new JsonArray();
                        {
                            // The damage sensor entry for cause "any" sets deals_damage to false.
                            JsonObject trigger = androidx.activity.b_2.c("cause", "any");
                            trigger.addProperty("deals_damage", false);

                            damageSensors.add(trigger);
                        }

                        components.add("minecraft:damage_sensor", damageSensors);
                    }

                    JsonObject minecraftCollisionBox = s0_2.c(components, "minecraft:explode", workModel.explodeData);
                    {
                        // The collision box is 0.98 by 0.98 blocks; the type family is
                        // "inanimate", and physics is an empty object.
                        minecraftCollisionBox.addProperty("width", 0.98);
                        minecraftCollisionBox.addProperty("height", 0.98);
                    }

                    JsonObject minecraftTypeFamily = s0_2.c(components, "minecraft:collision_box", minecraftCollisionBox);
                    {
                        JsonArray family = new JsonArray();
                        {
                            family.add("inanimate");
                        }

                        minecraftTypeFamily.add("family", family);
                    }

                    components.add("minecraft:type_family", minecraftTypeFamily);

                    {
                        JsonObject minecraftPhysics = new JsonObject();

                        components.add("minecraft:physics", minecraftPhysics);
                    }
                }

                {
                    JsonObject description = new JsonObject();

                    {
                        JsonObject animations = new JsonObject();
                        {
                            // The animation alias "walk" points at the controller written earlier
                            // in this method, and the scripts below run "walk", so the lit entity
                            // plays the fuse particle controller.
                            animations.addProperty("walk", "controller.animation.tnt_fuse");
                        }

                        description.add("animations", animations);
                    }

                    {
                        JsonObject scripts = new JsonObject();
                        {
                            JsonArray animateArray = new JsonArray();
                            {
                                animateArray.add("walk");
                            }

                            scripts.add("animate", animateArray);
                        }

                        description.add("scripts", scripts);
                    }

                    // The lit form cannot be spawned normally but can be summoned, and its
                    // identifier "<identifier>_ignited" matches the transformation target in the
                    // unlit entity.
                    description.addProperty("is_spawnable", false);
                    description.addProperty("is_summonable", true);
                    description.addProperty("is_experimental", false);

                    description.addProperty("identifier", String.format("%s_ignited", workModel.getObjectIdentifier()));

                    tntFuseManifest.add("components", components);
                    tntFuseManifest.add("description", description);
                }
            }

            JsonObject entity = new JsonObject();
            entity.addProperty("format_version", "1.8.0");
            entity.add("minecraft:entity", tntFuseManifest);

            JsonFileWriter.write(entity, tntFuseEntityPath);
        }

        {
            // The registered behavior path is relative to the behavior root, for example
            // "entities/skinscraft_foo_ignited.json" for identifier foo.
            String ignitedEntityString =
                    Paths.get(String.format("%s/%s_%s_ignited.json",
                    "entities",
                    "skinscraft",
                    userWork.objectIdentifier)
                    ).toString();

            userWork.addAddonBehaviorFile(ignitedEntityString);
        }

        // A shaped recipe is written only when the grid exists and its recipe map has more than
        // one entry. A map with just a single entry, such as only "result", counts as no recipe.
        // In that case the recipe file is deleted and its path unregistered.
        RecipeGridView recipeGridView = (SharedBaseAnnotation)findChildByClass(SharedBaseAnnotation.class);
        if (recipeGridView != null && recipeGridView.getRecipe_info() != null && recipeGridView.getRecipe_info().size() > 1) {
            userWork.recipeType = CAConstUtils.CARecipeType.CARecipeTypeShaped;
            // The result's gameID is set to this item's converted ID, so the written recipe
            // produces this item.
            recipeGridView.resultModel.gameID = SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier);
            SkinscraftUtils.writeRecipe(userWork, recipeGridView.getRecipe_info());
        } else {
            Path tnt_keep_recipe = AddonPaths.getRecipeFilePath(userWork);

            if (AddonPaths.exists(tnt_keep_recipe)) {
                AddonPaths.deleteFile(tnt_keep_recipe);
            }

            String tnt_keep_recipe_string = AddonPaths.getRecipeResourcePath(userWork).toString();
            userWork.removeAddonBehaviorFile(tnt_keep_recipe_string);
        }
    }

    @Override
    public final boolean isSaveAllowed() {

        CommandInputView commandInputView = (IdAnnotation) findChildByClass(IdAnnotation.class);
        commandInputView.commit();

        String nameBoxString = commandInputView.getUniqueIdentifier();

        // An empty or null ID shows a toast and blocks saving before the name is looked at.
        if (nameBoxString == null || nameBoxString.length() == 0)
        {
            DisplayUtils.showToast(getContext(), context.getString(R.string.please_add_an_id));

            return false;
        }  else {
            userWork.objectIdentifier = nameBoxString;
        }

        TextInputView na = (NameAnnotation)findChildByClass(NameAnnotation.class);
        na.commit();
        // The name text is passed through d_2.Y, and only the result is checked and stored.
        String string = d_2.Y(na.getText());

        if (string != null && string.length() != 0) {
            userWork.objectName = string;
            // The name also becomes the work's title, but only when the title is null or empty, so
            // an existing title is kept.
            if (userWork.title == null || userWork.title.length() == 0) {
                userWork.title = string;
            }
        } else {
            DisplayUtils.showToast(getContext(), context.getString(R.string.please_add_a_name));
            return false;
        }
        return true;
    }
}
