package cape.editor;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.b_2;
import androidx.appcompat.widget.s0_2;
import androidx.lifecycle.p_2;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import app.addon.view.AddonBehaviorView;
import app.download.TemplateRegistry;
import app.ui.SkinPreviewView;

import com.google.gson.k_2;
import com.google.gson.o_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils$CAGameObjectType;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

import java.nio.file.Path;
import java.nio.file.Paths;

import capework.CapeWorkModel;

public final class CapeEditorPanel extends AddonBehaviorView {

    public CapeWorkModel cardModel;

    public CapeEditorPanel(Context context) {
        super(context);

        LinearLayout sectionContainer = new LinearLayout(this.context);
        sectionContainer.setOrientation(LinearLayout.VERTICAL);
        sectionContainer.setBackgroundColor(this.context.getColor(R.color.bg_card));

        // Clip the entire section to its outline
        sectionContainer.setClipToOutline(true);
        sectionContainer.setOutlineProvider(new CapeOutlineProvider());

        var containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(193f));
        containerParams.leftMargin = DisplayUtils.dpToPx(11f);
        containerParams.rightMargin = DisplayUtils.dpToPx(11f);
        containerParams.topMargin = DisplayUtils.dpToPx(10f);
        contentContainer.addView(sectionContainer, containerParams);

        // Build title bar
        TextView sectionTitle = new TextView(this.context);
        p_2.j(CATypefaceUtils.Font.Baloo2Bold, sectionTitle, 2, 15f, this.context, R.color.text_w1);
        sectionTitle.setBackgroundColor(this.context.getColor(R.color.bg_card_title));
        sectionTitle.setGravity(Gravity.CENTER);
        sectionTitle.setPadding(DisplayUtils.dpToPx(12f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(299f), DisplayUtils.dpToPx(8f));
        sectionTitle.setText(this.context.getString(R.string.editor));

        var titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(40f));
        sectionContainer.addView(sectionTitle, titleParams);

        HorizontalScrollView scrollArea = new HorizontalScrollView(this.context);
        scrollArea.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollArea.setHorizontalScrollBarEnabled(false);

        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        scrollParams.topMargin = DisplayUtils.dpToPx(10f);
        scrollParams.leftMargin = DisplayUtils.dpToPx(10f);
        scrollArea.setLayoutParams(scrollParams);
        sectionContainer.addView(scrollArea);

        LinearLayout contentWrapper = new LinearLayout(this.context);
        contentWrapper.setOrientation(LinearLayout.HORIZONTAL);
        contentWrapper.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        scrollArea.addView(contentWrapper);

