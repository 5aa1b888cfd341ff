/*
 * Builds a biome editor from stacked component views, fills them from a user work, and writes the
 * edited values out as a biome JSON file. setUserWork must run first: it creates state, sets the
 * id field and fills the controls. saveWork reads each control into state's climate, surface and
 * overworld-rule objects, nests them under components, writes the file and registers a relative
 * path with the work. The identifier it writes comes from the work, which isSaveAllowed sets from
 * the id field. While the view is attached, item-selected broadcasts append the matching component
 * view.
 */
package app.solrano;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.s0_2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

import util.DisplayUtils;

import java.nio.file.Path;
import java.nio.file.Paths;

import app.addon.view.AddonBehaviorView;

import addon.biome.BiomeDefinition;
import addon.biome.TextCount;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;

import app.addons.BlackAshSlider;
import app.addons.BlueAshSlider;
import app.addons.ClimateGenerateGroup;
import app.addons.DownfallSlider;
import app.addons.FoundationMaterialPicker;
import app.addons.HillsTransformation;
import app.addons.IdComponent;
import app.addons.MidMaterialPicker;
import app.addons.MutatedTransformation;
import app.addons.NoiseTypeGroup;
import app.addons.RedAshSlider;
import app.addons.RiverTransformation;
import app.addons.SeaFloorDepthSlider;
import app.addons.SeaFloorMaterialPicker;
import app.addons.SeaMaterialSelector;
import app.addons.ShoreBiomeSelector;
import app.addons.SnowAccumulationRange;
import app.addons.TemperatureSlider;
import app.addons.TopMaterialSelector;
import app.addons.WhiteAshSlider;

import app.components.ComponentGroupView;
import app.download.TemplateRegistry;
import app.entity.definition.SkinscraftUtils;

/**
 * 文件说明：生物群系编辑器
 */
public final class SolraNoView extends AddonBehaviorView implements CABroadcast.ActionListener {

    /**
     * Created anew by each setUserWork call. saveWork writes into its climate, surfaceParameters,
     * overworldRules and components objects, so setUserWork must run before saveWork.
     */
    public BiomeDefinition state;

    /**
     * Appends the component views to contentContainer in a fixed order. The locals are not kept,
     * because saveWork and setUserWork fetch controls by class through findChildByClass.
     */
    public SolraNoView(Context context) {
        super(context);

        // 添加组件分组视图
        ComponentGroupView groupView = new ComponentGroupView(getContext(), 1);
        contentContainer.addView(groupView);

        // 低温降雪
        SnowAccumulationRange view0 = new SnowAccumulationRange(getContext());
        contentContainer.addView(view0);

        // 噪音类型
        NoiseTypeGroup view1 = new NoiseTypeGroup(getContext());
        contentContainer.addView(view1);

        // 丘陵变换生物群系
        HillsTransformation view2 = new HillsTransformation(getContext());
        contentContainer.addView(view2);

        // 基因突变变换生物群系
        MutatedTransformation view3 = new MutatedTransformation(getContext());
        contentContainer.addView(view3);

        // 河流变换生物群系
        RiverTransformation view4 = new RiverTransformation(getContext());
        contentContainer.addView(view4);

        // 海岸变换生物群系
        ShoreBiomeSelector shoreBiomeSelector = new ShoreBiomeSelector(getContext());
        contentContainer.addView(shoreBiomeSelector);

        // 在特定气候中生成
        ClimateGenerateGroup view5 = new ClimateGenerateGroup(getContext());
        contentContainer.addView(view5);
    }

