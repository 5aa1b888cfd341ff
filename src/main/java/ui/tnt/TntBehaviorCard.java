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

import com.google.gson.k_2;
import com.google.gson.o_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils$CAComponentsType;
import com.lanratix.craftmods.utils.CAConstUtils$CARecipeType;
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

import model.AddonRecipeData;

public final class TntBehaviorCard
        extends AddonBehaviorView
        implements CABroadcast.ActionListener {

    public AddonRecipeData workModel;

    public static final int NO_INDEX = 0;


    @Override
    public void setUserWork(CAUserWork work)
    {
        super.setUserWork(work);

        workModel = new AddonRecipeData(work);

        defaultModel.setUserWork(work);
        defaultModel.setTemplateModel(TemplateRegistry.INSTANCE.templateFor(work));

        primaryTemplateSlot.setUserWork(work);
        primaryTemplateSlot.setTitleContent(context.getString(R.string.item));

        CommandInputView idEditText = (IdAnnotation)findChildByClass(IdAnnotation.class);
        TextInputView nameEditText = (NameAnnotation)findChildByClass(NameAnnotation.class);

        if (workModel.isEdit) {
            idEditText.setUniqueIdentifier(SkinscraftUtils.toSkinscraftId(work.objectIdentifier));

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

        Map recipeMap = SkinscraftUtils.getShapedRecipe(work);
        if (recipeMap != null) {
            recipeGridView.resultItem = (CAGameItemModel) recipeMap.get("result");
            recipeGridView.setRecipe_info(recipeMap);
        }

        if (defaultModel != null) {
            recipeGridView.setRecipeResultImage(defaultModel.getThumbnailImage());
            recipeGridView.setRecipeResultTitle(defaultModel.getTitleContent());
        }
    }

    public TntBehaviorCard(Context context) {
        super(context);

        RelativeLayout experimentsBanner;
        android.view.ViewGroup.MarginLayoutParams layoutParams;

        experimentsBanner = new RelativeLayout(this.context);
        experimentsBanner.setBackgroundColor(this.context.getColor(R.color.bg_card));
        experimentsBanner.setClipToOutline(true);
        experimentsBanner.setOutlineProvider(new RoundedOutlineProvider());
        experimentsBanner.setOnClickListener(new com.amplifyframework.devmenu.a_2(
            this, 28
        ));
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

        layoutParams = new RelativeLayout.LayoutParams(
                -2,
                -1
        );
        ((RelativeLayout.LayoutParams)layoutParams).addRule(13);
        experimentsBanner.addView(
                bannerRow,
                layoutParams
        );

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

        defaultModel = new SkinPreviewView(this.context);
        linearLayout.addView(defaultModel);
        primaryTemplateSlot = new SkinImageCard(this.context);
        linearLayout.addView(primaryTemplateSlot);
        ModelPreviewView modelPreview =
                new ModelPreviewView(
                        this.context, 2);
        contentContainer.addView(modelPreview);

        CausesFireAnnotation cfa = new CausesFireAnnotation(getContext());
        contentContainer.addView(cfa);
        SharedBaseAnnotation ba = new SharedBaseAnnotation(getContext());
        contentContainer.addView(ba);
    }

    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {

        if (CABroadcast.Action.BehaviorItemSelected == action)
        {
            CAConstUtils$CAComponentsType componentsType = (CAConstUtils$CAComponentsType)intent.getSerializableExtra("componentsType");

            if (componentsType == CAConstUtils$CAComponentsType.CAComponentsTypeRecipe) {
                RecipeGridView recipeGroupView = new SharedBaseAnnotation(getContext());
                this.contentContainer.addView(recipeGroupView);

                if (this.defaultModel != null) {
                    recipeGroupView.setRecipeResultImage(this.defaultModel.getThumbnailImage());
                    recipeGroupView.setRecipeResultTitle(this.defaultModel.getTitleContent());
                }
            } else if (componentsType == CAConstUtils$CAComponentsType.CAComponentsTypeCausesFire) {
                CausesFireAnnotation cfa = new CausesFireAnnotation(getContext());
                contentContainer.addView(cfa);
            }

            scheduleRefresh();
        }
    }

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

    @Override
    public final void saveWork() {
        super.saveWork();

        primaryTemplateSlot.saveImages();

        FuseLengthAnnotation fuseLengthAnnotation = (FuseLengthAnnotation)this.findChildByClass(FuseLengthAnnotation.class);
        {
            workModel.explodeComponent.k((int)fuseLengthAnnotation.getValue(), "fuseLength");
        }

        {
            PowerAnnotation powerAnnotation = (PowerAnnotation)this.findChildByClass(PowerAnnotation.class);

            {
                workModel.explodeComponent.k((int)powerAnnotation.getValue(), "power");
            }
        }

        CausesFireAnnotation causesFireAnnotation = (CausesFireAnnotation)findChildByClass(CausesFireAnnotation.class);

        if (causesFireAnnotation != null) {
            workModel.explodeComponent.l("causesFire", causesFireAnnotation.getSwitchOn());
        } else {
            workModel.explodeComponent.l("causesFire", false);
        }

        Path languageFile = AddonPaths.languageFilePath(userWork);


        if (AddonPaths.exists(languageFile)) {
            AddonPaths.delete(languageFile);
        }

        AddonPaths.createFile(languageFile);

        ArrayList langRows = new ArrayList();

        langRows.add(String.format("item.spawn_egg.entity.%s.name=%s",
                SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier),
                userWork.objectName)
        );

        langRows.add("\n");

        langRows.add(String.format("entity.%s.name=%s",
                SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier),
                userWork.objectName)
        );

        AddonPaths.writeLines(languageFile, langRows);

        String languagePath = AddonPaths.languageFileRelativePath().toString();
        userWork.addResourcePackFile(languagePath);

        SkinscraftUtils.writeItemTextureJson(userWork);
        SkinscraftUtils.writeGiveFunction(userWork);


        Bitmap particlesBitmap = null;
        try {
            InputStream inputStream = getContext().getAssets().open("image/particles.png");

            particlesBitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception exception) {

            exception.printStackTrace();

            d_2.e();
        }

        Path particlesTexturePath = Paths.get(String.format("%s/%s/%s/%s/particles.png", StoragePaths.addonRoot(userWork.addonDirectory).toString(), "resources", "textures", "particles"));

        if (AddonPaths.exists(particlesTexturePath)) {
            AddonPaths.delete(particlesTexturePath);
        }

        AddonPaths.createFile(particlesTexturePath);
        AddonPaths.saveBitmap(particlesBitmap, particlesTexturePath);

        Path particlesTextureRelative = Paths.get (String.format("%s/%s/particles.png", "textures", "particles"));
        String particlesTextureString = particlesTextureRelative.toString();
        userWork.addResourcePackFile(particlesTextureString);

        Path animationControllerPath = AddonPaths.animationControllerPath(userWork);


        if (AddonPaths.exists(animationControllerPath)) {
            AddonPaths.delete(animationControllerPath);
        }

        AddonPaths.createFile(animationControllerPath);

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

        Path animationControllerRelative = AddonPaths.animationControllerRelativePath(userWork);

        String animationControllerString = animationControllerRelative.toString();
        userWork.addBehaviorPackFile(animationControllerString);

        Path resourcePath = Paths.get(String.format("%s/%s/%s/tnt_fuse.json",
                StoragePaths.addonRoot(userWork.addonDirectory).toString(),
                "resources",
                "particles")
        );

        if (AddonPaths.exists(resourcePath)) {
            AddonPaths.delete(resourcePath);
        }

        AddonPaths.createFile(resourcePath);

        o_2 templateJson = TemplateRegistry.INSTANCE.templates;
        JsonFileWriter.write(templateJson.s("tnt_fuse"), resourcePath);

        String fuseParticlePathString = Paths.get(String.format("%s/tnt_fuse.json", "particles"))
                .toString();

        userWork.addResourcePackFile(fuseParticlePathString);

        Path entityModelPath = AddonPaths.clientEntityPath(userWork);

        if (AddonPaths.exists(entityModelPath)) {
            AddonPaths.delete(entityModelPath);
        }

        AddonPaths.createFile(entityModelPath);
        o_2 geometryRoot = new o_2();
        {
            o_2 minecraftClientEntity = new o_2();
            {
                o_2 clientEntity = new o_2();
                {
                    o_2 textures = new o_2();
                    textures.n("default", AddonPaths.texturePath((CAUserWork) workModel.work).toString());
                    clientEntity.j("textures", textures);

                    o_2 materials = new o_2();
                    materials.n("default", "bat");
                    o_2 spawnEgg = s0_2.c(clientEntity, "materials", materials);
                    {
                        spawnEgg.n("texture", workModel.identifier());
                        spawnEgg.k(0, "texture_index");
                    }
                    clientEntity.j("spawn_egg", spawnEgg);
                    clientEntity.n("identifier", workModel.identifier());

                    o_2 geometry = new o_2();
                    geometry.n("default", String.format("%s.%s", "geometry", ((CAUserWork) workModel.work).objectIdentifier));
                    clientEntity.j("geometry", geometry);

                    k_2 renderControllers = new k_2();
                    renderControllers.l("controller.render.bat");
                    clientEntity.j("render_controllers", renderControllers);
                }
                minecraftClientEntity.j("description", clientEntity);
            }
            geometryRoot.j("minecraft:client_entity", minecraftClientEntity);
            geometryRoot.n("format_version", "1.8.0");
        }
        JsonFileWriter.write(geometryRoot, entityModelPath);

        Path clientEntityRelative = AddonPaths.clientEntityRelativePath(userWork);
        String s = clientEntityRelative.toString();
        userWork.addResourcePackFile(s);

        Path tnt_work_path = AddonPaths.entityPath(userWork);

        if (AddonPaths.exists(tnt_work_path)) {
            AddonPaths.delete(tnt_work_path);
        }

        AddonPaths.createFile(tnt_work_path);

        o_2 entityRoot = null;
        {
            o_2 tnt_w_e = templateJson.s("tnt_entity");

            entityRoot = new o_2();
            if (tnt_w_e.u("minecraft:entity")) {
                entityRoot = tnt_w_e.s("minecraft:entity");
            }

            o_2 component_grp = new o_2();
            {
                o_2 ignite = new o_2();
                {
                    o_2 transformation = new o_2();
                    transformation.n("into", String.format("%s_ignited", workModel.identifier()));
                    ignite.j("minecraft:transformation", transformation);
                }
                component_grp.j("minecraft:ignite", ignite);
            }

            {
                o_2 entity_description = s0_2.c(entityRoot, "component_groups", component_grp);
                if (entityRoot.u("description")) {
                    entity_description = entityRoot.s("description");
                }
                entity_description.n("identifier", workModel.identifier());
                entityRoot.j("description", entity_description);
            }
        }

        o_2 entityDef = new o_2();
        {
            entityDef.j("minecraft:entity", entityRoot);
            entityDef.n("format_version", "1.8.0");
        }
        JsonFileWriter.write(entityDef, tnt_work_path);
        String entity_beh_str = AddonPaths.entityRelativePath(userWork).toString();
        userWork.addBehaviorPackFile(entity_beh_str);

        Path ignitedClientEntityPath = Paths.get(String.format("%s/%s/%s/%s_%s_ignited.json",
                StoragePaths.addonRoot(userWork.addonDirectory).toString(),
                "resources",
                "entity",
                "skinscraft",
                userWork.objectIdentifier)
        );


        if (AddonPaths.exists(ignitedClientEntityPath))
        {
            AddonPaths.delete(ignitedClientEntityPath);
        }

        AddonPaths.createFile(ignitedClientEntityPath);
        o_2 entityIgnitedRoot = null;
        {
            o_2 clientEntity = new o_2();
            {
                o_2 description = new o_2();
                {
                    {
                        o_2 textures = new o_2();
                        textures.n("default", AddonPaths.texturePath((CAUserWork) workModel.work).toString());
                        description.j("textures", textures);
                    }

                    {
                        o_2 materials = new o_2();
                        materials.n("default", "bat");
                        description.j("materials", materials);
                    }

                    description.n("identifier", String.format("%s_ignited", workModel.identifier()));

                    o_2 geometry = new o_2();
                    geometry.n("default", String.format("%s.%s", "geometry", ((CAUserWork) workModel.work).objectIdentifier));
                    description.j("geometry", geometry);

                    k_2 renderControllers = new k_2();
                    renderControllers.l("controller.render.bat");
                    description.j("render_controllers", renderControllers);
                }
                clientEntity.j("description", description);
            }
            {
                entityIgnitedRoot = new o_2();
                entityIgnitedRoot.j("minecraft:client_entity", clientEntity);
                entityIgnitedRoot.n("format_version", "1.8.0");
            }
        }
        JsonFileWriter.write(entityIgnitedRoot, ignitedClientEntityPath);

        String entityIgnitedModelString = Paths.get(String.format("%s/%s_%s_ignited.json",
                "entity",
                "skinscraft",
                userWork.objectIdentifier)
        ).toString();

        userWork.addResourcePackFile(entityIgnitedModelString);

        Path tntFuseEntityPath = AddonPaths.ignitedEntityPath(userWork);


        if (AddonPaths.exists(tntFuseEntityPath)) {
            AddonPaths.delete(tntFuseEntityPath);
        }

        AddonPaths.createFile(tntFuseEntityPath);

        {
            workModel.explodeComponent.l("fuseLit", true);
            workModel.explodeComponent.l("destroyAffectedByGriefing", true);

            o_2 tntFuseManifest = new o_2();
            {
                o_2 components = new o_2();
                {
                    {
                        k_2 damageSensors = new k_2();
                        {
                            o_2 trigger = androidx.activity.b_2.c("cause", "any");
                            trigger.l("deals_damage", false);

                            damageSensors.j(trigger);
                        }

                        components.j("minecraft:damage_sensor", damageSensors);
                    }

                    o_2 minecraftCollisionBox = s0_2.c(components, "minecraft:explode", workModel.explodeComponent);
                    {
                        minecraftCollisionBox.k(0.98, "width");
                        minecraftCollisionBox.k(0.98, "height");
                    }

                    o_2 minecraftTypeFamily = s0_2.c(components, "minecraft:collision_box", minecraftCollisionBox);
                    {
                        k_2 family = new k_2();
                        {
                            family.l("inanimate");
                        }

                        minecraftTypeFamily.j("family", family);
                    }

                    components.j("minecraft:type_family", minecraftTypeFamily);

                    {
                        o_2 minecraftPhysics = new o_2();

                        components.j("minecraft:physics", minecraftPhysics);
                    }
                }

                {
                    o_2 description = new o_2();

                    {
                        o_2 animations = new o_2();
                        {
                            animations.n("walk", "controller.animation.tnt_fuse");
                        }

                        description.j("animations", animations);
                    }

                    {
                        o_2 scripts = new o_2();
                        {
                            k_2 animateArray = new k_2();
                            {
                                animateArray.l("walk");
                            }

                            scripts.j("animate", animateArray);
                        }

                        description.j("scripts", scripts);
                    }

                    description.l("is_spawnable", false);
                    description.l("is_summonable", true);
                    description.l("is_experimental", false);

                    description.n("identifier", String.format("%s_ignited", workModel.identifier()));

                    tntFuseManifest.j("components", components);
                    tntFuseManifest.j("description", description);
                }
            }

            o_2 entity = new o_2();
            entity.n("format_version", "1.8.0");
            entity.j("minecraft:entity", tntFuseManifest);

            JsonFileWriter.write(entity, tntFuseEntityPath);
        }

        {
            String ignitedEntityString =
                    Paths.get(String.format("%s/%s_%s_ignited.json",
                    "entities",
                    "skinscraft",
                    userWork.objectIdentifier)
                    ).toString();

            userWork.addBehaviorPackFile(ignitedEntityString);
        }

        RecipeGridView recipeGridView = (SharedBaseAnnotation)findChildByClass(SharedBaseAnnotation.class);
        if (recipeGridView != null && recipeGridView.getRecipe_info() != null && recipeGridView.getRecipe_info().size() > 1) {
            userWork.recipeType = CAConstUtils$CARecipeType.CARecipeTypeShaped;
            recipeGridView.resultItem.gameID = SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier);
            SkinscraftUtils.writeRecipe(userWork, recipeGridView.getRecipe_info());
        } else {
            Path tnt_keep_recipe = AddonPaths.recipePath(userWork);

            if (AddonPaths.exists(tnt_keep_recipe)) {
                AddonPaths.delete(tnt_keep_recipe);
            }

            String tnt_keep_recipe_string = AddonPaths.recipeRelativePath(userWork).toString();
            userWork.removeBehaviorPackFile(tnt_keep_recipe_string);
        }
    }

    @Override
    public final boolean isSaveAllowed() {

        CommandInputView commandInputView = (IdAnnotation) findChildByClass(IdAnnotation.class);
        commandInputView.commit();

        String nameBoxString = commandInputView.getUniqueIdentifier();

        if (nameBoxString == null || nameBoxString.length() == 0)
        {
            DisplayUtils.showToast(getContext(), context.getString(R.string.please_add_an_id));

            return false;
        }  else {
            userWork.objectIdentifier = nameBoxString;
        }

        TextInputView na = (NameAnnotation)findChildByClass(NameAnnotation.class);
        na.commit();
        String string = d_2.Y(na.getText());

        if (string != null && string.length() != 0) {
            userWork.objectName = string;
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