        defaultModel = new SkinPreviewView(this.context);
        contentWrapper.addView(defaultModel);
    }

    @Override
    public void setUserWork(CAUserWork caUserWork) {
        super.setUserWork(caUserWork);

        cardModel = new CapeWorkModel(caUserWork);
        defaultModel.setUserWork(caUserWork);
        defaultModel.setTemplateModel(
                TemplateRegistry.INSTANCE.getTemplateModel(caUserWork));
    }

    @Override
    public final void saveWork() {
        super.saveWork();

        CAUserWork caUserWork = userWork;
        caUserWork.objectIdentifier = "cape";
        caUserWork.objectName = "Cape";
        caUserWork.title = "Cape";

        Path relativePath;
        Path createdFilePath;

        // Save animation
        Path animationFilePath = AddonPaths.getAnimationFilePath(caUserWork);

        if (AddonPaths.isRegularFile(animationFilePath))
            AddonPaths.deleteFile(animationFilePath);

        AddonPaths.ensureParentDirectories(animationFilePath);
        cardModel.getClass();
        String[] animData = new String[]{"{", "%s : \"1.8.0\",", "%s : {", "%s : {", "%s: true,", "%s : {",
                "%s : {",
                "%s : [\"variable.render = 1.0;\", 0, 0]",
                "}", "}", "}", "}", "}"};
        JsonFileWriter.write(
                JsonFileWriter.parse(
                        String.format(String.join("\n", animData), "format_version", "animations",
                        "animation.render", "loop", "bones", "root", "rotation")),
                animationFilePath);
        relativePath = AddonPaths.getRelativeAnimationPath(caUserWork);
        createdFilePath = relativePath;
        String createdFilePathStringCape = createdFilePath.toString();
        caUserWork.addAddonResourceFile(createdFilePathStringCape);

        // Save entity definition
        Path entityFilePath = AddonPaths.getEntityResourcePath(caUserWork);
        if (AddonPaths.isRegularFile(entityFilePath))
            AddonPaths.deleteFile(entityFilePath);

        AddonPaths.ensureParentDirectories(entityFilePath);

        // Save entity definition
        cardModel.getClass();
        TemplateRegistry registry = TemplateRegistry.INSTANCE;
        o_2 entityDefinition;
        if (!registry.entityTemplates.u("cape_player_entity")) {
            entityDefinition = new o_2();
        } else {
            o_2 playerEntity = registry.entityTemplates.s("cape_player_entity").a();
            CAUserWork entityWork = (CAUserWork) cardModel.work;
            if (CAConstUtils$CAGameObjectType.CAGameObjectTypeNewCape == entityWork.gameObjectType) {
                entityDefinition = playerEntity;
            } else if (!playerEntity.u("minecraft:client_entity")) {
                entityDefinition = new o_2();
            } else {
                o_2 clientEntity = playerEntity.s("minecraft:client_entity");
                if (!clientEntity.u("description")) {
                    entityDefinition = new o_2();
                } else {
                    o_2 description = clientEntity.s("description");
                    if (!description.u("textures")) {
                        entityDefinition = new o_2();
                    } else {
                        // Replace the single frame texture with one entry per frame
                        o_2 textures = description.s("textures");
                        textures.w("cap_frame");
                        for (int i = 0; i < entityWork.frames; i++) {
                            textures.n(String.format("%s_%s", "cap_frame", i),
                                    String.format("%s/%s/%s/%s_%s", "textures", "entity", "SkinsArt", "cap_frame", i));
                        }
                        description.j("textures", textures);
                        entityDefinition = s0_2.c(clientEntity, "description", description);
                        entityDefinition.n("format_version", playerEntity.t("format_version").i());
                        entityDefinition.j("minecraft:client_entity", clientEntity);
                    }
                }
            }
        }
        JsonFileWriter.write(entityDefinition, entityFilePath);
        relativePath = AddonPaths.getEntityDefinitionPath(caUserWork);
        createdFilePath = relativePath;
        String createdFilePathStringEntity = createdFilePath.toString();
        caUserWork.addAddonResourceFile(createdFilePathStringEntity);

        // Save model geom
        Path modelGeomFilePath = Paths
                .get(String.format("%s/%s/%s/%s/cape.geo.json", StoragePaths.resolve(caUserWork.addonDirectory).toString(), "resources",
                        "models", "entity"));
        if (AddonPaths.isRegularFile(modelGeomFilePath))
            AddonPaths.deleteFile(modelGeomFilePath);

        AddonPaths.ensureParentDirectories(modelGeomFilePath);

        // Save model geom
        cardModel.getClass();
        CAGeometryContainerModel geometries = d_2.w("geometry.cape_custom");
        o_2 geomContainer = geometries != null ? geometries.toJson() : new o_2();
        JsonFileWriter.write(geomContainer, modelGeomFilePath);
        String format = String.format("%s/%s/cape.geo.json", "models", "entity");
        String geometryPath = format;
        caUserWork.addAddonResourceFile(geometryPath);

        // Save render controller
        Path renderFilePath = AddonPaths.getRenderControllerFilePath(caUserWork);

        if (AddonPaths.isRegularFile(renderFilePath))
            AddonPaths.deleteFile(renderFilePath);

        AddonPaths.ensureParentDirectories(renderFilePath);

        // Save render controller
        cardModel.getClass();

        o_2 controller = new o_2();

        CAUserWork renderWork = (CAUserWork) cardModel.work;
        var gmType = renderWork.gameObjectType;
        var isStatic = CAConstUtils$CAGameObjectType.CAGameObjectTypeNewCape == gmType;

        if (isStatic) {
            controller.n("geometry", "Geometry.cape");

            k_2 materialArray = new k_2();
            o_2 materialObject = new o_2();
            materialObject.n("*", "Material.cape");
            materialArray.j(materialObject);
            controller.j("materials", materialArray);

            k_2 textureArray = new k_2();
            String textureRef = "Texture.cap_frame";
            textureArray.l(textureRef);
            controller.j("textures", textureArray);
        } else {
            var frames = renderWork.frames - 1;

            String animationRef = String.format("array.frames[(query.anim_time * %s )]", Math.max(0, frames));

            k_2 texturesArray = new k_2();
            for (int i = 0; i < renderWork.frames; i++) {
                String textureId = "cap_frame";
                String textureRef = String.format("Texture.%s_%s", textureId, i);
                texturesArray.l(textureRef);
            }

            controller.n("geometry", "Geometry.cape_custom");

            k_2 capeMaterialArray = new k_2();
            o_2 capeMaterialObject = new o_2();
            capeMaterialObject.n("*", "Material.cape");
            capeMaterialArray.j(capeMaterialObject);
            controller.j("materials", capeMaterialArray);

            k_2 arrayTextureArray = new k_2();
            arrayTextureArray.l(animationRef);
            controller.j("textures", arrayTextureArray);

            o_2 arrays = new o_2();
            o_2 frameArrays = new o_2();
            frameArrays.j("array.frames", texturesArray);
            arrays.j("textures", frameArrays);
            controller.j("arrays", arrays);
        }

        o_2 capeFormATObject = b_2.c("format_version", "1.8.0");
        o_2 renderControllers = new o_2();
        renderControllers.j("controller.render.cape", controller);
        capeFormATObject.j("render_controllers", renderControllers);

        JsonFileWriter.write(capeFormATObject, renderFilePath);
        relativePath = AddonPaths.getRelativeRenderControllerPath(caUserWork);
        createdFilePath = relativePath;
        String createdFilePathStringRender = createdFilePath.toString();
        caUserWork.addAddonResourceFile(createdFilePathStringRender);
    }

    @Override
    public final boolean isSaveAllowed() {
        return true;
    }
}