    /**
     * Runs super.saveWork first, then copies every control into state, replaces any existing file
     * at the work's biome path, and registers a relative path with the work. JsonObject.add and
     * addProperty replace an existing key, so saving twice overwrites values rather than
     * duplicating them.
     */
    @Override
    public final void saveWork() {
        super.saveWork();

        // 降水量
        DownfallSlider view0 = findChildByClass(DownfallSlider.class);
        // Downfall and temperature are stored exactly as returned. The sea floor depth and the
        // four spore or ash values below are cast with (int), which drops any fraction, so 12.9 is
        // stored as 12.
        state.climate.addProperty("downfall", view0.getValue());

        // 积雪厚度
        SnowAccumulationRange view1 = findChildByClass(SnowAccumulationRange.class);
        // Snow accumulation is a two-element array, minimum first and maximum second, so snowMin 0
        // and snowMax 1 write [0, 1].
        JsonArray snowAccumulation = new JsonArray();
        snowAccumulation.add(view1.snowMin);
        snowAccumulation.add(view1.snowMax);
        state.climate.add("snow_accumulation", snowAccumulation);

        // 温度
        TemperatureSlider view2 = findChildByClass(TemperatureSlider.class);
        state.climate.addProperty("temperature", view2.getValue());

        // 海床深度
        SeaFloorDepthSlider view3 = findChildByClass(SeaFloorDepthSlider.class);
        state.surfaceParameters.addProperty("sea_floor_depth", (int) view3.getValue());

        // 海雾孢子浓度
        BlueAshSlider view4 = findChildByClass(BlueAshSlider.class);
        state.climate.addProperty("blue_spores", (int) view4.getValue());

        // 岩浆沉降密度
        RedAshSlider view5 = findChildByClass(RedAshSlider.class);
        state.climate.addProperty("red_spores", (int) view5.getValue());

        // 下界岩尘密度
        BlackAshSlider view6 = findChildByClass(BlackAshSlider.class);
        state.climate.addProperty("ash", (int) view6.getValue());

        // 火山尘埃密度
        WhiteAshSlider view7 = findChildByClass(WhiteAshSlider.class);
        state.climate.addProperty("white_ash", (int) view7.getValue());

        // 海床材料方块
        SeaFloorMaterialPicker view8 = findChildByClass(SeaFloorMaterialPicker.class);
        CAGameItemModel gameItemModel = view8.getGameItemModel();
        String raw0, name0;
        // An id that isSkinscraftId accepts is used unchanged for both the property and the raw
        // string. Any other gameID gets the fixed namespace prefix for the surface property, and
        // the raw string passed to putBiomesMaterial also appends data when data is non-empty. For
        // example, gameID stone with data 2 stores namespace:stone as the property and
        // namespace:stone:2 as raw. Null or empty data makes raw equal the property.
        if (SkinscraftUtils.isSkinscraftId(gameItemModel.gameID)) {
            raw0 = gameItemModel.gameID;
            name0 = gameItemModel.gameID;
        } else {
            name0 = String.format("%s:%s", "minecraft", gameItemModel.gameID);
            if (gameItemModel.data != null && gameItemModel.data.length() > 0) {
                raw0 = String.format("%s:%s:%s", "minecraft", gameItemModel.gameID, gameItemModel.data);
            } else {
                raw0 = String.format("%s:%s", "minecraft", gameItemModel.gameID);
            }
        }
        ((CAUserWork) state.work).putBiomesMaterial(raw0, "sea_floor_material");
        state.surfaceParameters.addProperty("sea_floor_material", name0);

        // 地基方块
        FoundationMaterialPicker view9 = findChildByClass(FoundationMaterialPicker.class);
        // Same naming rule as the sea floor block, stored under foundation_material.
        CAGameItemModel gameItemModel1 = view9.getGameItemModel();
        String raw1, name1;
        if (SkinscraftUtils.isSkinscraftId(gameItemModel1.gameID)) {
            raw1 = gameItemModel1.gameID;
            name1 = gameItemModel1.gameID;
        } else {
            name1 = String.format("%s:%s", "minecraft", gameItemModel1.gameID);
            if (gameItemModel1.data != null && gameItemModel1.data.length() > 0) {
                raw1 = String.format("%s:%s:%s", "minecraft", gameItemModel1.gameID, gameItemModel1.data);
            } else {
                raw1 = String.format("%s:%s", "minecraft", gameItemModel1.gameID);
            }
        }
        ((CAUserWork) state.work).putBiomesMaterial(raw1, "foundation_material");
        state.surfaceParameters.addProperty("foundation_material", name1);

        // 中层方块
        MidMaterialPicker view10 = findChildByClass(MidMaterialPicker.class);
        // Same naming rule again, stored under mid_material.
        CAGameItemModel gameItemModel2 = view10.getGameItemModel();
        String raw2, name2;
        if (SkinscraftUtils.isSkinscraftId(gameItemModel2.gameID)) {
            raw2 = gameItemModel2.gameID;
            name2 = gameItemModel2.gameID;
        } else {
            name2 = String.format("%s:%s", "minecraft", gameItemModel2.gameID);
            if (gameItemModel2.data != null && gameItemModel2.data.length() > 0) {
                raw2 = String.format("%s:%s:%s", "minecraft", gameItemModel2.gameID, gameItemModel2.data);
            } else {
                raw2 = String.format("%s:%s", "minecraft", gameItemModel2.gameID);
            }
        }
        ((CAUserWork) state.work).putBiomesMaterial(raw2, "mid_material");
        state.surfaceParameters.addProperty("mid_material", name2);

        // 顶层方块
        TopMaterialSelector view11 = findChildByClass(TopMaterialSelector.class);
        // Same naming rule, stored under top_material.
        CAGameItemModel gameItemModel3 = view11.getGameItemModel();
        String raw3, name3;
        if (SkinscraftUtils.isSkinscraftId(gameItemModel3.gameID)) {
            raw3 = gameItemModel3.gameID;
            name3 = gameItemModel3.gameID;
        } else {
            name3 = String.format("%s:%s", "minecraft", gameItemModel3.gameID);
            if (gameItemModel3.data != null && gameItemModel3.data.length() > 0) {
                raw3 = String.format("%s:%s:%s", "minecraft", gameItemModel3.gameID, gameItemModel3.data);
            } else {
                raw3 = String.format("%s:%s", "minecraft", gameItemModel3.gameID);
            }
        }
        ((CAUserWork) state.work).putBiomesMaterial(raw3, "top_material");
        state.surfaceParameters.addProperty("top_material", name3);

        // 海洋材料
        SeaMaterialSelector view12 = findChildByClass(SeaMaterialSelector.class);
        // Same naming rule, stored under sea_material. The five block entries differ only in
        // picker class and key.
        CAGameItemModel gameItemModel4 = view12.getGameItemModel();
        String raw4, name4;
        if (SkinscraftUtils.isSkinscraftId(gameItemModel4.gameID)) {
            raw4 = gameItemModel4.gameID;
            name4 = gameItemModel4.gameID;
        } else {
            name4 = String.format("%s:%s", "minecraft", gameItemModel4.gameID);
            if (gameItemModel4.data != null && gameItemModel4.data.length() > 0) {
                raw4 = String.format("%s:%s:%s", "minecraft", gameItemModel4.gameID, gameItemModel4.data);
            } else {
                raw4 = String.format("%s:%s", "minecraft", gameItemModel4.gameID);
            }
        }
        ((CAUserWork) state.work).putBiomesMaterial(raw4, "sea_material");
        state.surfaceParameters.addProperty("sea_material", name4);

        // 噪音类型
        NoiseTypeGroup view13 = findChildByClass(NoiseTypeGroup.class);
        // typeMode picks one of two shapes for overworld_height: a named noise type, or an
        // explicit noise_params range. Either way the whole component is replaced on each save.
        if (view13.typeMode) {
            // A null or empty noiseType falls back to the literal default, so the value passed on
            // is never empty.
            String keyValue = view13.noiseType != null && view13.noiseType.length() > 0 ? view13.noiseType : "default";
            JsonObject oworldHeight = androidx.activity.b_2.c("noise_type", keyValue);
            state.components.add("minecraft:overworld_height", oworldHeight);
        } else {
            // Range form puts noiseMin then noiseMax in the array, so 0.1 and 0.3 give
            // {noise_params: [0.1, 0.3]}.
            JsonArray noiseShape = new JsonArray();
            noiseShape.add(view13.noiseMin);
            noiseShape.add(view13.noiseMax);
            JsonObject oworldHeight = new JsonObject();
            oworldHeight.add("noise_params", noiseShape);
            state.components.add("minecraft:overworld_height", oworldHeight);
        }

        // 丘陵变换生物群系
        HillsTransformation view14 = findChildByClass(HillsTransformation.class);
        // A transformation rule is written only when its view exists and holds a non-empty biome
        // name. Otherwise the key is removed, so clearing the field or removing the view drops any
        // value already in overworldRules.
        if (view14 != null) {
            if (view14.biome != null && view14.biome.length() > 0) {
                state.overworldRules.addProperty("hills_transformation", view14.biome);
            } else {
                state.overworldRules.remove("hills_transformation");
            }
        } else {
            state.overworldRules.remove("hills_transformation");
        }

        // 基因突变变换生物群系
        MutatedTransformation view15 = findChildByClass(MutatedTransformation.class);
        if (view15 != null) {
            if (view15.biome != null && view15.biome.length() > 0) {
                state.overworldRules.addProperty("mutate_transformation", view15.biome);
            } else {
                state.overworldRules.remove("mutate_transformation");
            }
        } else {
            state.overworldRules.remove("mutate_transformation");
        }

        // 海岸变换生物群系
        ShoreBiomeSelector view16 = findChildByClass(ShoreBiomeSelector.class);
        // The shore rule reads selectedBiome instead of biome but follows the same set-or-remove
        // rule.
        if (view16 != null) {
            if (view16.selectedBiome != null && view16.selectedBiome.length() > 0) {
                state.overworldRules.addProperty("shore_transformation", view16.selectedBiome);
            } else {
                state.overworldRules.remove("shore_transformation");
            }
        } else {
            state.overworldRules.remove("shore_transformation");
        }

        // 河流变换生物群系
        RiverTransformation view17 = findChildByClass(RiverTransformation.class);
        if (view17 != null) {
            if (view17.biome != null && view17.biome.length() > 0) {
                state.overworldRules.addProperty("river_transformation", view17.biome);
            } else {
                state.overworldRules.remove("river_transformation");
            }
        } else {
            state.overworldRules.remove("river_transformation");
        }

        // 在特定气候中生成
        ClimateGenerateGroup view18 = findChildByClass(ClimateGenerateGroup.class);
        if (view18 != null) {
            // generate_for_climates is written only when the view is present and has at least one
            // entry, and applySliderValues is called before the entries are read. An empty list or
            // an absent view removes the key.
            if (view18.generates.size() > 0) {
                view18.applySliderValues();
                JsonArray removeArray = new JsonArray();
                // Each entry becomes a [text, count] pair, so entries (medium, 2) and (cold, 1)
                // give [[medium, 2], [cold, 1]].
                for (TextCount textCount : view18.generates) {
                    JsonArray object = new JsonArray();
                    object.add(textCount.text);
                    object.add(textCount.count);
                    removeArray.add(object);
                }
                state.overworldRules.add("generate_for_climates", removeArray);
            } else {
                state.overworldRules.remove("generate_for_climates");
            }
        } else {
            state.overworldRules.remove("generate_for_climates");
        }

        // 如果文件已经存在，那么删除它
        Path filePath = AddonPaths.getBiomePath(userWork);
        // Any regular file already at the biome path is deleted before writing, and the parent
        // directories are then created so the write has a folder to land in.
        if (AddonPaths.isRegularFile(filePath)) {
            AddonPaths.deleteFile(filePath);
        }

        // 创建父级目录
        AddonPaths.ensureParentDirectories(filePath);

        // 格式转换，添加 climate 元素
        state.components.add("minecraft:climate", state.climate);

        // 格式转换，添加 surface_parameters 元素
        state.components.add("minecraft:surface_parameters", state.surfaceParameters);

        // 格式转换，添加 overworld_generation_rules 元素
        state.components.add("minecraft:overworld_generation_rules", state.overworldRules);

        // 根据作品类型，添加默认对象
        CAUserWork work = (CAUserWork) state.work;
        // The filled climate, surface and overworld-rule objects were attached to components just
        // before this, so the file carries the values read in this call. Only new-biome works also
        // get empty objects keyed animal, monster, overworld and the work's objectIdentifier.
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewBiome == work.gameObjectType) {
            JsonObject animal = new JsonObject();
            state.components.add("animal", animal);

            JsonObject monster = new JsonObject();
            state.components.add("monster", monster);

            JsonObject overworld = new JsonObject();
            state.components.add("overworld", overworld);

            JsonObject objectIdentifier = new JsonObject();
            state.components.add(work.objectIdentifier, objectIdentifier);
        }

