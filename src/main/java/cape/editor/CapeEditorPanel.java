/*
 * Editor card for a cape add-on. The constructor lays out a titled section with a horizontally
 * scrolling preview, setUserWork binds a work to both the preview and a CapeWorkModel, and
 * saveWork writes the cape's resource files. saveWork produces four JSON files in order:
 * animation, client entity definition, geometry and render controller, each time deleting any old
 * file, creating parent folders, writing, and registering a relative path on the work. setUserWork
 * must run before saveWork, because saveWork reads cardModel, which only setUserWork assigns.
 */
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

import java.nio.file.Path;
import java.nio.file.Paths;

import capework.CapeWorkModel;

public final class CapeEditorPanel extends AddonBehaviorView {

    /**
     * Null until setUserWork; saveWork reads the work it wraps to pick the cape type and frame
     * count.
     */
    public CapeWorkModel cardModel;

    public CapeEditorPanel(Context context) {
        super(context);

        LinearLayout sectionContainer = new LinearLayout(this.context);
        sectionContainer.setOrientation(LinearLayout.VERTICAL);
        sectionContainer.setBackgroundColor(this.context.getColor(R.color.bg_card));

        // Clip the entire section to its outline
        sectionContainer.setClipToOutline(true);
        sectionContainer.setOutlineProvider(new CapeOutlineProvider());

        // Fixed 193dp tall card with 11dp side margins and a 10dp top margin, added to the
        // contentContainer inherited from AddonBehaviorView.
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
        // The 299dp right padding pushes the centered title into the left part of the bar; for
        // example, on a 360dp-wide bar only 360 - 12 - 299 = 49dp is left for the text.
        sectionTitle.setPadding(DisplayUtils.dpToPx(12f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(299f), DisplayUtils.dpToPx(8f));
        sectionTitle.setText(this.context.getString(R.string.editor));

        var titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(40f));
        sectionContainer.addView(sectionTitle, titleParams);

        // Scrolls the preview sideways with no overscroll glow or scrollbar.
        HorizontalScrollView scrollArea = new HorizontalScrollView(this.context);
        scrollArea.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollArea.setHorizontalScrollBarEnabled(false);

        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Below the 40dp title the card has 193 - 40 = 153dp, so with this 10dp top margin the
        // scroll area shows at most 143dp.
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

        // defaultModel is the inherited preview field; setUserWork later feeds it the work and its
        // template.
        defaultModel = new SkinPreviewView(this.context);
        contentWrapper.addView(defaultModel);
    }

    @Override
    public void setUserWork(CAUserWork caUserWork) {
        super.setUserWork(caUserWork);

        // cardModel and the preview both take the same CAUserWork, and the preview's template
        // comes from TemplateRegistry for that work.
        cardModel = new CapeWorkModel(caUserWork);
        defaultModel.setUserWork(caUserWork);
        defaultModel.setTemplateModel(
                TemplateRegistry.INSTANCE.getTemplateModel(caUserWork));
    }

