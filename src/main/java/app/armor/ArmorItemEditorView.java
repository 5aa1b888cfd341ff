/*
 * Builds an armor item editor screen and, on save, turns its component views into the add-on's
 * JSON and function files. setUserWork creates the ArmorState that saveWork fills and reads, and
 * seeds the ID, name and recipe views from the stored work. isSaveAllowed validates the ID and
 * name and copies them into the work. saveWork writes the item behavior file, an effect function,
 * the player entity, an animation controller, two attachables and the recipe, and registers each
 * relative path on the work. While attached, the view listens for component-selection broadcasts
 * and appends the chosen component.
 */
package app.armor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import androidx.activity.b_2;
import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;
import androidx.lifecycle.p_2;

import com.applovin.impl.mediation.debugger.ui.a.k_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;
import com.lanratix.craftmods.utils.CAConstUtils.CARecipeType;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import callback.ActionCallback;

import app.component.item.ComponentList;
import app.component.item.DurabilityComponent;
import app.component.item.EffectsComponent;
import app.component.item.FoilComponent;
import app.component.item.IdComponent;
import app.component.item.KnockbackComponent;
import app.component.item.MaterialComponent;
import app.component.item.NameComponent;
import app.component.item.ProtectionComponent;
import app.component.item.RecipeResultComponent;

import util.DisplayUtils;

import app.addon.view.AddonBehaviorView;

import helpers.JsonBuilder;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

import app.entity.definition.SkinscraftUtils;

import state.ArmorState;

import app.download.TemplateRegistry;

import app.ui.SkinImageCard;
import app.ui.SkinPreviewView;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;
import app.ui2.CardOutlineProvider;

/**
 * Extends the shared behavior editor view, which supplies context, contentContainer, userWork,
 * defaultModel, imageCard and findChildByClass; broadcasts arrive through onAction.
 */
public final class ArmorItemEditorView extends AddonBehaviorView implements CABroadcast.ActionListener {
	public static final int INITIAL_FLAG = 0;
	/**
	 * Null until setUserWork runs; saveWork builds up behavior components, resource definitions
	 * and the effect function command in it across its steps.
	 */
	public ArmorState armorState;

	public ArmorItemEditorView(Context context) {
		super(context);
		// Header bar: a rounded full-width card 48dp tall with 10dp side and top margins; tapping
		// it runs the click handler built here.
		RelativeLayout headerLayout = new RelativeLayout(this.context);
		headerLayout.setBackgroundColor(this.context.getColor(R.color.bg_card));
		headerLayout.setClipToOutline(true);
		headerLayout.setOutlineProvider(new RootOutlineProvider());
		headerLayout.setOnClickListener(new k_2(this,22));
		RelativeLayout.LayoutParams rows = new RelativeLayout.LayoutParams(
				-1, DisplayUtils.dp(48.0f));
		rows.leftMargin = DisplayUtils.dp(10.0f);
		rows.rightMargin = DisplayUtils.dp(10.0f);
		rows.topMargin = DisplayUtils.dp(10.0f);
		this.contentContainer.addView(headerLayout,
				rows);
		// Horizontal row (orientation 0), sized to its content and centered in the header (rule 13
		// is CENTER_IN_PARENT).
		LinearLayout linearLayout3 = new LinearLayout(this.context);
		linearLayout3.setOrientation(0);

		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -1);
		layoutParams4.addRule(13);
		headerLayout.addView(linearLayout3, layoutParams4);
		// Centered notice text from the experiments string, followed by a help icon placed 4dp to
		// its right.
		TextView video = new TextView(this.context);

		p_2.j(CATypefaceUtils.Font.Baloo2SemiBold, video, 2,  13.0f, this.context, R.color.text_b2);
		video.setGravity(17);
		video.setText(this.context.getString(R.string.turn_on_experiments_to_use));

		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
		layoutParams2.topMargin = DisplayUtils.dp(14.0f);
		layoutParams2.bottomMargin = DisplayUtils.dp(13.0f);
		linearLayout3.addView(video, layoutParams2);