        // 创建组件
        JsonObject json = new JsonObject();
        // format_version comes from state. Under the biome key sits minecraftProject, whose
        // description entry carries the work's objectIdentifier as its identifier.
        json.addProperty("format_version", state.formatVersion);

        // 创建内容
        JsonObject minecraftProject = new JsonObject();
        JsonObject description = s0_2.c(minecraftProject, "components", state.components);
        description.addProperty("identifier", work.objectIdentifier);
        minecraftProject.add("description", description);
        json.add("minecraft:biome", minecraftProject);

        // 写入数据
        JsonFileWriter.write(json, filePath);

        // 分析作品模板，根据模板添加
        String relativePath;
        // For biome-type works the registered path is the template's path. It is an empty string
        // when there is no templateID, no matching template, or no path, because Paths.get("")
        // prints as "". Other work types register biomes/<objectIdentifier>.biome.json, for
        // example biomes/my_biome.biome.json.
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeBiome == userWork.gameObjectType) {
            String templateID = userWork.templateID;
            CATemplateModel templateModel = templateID != null ? TemplateRegistry.INSTANCE.findTemplate(templateID) : null;
            if (templateModel != null && templateModel.path != null) {
                relativePath = templateModel.path;
            } else {
                relativePath = "";
            }
            filePath = Paths.get(relativePath);
        } else {
            filePath = Paths.get(String.format("%s/%s.biome.json", "biomes", userWork.objectIdentifier));
        }
        relativePath = filePath.toString();
        userWork.addAddonBehaviorFile(relativePath);
    }

    /**
     * Commits the id field before reading it, then rejects the save with a message when the
     * identifier is null or empty. On success it copies the identifier to the work and derives
     * objectName from it with capitalize. It sets title from objectName only when title is null or
     * empty, so a title the user already set is kept.
     */
    @Override
    public final boolean isSaveAllowed() {
        // 显示 id
        IdComponent view0 = findChildByClass(IdComponent.class);
        view0.commit();
        String value = view0.getUniqueIdentifier();
        if (value == null || value.length() == 0) {
            // 请添加 id
            DisplayUtils.showMessage(getContext(), context.getString(R.string.please_add_an_id));
            return false;
        }
        // 格式化到名称
        userWork.objectIdentifier = value;
        userWork.objectName = SkinscraftUtils.capitalize(userWork.objectIdentifier);
        if (userWork.title == null || userWork.title.length() == 0) {
            userWork.title = userWork.objectName;
        }
        return true;
    }

    /**
     * Reacts only to BehaviorItemSelected. It reads the componentsType extra and appends one
     * matching component view at the end of contentContainer. A missing or unmatched type adds
     * nothing, but scheduleRefresh still runs.
     */
    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
        if (CABroadcast.Action.BehaviorItemSelected == action) {
            CAConstUtils.CAComponentsType componentsType = (CAConstUtils.CAComponentsType) intent.getSerializableExtra("componentsType");
            if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeSnow) {
                // 积雪厚度
                SnowAccumulationRange view = new SnowAccumulationRange(getContext());
                contentContainer.addView(view);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeNoiseType) {
                // 噪音类型
                NoiseTypeGroup view = new NoiseTypeGroup(getContext());
                contentContainer.addView(view);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeHillsTransformation) {
                // 丘陵变换生物群系
                HillsTransformation view = new HillsTransformation(getContext());
                contentContainer.addView(view);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeGenerateForClimates) {
                // 在特定气候中生成
                ClimateGenerateGroup view = new ClimateGenerateGroup(getContext());
                contentContainer.addView(view);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeMutatedTransformation) {
                // 基因突变变换生物群系
                MutatedTransformation view = new MutatedTransformation(getContext());
                contentContainer.addView(view);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeRiverTransformation) {
                // 河流变换生物群系
                RiverTransformation view = new RiverTransformation(getContext());
                contentContainer.addView(view);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeShoreTransformation) {
                // 海岸变换生物群系
                ShoreBiomeSelector view = new ShoreBiomeSelector(getContext());
                contentContainer.addView(view);
            }
            scheduleRefresh();
        }
    }

    /**
     * Registration here is paired with removal in onDetachedFromWindow, so broadcasts reach this
     * view only while it is attached.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        CABroadcast.INSTANCE.addListener(this,
                CABroadcast.Action.BehaviorItemSelected);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CABroadcast.INSTANCE.removeListener(this,
                CABroadcast.Action.BehaviorItemSelected);
    }

    /**
     * Calls super first, then builds state from the work before anything reads it.
     */
    @Override
    public void setUserWork(CAUserWork userWork) {
        super.setUserWork(userWork);

        // 创建生物群系
        this.state = new BiomeDefinition(userWork);

        // 显示 id
        IdComponent view0 = findChildByClass(IdComponent.class);
        // The id field is read-only exactly when the work is biome-type.
        view0.setDisableEdit(
                CAConstUtils.CAGameObjectType.CAGameObjectTypeBiome == userWork.gameObjectType
        );

        // 分析作品模板，根据模板显示
        if (this.state.loaded) {
            // A loaded biome-type work shows the definition's identifier. Other types show the
            // work's identifier converted by toSkinscraftId, replaced by a generated biome id when
            // regenerateObjectIdentifier is set, and the controls are then filled through
            // applyToItems.
            if (CAConstUtils.CAGameObjectType.CAGameObjectTypeBiome == userWork.gameObjectType) {
                view0.setUniqueIdentifier(state.identifier);
            } else {
                view0.setUniqueIdentifier(SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier));
                if (userWork.regenerateObjectIdentifier) {
                    view0.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("biome"));
                }
            }

            // 根据 user work 显示控件
            applyToItems(state);
        } else {
            // With nothing loaded, the controls keep their defaults. Biome-type works still show
            // state.identifier, and other types get a freshly generated biome id.
            if (CAConstUtils.CAGameObjectType.CAGameObjectTypeBiome == userWork.gameObjectType) {
                view0.setUniqueIdentifier(state.identifier);
            } else {
                view0.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("biome"));
            }
        }
    }
}