    @Override
    public final void saveWork() {
        // The parent save runs first, then the work is renamed and the four files are regenerated
        // from scratch.
        super.saveWork();

        CAUserWork caUserWork = userWork;
        // Identifier, name and title are overwritten with fixed cape values on every save,
        // whatever the work held.
        caUserWork.objectIdentifier = "cape";
        caUserWork.objectName = "Cape";
        caUserWork.title = "Cape";

        Path relativePath;
        Path createdFilePath;

        // Save animation
        Path animationFilePath = AddonPaths.getAnimationFilePath(caUserWork);

        // Any existing regular file is deleted before writing, so each save replaces the file
        // instead of merging with it; the same delete, create-parents, write and register steps
        // repeat for every file below.
        if (AddonPaths.isRegularFile(animationFilePath))
            AddonPaths.deleteFile(animationFilePath);

        AddonPaths.ensureParentDirectories(animationFilePath);
        cardModel.getClass();
        // The seven placeholders are filled in order by the seven keys passed below. The result is
        // format_version 1.8.0, then animations > animation.render with loop true and bones > root
        // > rotation holding the variable.render expression. The content does not depend on the
        // work.
        String[] animData = new String[]{"{", "%s : \"1.8.0\",", "%s : {", "%s : {", "%s: true,", "%s : {",
                "%s : {",
                "%s : [\"variable.render = 1.0;\", 0, 0]",
                "}", "}", "}", "}", "}"};
        JsonFileWriter.write(
                JsonFileWriter.parse(
                        String.format(String.join("\n", animData), "format_version", "animations",
                        "animation.render", "loop", "bones", "root", "rotation")),
                animationFilePath);
        // The work records the relative path, not the absolute path that was written.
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
        JsonObject entityDefinition;
        // Without a cape_player_entity template, an empty object is written.
        if (!registry.entityTemplates.has("cape_player_entity")) {
            entityDefinition = new JsonObject();
        } else {
            // Deep copy, so the edits below never change the shared template in the registry.
            JsonObject playerEntity = registry.entityTemplates.getAsJsonObject("cape_player_entity").deepCopy();
            CAUserWork entityWork = (CAUserWork) cardModel.work;
            // NewCape works keep the template as is. Other types need the client_entity >
            // description > textures chain, and any missing level gives an empty object.
            if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCape == entityWork.gameObjectType) {
                entityDefinition = playerEntity;
            } else if (!playerEntity.has("minecraft:client_entity")) {
                entityDefinition = new JsonObject();
            } else {
                JsonObject clientEntity = playerEntity.getAsJsonObject("minecraft:client_entity");
                if (!clientEntity.has("description")) {
                    entityDefinition = new JsonObject();
                } else {
                    JsonObject description = clientEntity.getAsJsonObject("description");
                    if (!description.has("textures")) {
                        entityDefinition = new JsonObject();
                    } else {
                        // Replace the single frame texture with one entry per frame
                        JsonObject textures = description.getAsJsonObject("textures");
                        textures.remove("cap_frame");
                        // One texture per frame replaces cap_frame: with frames = 3 the keys are
                        // cap_frame_0 to cap_frame_2, the first pointing at
                        // textures/entity/SkinsArt/cap_frame_0; frames of zero or less add none.
                        for (int i = 0; i < entityWork.frames; i++) {
                            textures.addProperty(String.format("%s_%s", "cap_frame", i),
                                    String.format("%s/%s/%s/%s_%s", "textures", "entity", "SkinsArt", "cap_frame", i));
                        }
                        description.add("textures", textures);
                        entityDefinition = s0_2.c(clientEntity, "description", description);
                        // Requires the template to carry format_version at its top level; it is
                        // copied onto the written object.
                        entityDefinition.addProperty("format_version", playerEntity.getAsJsonPrimitive("format_version").getAsString());
                        entityDefinition.add("minecraft:client_entity", clientEntity);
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
                .get(String.format("%s/%s/%s/%s/cape.geo.json", StoragePaths.resolveDirectory(caUserWork.addonDirectory).toString(), "resources",
                        "models", "entity"));
        if (AddonPaths.isRegularFile(modelGeomFilePath))
            AddonPaths.deleteFile(modelGeomFilePath);

        AddonPaths.ensureParentDirectories(modelGeomFilePath);

        // Save model geom
        cardModel.getClass();
        CAGeometryContainerModel geometries = d_2.w("geometry.cape_custom");
        // When d_2.w returns null, an empty object is written instead.
        JsonObject geomContainer = geometries != null ? geometries.toJson() : new JsonObject();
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

        JsonObject controller = new JsonObject();

        CAUserWork renderWork = (CAUserWork) cardModel.work;
        var gmType = renderWork.gameObjectType;
        // The same NewCape test as in the entity definition picks between a static and an animated
        // controller, so both files agree.
        var isStatic = CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCape == gmType;

        if (isStatic) {
            // Static cape: fixed Geometry.cape and one Texture.cap_frame entry, with no arrays
            // section.
            controller.addProperty("geometry", "Geometry.cape");

            JsonArray materialArray = new JsonArray();
            JsonObject materialObject = new JsonObject();
            materialObject.addProperty("*", "Material.cape");
            materialArray.add(materialObject);
            controller.add("materials", materialArray);

            JsonArray textureArray = new JsonArray();
            String textureRef = "Texture.cap_frame";
            textureArray.add(textureRef);
            controller.add("textures", textureArray);
        } else {
            // The index scale is frames - 1, clamped at 0. With 4 frames the texture is
            // array.frames[(query.anim_time * 3 )], and with 0 frames the factor is 0.
            var frames = renderWork.frames - 1;

            String animationRef = String.format("array.frames[(query.anim_time * %s )]", Math.max(0, frames));

            JsonArray texturesArray = new JsonArray();
            // The Texture.cap_frame_i names match the per-frame keys the entity definition adds,
            // one per frame in order.
            for (int i = 0; i < renderWork.frames; i++) {
                String textureId = "cap_frame";
                String textureRef = String.format("Texture.%s_%s", textureId, i);
                texturesArray.add(textureRef);
            }

            controller.addProperty("geometry", "Geometry.cape_custom");

            JsonArray capeMaterialArray = new JsonArray();
            JsonObject capeMaterialObject = new JsonObject();
            capeMaterialObject.addProperty("*", "Material.cape");
            capeMaterialArray.add(capeMaterialObject);
            controller.add("materials", capeMaterialArray);

            JsonArray arrayTextureArray = new JsonArray();
            arrayTextureArray.add(animationRef);
            controller.add("textures", arrayTextureArray);

            // The frame list is published as array.frames under arrays > textures, which the
            // textures expression above indexes.
            JsonObject arrays = new JsonObject();
            JsonObject frameArrays = new JsonObject();
            frameArrays.add("array.frames", texturesArray);
            arrays.add("textures", frameArrays);
            controller.add("arrays", arrays);
        }

        JsonObject capeFormATObject = b_2.c("format_version", "1.8.0");
        JsonObject renderControllers = new JsonObject();
        renderControllers.add("controller.render.cape", controller);
        capeFormATObject.add("render_controllers", renderControllers);

        JsonFileWriter.write(capeFormATObject, renderFilePath);
        relativePath = AddonPaths.getRelativeRenderControllerPath(caUserWork);
        createdFilePath = relativePath;
        String createdFilePathStringRender = createdFilePath.toString();
        caUserWork.addAddonResourceFile(createdFilePathStringRender);
    }

    @Override
    public final boolean isSaveAllowed() {
        // Always returns true, so this panel never blocks saving.
        return true;
    }
}