		ImageView imageView = new ImageView(this.context);
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(R.mipmap.system_icon_help_18);

		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
				-2, -2);
		layoutParams3.topMargin = DisplayUtils.dp(15.0f);
		layoutParams3.bottomMargin = DisplayUtils.dp(15.0f);
		layoutParams3.leftMargin = DisplayUtils.dp(4.0f);
		linearLayout3.addView(imageView, layoutParams3);

		// Editor card: a vertical column 193dp tall that holds a title strip and a horizontally
		// scrolling row.
		LinearLayout linearLayout = new LinearLayout(this.context);
		linearLayout.setOrientation(1);

		linearLayout.setBackgroundColor(this.context.getColor(R.color.bg_card));
		linearLayout.setClipToOutline(true);
		linearLayout.setOutlineProvider(new CardOutlineProvider());
		layoutParams3 = new LinearLayout.LayoutParams(-1,
				DisplayUtils.dp(193.0f));
		layoutParams3.leftMargin = DisplayUtils.dp(11.0f);
		layoutParams3.rightMargin = DisplayUtils.dp(11.0f);
		layoutParams3.topMargin = DisplayUtils.dp(10.0f);
		this.contentContainer.addView(linearLayout,
				layoutParams3);
		TextView titleView = new TextView(this.context);
		p_2.j(CATypefaceUtils.Font.Baloo2Bold, titleView, 2,  15.0f, this.context, R.color.text_w1);
		titleView.setBackgroundColor(this.context.getColor(R.color.bg_card_title));
		titleView.setGravity(17);
		titleView.setPadding(DisplayUtils.dp(12.0f),
				DisplayUtils.dp(8.0f), DisplayUtils.dp(299.0f),
				DisplayUtils.dp(8.0f));
		titleView.setText(this.context.getString(R.string.editor));
		linearLayout.addView(titleView,
				new LinearLayout.LayoutParams(-1,
						DisplayUtils.dp(40.0f)));
		HorizontalScrollView scrollView2 = new HorizontalScrollView(
				this.context);
		// Over-scroll mode 2 turns off over-scroll effects, and the scroll bar is hidden for the
		// row of preview and image cards.
		scrollView2.setOverScrollMode(2);
		scrollView2.setHorizontalScrollBarEnabled(false);
		layoutParams3 = new LinearLayout.LayoutParams(-1, -1);
		layoutParams3.topMargin = DisplayUtils.dp(10.0f);
		layoutParams3.leftMargin = DisplayUtils.dp(10.0f);
		scrollView2.setLayoutParams(layoutParams3);
		linearLayout.addView(scrollView2);
		LinearLayout linearLayout4 = new LinearLayout(this.context);
		linearLayout4.setOrientation(0);
		linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		scrollView2.addView(linearLayout4);
		// The preview and image card go into inherited fields because setUserWork and saveWork use
		// them later.
		this.defaultModel = new SkinPreviewView(this.context);
		linearLayout4.addView(this.defaultModel);
		this.imageCard = new SkinImageCard(this.context);
		linearLayout4.addView(this.imageCard);
		// Component views are added below the editor card in this order; saveWork and setUserWork
		// find them again by class, not by a stored reference.
		ComponentList idComponent = new ComponentList(this.context, 0);
		this.contentContainer.addView(idComponent);

		FoilComponent foilComponent = new FoilComponent(getContext());
		this.contentContainer.addView(foilComponent);
		MaterialComponent materialComponent = new MaterialComponent(getContext());
		this.contentContainer.addView(materialComponent);
		EffectsComponent effectsComponent = new EffectsComponent(getContext());
		this.contentContainer.addView(effectsComponent);
		RecipeResultComponent recipeResultComponent = new RecipeResultComponent(getContext());
		this.contentContainer.addView(recipeResultComponent);
	}

	@Override
	public final void saveWork() {
		// The base save runs first, then the image card saves its images, before any component
		// value is read.
		super.saveWork();
		this.imageCard.saveImages();
		// The protection value is cast to int, so 3.7 is written as 3.
		ProtectionComponent protectionComponent = findChildByClass(ProtectionComponent.class);
		{
			ArmorState armorState = this.armorState;
			JsonObject value2 = new JsonObject();
			value2.addProperty("protection", (int)protectionComponent.getValue());
			armorState.behaviorComponents.add("minecraft:armor", value2);
		}

		DurabilityComponent durabilityComponent = findChildByClass(DurabilityComponent.class);
		{
			ArmorState armorState = this.armorState;
			JsonObject value2 = new JsonObject();
			// Max durability is truncated the same way, and a fixed damage chance range of min 8,
			// max 10 is written beside it.
			value2.addProperty("max_durability", (int)durabilityComponent.getValue());

			JsonObject damageChance = new JsonObject();
			damageChance.addProperty("min", 8);
			int max = 10;
			damageChance.addProperty("max", max);
			value2.add("damage_chance", damageChance);
			armorState.behaviorComponents.add("minecraft:durability", value2);
		}


		KnockbackComponent knockbackComponent = findChildByClass(KnockbackComponent.class);
		{
			ArmorState armorState = this.armorState;
			JsonObject value2 = new JsonObject();
			// The knockback value is written without a cast, under a key named protection inside
			// the knockback resistance entry.
			value2.addProperty("protection", knockbackComponent.getValue());
			armorState.behaviorComponents.add("minecraft:knockback_resistance", value2);
		}


		// This block decides functionCommand; later steps read it to choose whether to add the
		// item tag, write the player entity and fill the controller's on_entry.
		EffectsComponent effectsComponent = findChildByClass(EffectsComponent.class);
		if(effectsComponent != null) {
			String relativePathFormat = "%s/%s_%s_effect.mcfunction";
			Path path = AddonPaths.getEffectFunctionPath((CAUserWork)armorState.work);
			Object[] args = {"functions","skinscraft",((CAUserWork)armorState.work).objectIdentifier };
			// The relative name is functions/<prefix>_<objectIdentifier>_effect.mcfunction,
			// normalized through Paths. This is the name added to or removed from the work's
			// behavior files.
			String relativePathName = Paths.get(String.format(relativePathFormat, args)).toString();
			int effectsSize = effectsComponent.effects.size();
			// With at least one effect, the old file is deleted and rewritten. With none, the
			// command is cleared and both the file and its registration are removed.
			if (effectsSize > 0) {
				AddonPaths.deleteFile(path);
				AddonPaths.ensureParentDirectories(path);

				ArrayList<String> lines = new ArrayList<>();
				// Entries that are not objects are skipped. Each object needs effect, duration and
				// amplifier primitives; for example effect x, duration 30, amplifier 1 gives the
				// line effect @s x 30 1 true.
				for (JsonElement element : effectsComponent.effects) {
					if (!(element instanceof JsonObject)) {
						continue;
					}
					JsonObject obj = element.getAsJsonObject();
					lines.add(String.format("effect @s %s %s %s true\n", obj.getAsJsonPrimitive("effect").getAsString(), obj.getAsJsonPrimitive("duration").getAsInt(), obj.getAsJsonPrimitive("amplifier").getAsInt()));
				}
				AddonPaths.writeLinesToFile(path, lines);

				// The command names the function by its file name, without the folder or the
				// extension.
				armorState.functionCommand = String.format("/function %s_%s_effect", "skinscraft", ((CAUserWork)armorState.work).objectIdentifier);
				((CAUserWork)armorState.work).addAddonBehaviorFile(relativePathName);
			} else {
				armorState.functionCommand = null;

				((CAUserWork)armorState.work).removeAddonBehaviorFile(relativePathName);
				AddonPaths.deleteFile(path);
			}
		}else{
			// Without an effects component, the same cleanup as the empty-effects case runs, with
			// the path taken from userWork, so no function file stays registered.
			armorState.functionCommand = null;
			Path path = AddonPaths.getEffectFunctionPath(userWork);
			Object[] args = new Object[]{"functions","skinscraft",userWork.objectIdentifier };
			String relativePathName = String.format("%s/%s_%s_effect.mcfunction", args);
			Path relativePath = Paths.get(relativePathName);
			relativePathName = relativePath.toString();
			CAUserWork work = (CAUserWork)armorState.work;
			work.removeAddonBehaviorFile(relativePathName);
			AddonPaths.deleteFile(path);
		}

		// The material view's choice maps to one render material used for both the default and
		// enchanted slots; a value outside the four cases keeps armor and armor_enchanted.
		MaterialComponent materialComponent = (MaterialComponent) findChildByClass(MaterialComponent.class);
		String defaultMaterial = "armor";
		String enchantedMaterial = "armor_enchanted";

		if(materialComponent != null) {
			ArmorState armorState = this.armorState;
			String newMaterial = null;

			String m = materialComponent.material;
			switch (m){
				case "glow":
					newMaterial = "entity_emissive_alpha";
					break;
				case "opaque":
					newMaterial = "entity";
					break;
				case "translucent":
					newMaterial = "entity_alphablend";
					break;
				case "transparent":
					newMaterial = "entity_alphatest";
					break;
			}
			// For example, translucent sets both slots to entity_alphablend, while an unknown name
			// leaves newMaterial null and the armor defaults stand.
			if(newMaterial !=null && newMaterial.length() > 0 ){
				defaultMaterial = newMaterial;
				enchantedMaterial = newMaterial;
			}
			JsonObject materials = t_2.h("default",defaultMaterial, "enchanted", enchantedMaterial);
			materials  =   JsonBuilder.addAndCreate(armorState.resourceDefinition,"materials",materials,"default",defaultMaterial);
			materials.addProperty("enchanted",enchantedMaterial);
			// The resulting materials object goes onto the player resource; the else branch builds
			// the same object with the armor defaults.
			armorState.playerResource.add("materials",materials);
		}else{

			JsonObject materials = t_2.h("default", defaultMaterial, "enchanted", enchantedMaterial);
			materials  =   JsonBuilder.addAndCreate(armorState.resourceDefinition,"materials",materials,"default",defaultMaterial);
			materials.addProperty("enchanted",enchantedMaterial);
			armorState.playerResource.add("materials",materials);
		}

		// Foil stays in behaviorComponents only while the switch is on; a missing component or an
		// off switch removes any earlier foil entry.
		FoilComponent foilComponent = (FoilComponent) findChildByClass(FoilComponent.class);
		if(foilComponent != null) {
			ArmorState armorState = this.armorState;
			if(foilComponent.getSwitchOn()){
				armorState.behaviorComponents.addProperty("minecraft:foil", true);
			}else{
				armorState.behaviorComponents.remove("minecraft:foil");
			}
		}else{

			this.armorState.behaviorComponents.remove("minecraft:foil");
		}




		// The language file, give function and item texture JSON are written from userWork before
		// the item behavior file.
		SkinscraftUtils.writeLanguageFile(userWork);


		SkinscraftUtils.writeGiveFunction(userWork);


		SkinscraftUtils.writeItemTextureJson(userWork);

		// The item behavior file is deleted if present and its folders are made, so the write
		// below starts from nothing.
		Path itemPath = AddonPaths.getItemBehaviorPath(userWork);
		if(AddonPaths.isRegularFile(itemPath)){
			AddonPaths.deleteFile(itemPath);
		}

		AddonPaths.ensureParentDirectories(itemPath);

		ArmorState armorState = this.armorState;
		JsonObject creativeCategory = new JsonObject();
		// The wearable entry gets parent itemGroup.name.<layer name> and slot slot.armor.<slot>.
		creativeCategory.addProperty("parent", String.format("%s%s", "itemGroup.name.", armorState.getLayerName()));

		creativeCategory = s0_2.c(armorState.behaviorComponents,"minecraft:creative_category",creativeCategory);
		creativeCategory.addProperty("slot", String.format("slot.armor.%s", armorState.getSlot()));
		armorState.behaviorComponents.add("minecraft:wearable", creativeCategory);
		JsonObject component = new JsonObject();
		// The enchantable value is fixed at 10, and its slot is armor_ followed by the slot name.
		int value = 10;
		component.addProperty("value", value);
		component.addProperty("slot", String.format("armor_%s", armorState.getSlot()));

		component = s0_2.c(armorState.behaviorComponents,"minecraft:enchantable",component);
		component.addProperty("texture", armorState.getIdentifier());

		armorState.behaviorComponents.add("minecraft:icon", component);
		// Fixed item properties: stack size 1, an empty display name object and mining speed 5.
		armorState.behaviorComponents.addProperty("minecraft:max_stack_size", 1);
		armorState.behaviorComponents.add("minecraft:display_name", new JsonObject());
		armorState.behaviorComponents.addProperty("minecraft:mining_speed", 5);
		// The width of the bitmap decoded from the bullet texture path sets the hand render scale;
		// when decoding fails, scale 1 is used.
		Path texturePath = AddonPaths.getBulletTexturePath((CAUserWork) armorState.work);
		Bitmap bitmap = BitmapFactory.decodeFile(texturePath.toString());

		// Hand render scale shrinks for textures wider than 16 px
		float textureScale = bitmap != null ? (float)bitmap.getWidth() / 16.0f : 1.0f;
		// With a 32px-wide texture the scale is 2, so third person uses 0.05 and first person
		// 0.019 on all three axes; a 16px texture keeps 0.1 and 0.038.
		float thirdPersonScale = 0.1f / textureScale;
		float firstPersonScale = 0.038f / textureScale;
		JsonArray arrayValue = new JsonArray();
		arrayValue.add(thirdPersonScale);
		arrayValue.add(thirdPersonScale);
		arrayValue.add(thirdPersonScale);


		JsonObject scalle = new JsonObject();
		scalle.add("scale", arrayValue);
		JsonArray arrayValue2 = new JsonArray();
		arrayValue2.add(firstPersonScale);
		arrayValue2.add(firstPersonScale);
		arrayValue2.add(firstPersonScale);


		JsonObject firstPersonScaleObject = new JsonObject();
		firstPersonScaleObject.add("scale", arrayValue2);

		JsonObject object = new JsonObject();

		object.add("third_person", scalle);
		object.add("first_person", firstPersonScaleObject);

		// The off hand reuses the same scale objects as the main hand, so both hands render at the
		// same size.
		JsonObject object2 = new JsonObject();
		object2.add("third_person", scalle);
		object2.add("first_person", firstPersonScaleObject);
		JsonObject object3 = new JsonObject();
		object3.add("main_hand", object);
		object3.add("off_hand", object2);

		armorState.behaviorComponents.add("minecraft:render_offsets",object3);

		// The tag named tag:<objectIdentifier> is what the controller's transition query looks for
		// in the armor slot when effects exist.
		if (armorState.functionCommand != null) {
			String tag = String.format("tag:%s", ((CAUserWork) armorState.work).objectIdentifier);
			armorState.behaviorComponents.add(tag, new JsonObject());
		}

		// The item file has format 1.16.100, a description with category Equipment and the
		// identifier, and the accumulated components.
		JsonObject description = b_2.c("category", "Equipment");
		description.addProperty("identifier", armorState.getIdentifier());
		JsonObject itemJsonObject = new JsonObject();
		itemJsonObject.add("components", armorState.behaviorComponents);
		itemJsonObject.add("description", description);
		JsonObject object1 = new JsonObject();
		object1.addProperty("format_version", "1.16.100");
		object1.add("minecraft:item", itemJsonObject);
		JsonFileWriter.write(object1,itemPath);

		// Registers the item template path on the work so that the add-on includes the file.
		Path relativePath = AddonPaths.getItemTemplatePath(userWork);
		String itemName = relativePath.toString();
		userWork.addAddonBehaviorFile(itemName);
		// The player entity path is <addon directory>/behaviors/entities/player.json.
		String playerFilePath = String.format("%s/%s/%s/%s.json", StoragePaths.getDirectory(userWork.addonDirectory).toString(), "behaviors", "entities", "player");
		Path playerPath = Paths.get(playerFilePath);
		JsonObject playerJson;
		// Without effects, the player JSON stays empty and is neither written nor registered
		// below.
		if (armorState.functionCommand == null) {
			playerJson = new JsonObject();
		} else {
			StringBuilder builder = new StringBuilder();

			// The scripts map an armor-set entry to
			// controller.animation.<prefix>_<objectIdentifier>, and animate lists
			// <objectIdentifier>_armor_set, so the player runs the controller written further
			// down.
			String partHead = b_2.h(builder, ((CAUserWork) armorState.work).objectIdentifier, "_armor_set");
			JsonObject scripts = new JsonObject();
			scripts.addProperty(partHead, String.format("controller.animation.%s_%s", "skinscraft", ((CAUserWork) armorState.work).objectIdentifier));
			scripts =   s0_2.c(armorState.description, "animations", scripts);
			JsonArray list = new JsonArray();
			list.add(String.format("%s_armor_set", ((CAUserWork) armorState.work).objectIdentifier));

			scripts.add("animate", list);
			armorState.description.add("scripts", scripts);
			// A format version the state already holds is kept; only null falls back to 1.11.
			String currentVersion = armorState.formatVersion;
			armorState.formatVersion = currentVersion != null ? currentVersion : "1.11";

			playerJson = new JsonObject();
			playerJson.addProperty("format_version", armorState.formatVersion);
			JsonObject object4 = new JsonObject();
			// The player entity carries the state's description, components, component groups and
			// events.
			object4.add("description", armorState.description);
			object4.add("components", armorState.components);
			object4.add("component_groups", armorState.componentGroups);
			object4.add("events", armorState.events);
			playerJson.add("minecraft:entity", object4);
		}

		if (armorState.functionCommand != null) {
			AddonPaths.ensureParentDirectories(playerPath);
			JsonFileWriter.write(playerJson, playerPath);

			String relativePath2 = String.format("%s/%s.json", "entities", "player");
			userWork.addAddonBehaviorFile(relativePath2);
		}

		// The controller file is deleted and rebuilt on every save, whether or not there are
		// effects.
		Path animationContPath = AddonPaths.getAnimationControllerPath(userWork);
		if (AddonPaths.isRegularFile(animationContPath)) {
			AddonPaths.deleteFile(animationContPath);
		}

		AddonPaths.ensureParentDirectories(animationContPath);

		ArmorState armorState3 = this.armorState;

		String slot = armorState3.getSlot();
		JsonArray on_entry = new JsonArray();
		String transitionQuery;
		// With effects, on_entry runs the function command and the query tests the armor slot for
		// the item's tag. Without effects, on_entry is an empty array and the query tests the
		// equipped item name while the item is in use.
		if (armorState3.functionCommand != null) {
			on_entry.add(armorState3.functionCommand);
			CAUserWork ca = (CAUserWork)armorState3.work;
			transitionQuery = JsonFileWriter.format("query.equipped_item_any_tag('slot.armor.%s','%s')", slot, ca.objectIdentifier);
		} else {
			transitionQuery = JsonFileWriter.format("query.get_equipped_item_name=='%s' && query.is_using_item", ((CAUserWork)armorState3.work).objectIdentifier);
		}
// 转换为JSON字符串
		String json = JsonFileWriter.toJson(on_entry);

		// Text template for the controller: "default" and "walking" states that run on_entry and switch to each other
		String template = String.join(
				"\n",
				"{",
				"%s : {",
				"%s : {",
				"%s : {",
				"%s : {",
				"%s : %s,",
				"%s : [ { %s : \"(1.0)\" } ]",
				"},",
				"%s : {",
				"%s : %s,",
				"%s : [ { %s : %s } ]",
				"}",
				"}",
				"}",
				"},",
				"%s : \"1.10.0\"",
				"}"
		);	String content = String.format(
				template,
				"animation_controllers",
				"controller.animation." + "skinscraft" + "_" + ((CAUserWork) armorState3.work).objectIdentifier,
				"states",
				"default",
				"on_entry",
				json,
				"transitions",
				"walking",
				"walking",
				"on_entry",
				json,
				"transitions",
				"default",
				transitionQuery,
				"format_version"
		);
		// In the filled template, default moves to walking on the constant (1.0), walking returns
		// to default on transitionQuery, and the format version is 1.10.0; the text is parsed
		// before it is written.
		JsonFileWriter.write(JsonFileWriter.parse(content), animationContPath);

		Path animationRelativePath = AddonPaths.getRelativeAnimationControllerPath(userWork);
		String animationRelativeName = animationRelativePath.toString();
		userWork.addAddonBehaviorFile(animationRelativeName);
		// The item attachable is deleted if present, its folders are made, and then it is
		// rewritten.
		Path attachablePath = AddonPaths.getAttachablePath(userWork);
		if (AddonPaths.isRegularFile(attachablePath)) {
			AddonPaths.deleteFile(attachablePath);
		}

		AddonPaths.ensureParentDirectories(attachablePath);

		ArmorState armorState2 = this.armorState;

		JsonObject textures2 = new JsonObject();
		// The default and enchanted textures both use the state's texture path.
		textures2.addProperty("default", armorState2.getTexturePath());
		textures2.addProperty("enchanted", armorState2.getTexturePath());
		JsonObject textures1 =   s0_2.c(armorState2.resourceDefinition, "textures", textures2);

		// The geometry name is geometry.<objectIdentifier>.
		textures1.addProperty("default", String.format("%s.%s", "geometry", ((CAUserWork)armorState2.work).objectIdentifier));
		armorState2.resourceDefinition.add("geometry", textures1);
		armorState2.resourceDefinition.addProperty("identifier", armorState2.getIdentifier());

		JsonArray jsonArray = new JsonArray();
		jsonArray.add("controller.render.armor");
		armorState2.resourceDefinition.add("render_controllers", jsonArray);
		JsonObject str=  new JsonObject();
		// The render controller is controller.render.armor, and parent_setup hides the layer by
		// setting variable.<layer>_layer_visible to 0.0.
		str.addProperty("parent_setup", String.format("variable.%s_layer_visible = 0.0;", armorState2.getLayerName()));


		str =   JsonBuilder.addAndCreate(armorState2.resourceDefinition, "scripts", str, "format_version", "1.8.0");

		JsonObject attachable = new JsonObject();
		attachable.add("description", armorState2.resourceDefinition);
		str.add("minecraft:attachable", attachable);
		JsonFileWriter.write(str,attachablePath);



		Path resourcePath = AddonPaths.getRelativeAttachablePath(userWork);
		String resourceName = resourcePath.toString();
		// The attachable is registered as a resource file, not a behavior file.
		userWork.addAddonResourceFile(resourceName);
		Path attachablePlayerPath = AddonPaths.getAttachablePlayerPath(userWork);
		if (AddonPaths.isRegularFile(attachablePlayerPath)) {
			AddonPaths.deleteFile(attachablePlayerPath);
		}

		AddonPaths.ensureParentDirectories(attachablePlayerPath);

		ArmorState armorState4 = this.armorState;

		JsonArray render_controllers = new JsonArray();
		render_controllers.add("controller.render.armor");
		armorState4.playerResource.add("render_controllers", render_controllers);

		JsonObject geometry = new JsonObject();

		geometry.addProperty("default", String.format("%s.%s", "geometry", ((CAUserWork)armorState4.work).objectIdentifier));
		armorState4.playerResource.add("geometry", geometry);
		// The player attachable mirrors the item one, with identifier <identifier>.player and the
		// same geometry name.
		armorState4.playerResource.addProperty("identifier", String.format("%s.player", armorState4.getIdentifier()));
		JsonObject textures_1 = new JsonObject();

		textures_1.addProperty("default", armorState4.getTexturePath());
		textures_1.addProperty("enchanted", armorState4.getTexturePath());
		JsonObject textures = s0_2.c(armorState4.playerResource, "textures", textures_1);
		textures.addProperty("parent_setup", String.format("variable.%s_layer_visible = 0.0;", armorState4.getLayerName()));
		JsonObject scripts = s0_2.c(armorState4.playerResource, "scripts", textures);
		// The script entry is keyed by the item identifier, and its condition is that the owner is
		// the player.
		scripts.addProperty(armorState4.getIdentifier(), "query.owner_identifier == 'minecraft:player'");
		JsonObject item = JsonBuilder.addAndCreate(armorState4.playerResource, "item", scripts, "format_version","1.10.0");
		JsonObject minecraftAttachable = new JsonObject();
		minecraftAttachable.add("description", armorState4.playerResource);
		item.add("minecraft:attachable", minecraftAttachable);
		JsonFileWriter.write(item, attachablePlayerPath);

		// The registered name is attachables/<prefix>_<objectIdentifier>.player.json.
		String playerFileA = Paths.get(String.format("%s/%s_%s.player.json", "attachables", "skinscraft", userWork.objectIdentifier)).toString();
		userWork.addAddonResourceFile(playerFileA);


		RecipeResultComponent recipeResultComponent = findChildByClass(RecipeResultComponent.class);
		// A recipe is written only when its info holds more than one entry. A map with a single
		// entry counts as no recipe, so the recipe file is deleted and unregistered.
		if (recipeResultComponent != null && recipeResultComponent.getRecipe_info() != null
				&& recipeResultComponent.getRecipe_info().size() > 1) {
			CAUserWork work = userWork;
			// Saving a recipe marks the work as shaped and points the result at this item's
			// converted ID.
			work.recipeType = CARecipeType.CARecipeTypeShaped;
			recipeResultComponent.resultModel.gameID = SkinscraftUtils.toSkinscraftId(work.objectIdentifier);
			SkinscraftUtils.writeRecipe(userWork,recipeResultComponent.getRecipe_info());
		} else {
			Path recipePath = AddonPaths.getRecipeFilePath(userWork);

			if(AddonPaths.isRegularFile(recipePath)){
				AddonPaths.deleteFile(recipePath);
			}

			String recipeJsonPath = AddonPaths.getRecipeResourcePath(userWork).toString();
			userWork.removeAddonBehaviorFile(recipeJsonPath);
		}
	}

	@Override
	public final boolean isSaveAllowed() {
		IdComponent itemIDComponent = (IdComponent)this.findChildByClass(IdComponent.class);
		// The ID view is committed and must give a non-empty ID. The ID is copied to the work
		// before the name is checked, so a failed name check still leaves the new ID on the work.
		itemIDComponent.commit();

		String uniqueId = itemIDComponent.getUniqueIdentifier();
		if (uniqueId !=null && uniqueId.length() != 0) {
			this.userWork.objectIdentifier = uniqueId;
			NameComponent nameComponent = (NameComponent)this.findChildByClass(NameComponent.class);
			nameComponent.commit();
			String name = nameComponent.getText();
			// The committed name goes through a conversion before the empty check; a null or empty
			// result shows the add-name toast and blocks saving.
			String name2 = d_2.Y(name);
			if (name2 !=null && name2.length() != 0) {
				this.userWork.objectName = name2;
				// The title is filled from the name only when it is empty, so a title the user
				// already set is kept.
				if (this.userWork.title ==null || this.userWork.title.length() == 0) {
					this.userWork.title = name2;
				}

				return true;
			} else {
				DisplayUtils.showToast(this.getContext(), this.context.getString(R.string.please_add_a_name));
				return false;
			}
		} else {
			DisplayUtils.showToast(this.getContext(), this.context.getString(R.string.please_add_an_id));
			return false;
		}
	}

	@Override
	public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
		// Other broadcast actions are ignored.
		if (CABroadcast.Action.BehaviorItemSelected == action) {
			CAComponentsType componentsType = (CAComponentsType)intent.getSerializableExtra("componentsType");
			RecipeResultComponent recipeResultComponent;
			MaterialComponent materialComponent;
			FoilComponent foilComponent;
			EffectsComponent effectsComponent ;
			// Each selected type appends a new component at the end of the container; any other
			// type appends nothing, but the refresh is still scheduled.
			if (componentsType == CAComponentsType.CAComponentsTypeRecipe) {
				 recipeResultComponent = new RecipeResultComponent(getContext());
				this.contentContainer.addView(recipeResultComponent);


				// A new recipe component shows the preview's thumbnail and title as its result.
				if(defaultModel !=null){
					recipeResultComponent.setRecipeResultImage(defaultModel.getThumbnailImage());
					recipeResultComponent.setRecipeResultTitle(defaultModel.getTitleContent());
				}
			}else  if (componentsType == CAComponentsType.CAComponentsTypeMaterials) {
				 materialComponent = new MaterialComponent(getContext());
				this.contentContainer.addView(materialComponent);
			}  else if (componentsType == CAComponentsType.CAComponentsTypeFoil) {
				 foilComponent = new FoilComponent(getContext());
				this.contentContainer.addView(foilComponent);
			}else if (componentsType == CAComponentsType.CAComponentsTypeSpellEffects) {
				 effectsComponent = new EffectsComponent(getContext());
				this.contentContainer.addView(effectsComponent);
			}
			this.scheduleRefresh();
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration here pairs with removal on detach, so broadcasts reach onAction only while
		// the view is in a window.
		CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.BehaviorItemSelected);
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.BehaviorItemSelected);
	}

	@Override
	public void setUserWork(CAUserWork userWork) {
		super.setUserWork(userWork);
		// The state is built from the work before anything reads it; saveWork depends on this.
		armorState = new ArmorState((CAUserWork) userWork);


		defaultModel.setUserWork(userWork);
		// The preview gets the template that matches the work, and the new-item branch below reads
		// that template's name.
		defaultModel.setTemplateModel(TemplateRegistry.INSTANCE.findTemplate(userWork));

		imageCard.setUserWork(userWork);
		imageCard.setTitleContent("Item");

		IdComponent idComponent = (IdComponent) findChildByClass(IdComponent.class);
		NameComponent nameComponent = (NameComponent) findChildByClass(NameComponent.class);
		// Existing work shows its stored ID in converted form, replaced by a freshly generated
		// armor ID when regeneration is requested, along with its stored name. New work gets a
		// generated ID and the template's name.
		if (armorState.existing) {
			idComponent.setUniqueIdentifier(SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier));
			if(userWork.regenerateObjectIdentifier){
				idComponent.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("armor"));
			}
			nameComponent.setText(((CAUserWork) userWork).objectName);
		} else {
			String identifier = SkinscraftUtils.generateIdentifier("armor");
			idComponent.setUniqueIdentifier(identifier);
			nameComponent.setText(defaultModel.getTemplateModel().getName());
		}

		setArmorComponentsVisible(armorState);
		RecipeResultComponent recipeResultComponent = findChildByClass(RecipeResultComponent.class);

		defaultModel.callback = new ActionCallback(this, 10);

		// A stored shaped recipe, when found, restores its result model and info into the recipe
		// view, so a later save writes it again.
		Map recipeInfo = SkinscraftUtils.getShapedRecipe((CAUserWork)userWork);
		boolean hasRecipe = recipeInfo !=null;
		if (hasRecipe) {
			recipeResultComponent.resultModel = (CAGameItemModel)recipeInfo.get("result");
			recipeResultComponent.setRecipe_info(recipeInfo);

		}
		if(defaultModel !=null){
			recipeResultComponent.setRecipeResultImage(defaultModel.getThumbnailImage());
			recipeResultComponent.setRecipeResultTitle(defaultModel.getTitleContent());
		}

	}

	/**
	 * Forwards the state unchanged to the inherited applyToItems.
	 */
	public final void setArmorComponentsVisible(ArmorState state) {
		applyToItems(state);
	}
}
