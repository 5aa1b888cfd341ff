/*
 * Builds an Android editor screen for a custom item and, on save, turns the state of its component
 * views into behavior-pack JSON. The constructor lays out a heading, a preview card and a set of
 * component views. onAction appends more views when a BehaviorItemSelected broadcast arrives, and
 * the listener is registered only between attach and detach. setUserWork creates the shared
 * definition model, fills the ID and name fields and loads any stored recipe. isSaveAllowed checks
 * the ID and name and copies them into the work. saveWork then reads every component into
 * definition and writes the item file, the player entity file and the recipe file.
 */
package item.editor;

import static androidx.lifecycle.TextStyleUtils.applyFont;
import static util.DisplayUtils.dp;
import static util.DisplayUtils.showToast;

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

import androidx.activity.DimensionCalc;
import androidx.activity.JsonFactory;
import util.JsonHelper;

import app.addon.view.AddonBehaviorView;
import app.component.item.ComponentList;
import app.data.EntityBehaviorModel;
import app.download.TemplateRegistry;
import app.entity.definition.SkinscraftUtils;
import app.ui.NumberInputView;
import app.ui.SwitchView;
import app.ui.MultiPickerView;
import app.ui.RecipeGridView;
import app.ui.SkinPreviewView;
import app.ui.recipe.DamageComponent;
import app.ui.recipe.DiggerComponent;
import app.ui.recipe.DurabilityComponent;
import app.ui.recipe.SpellEffectsComponent;
import app.ui.recipe.FoilComponent;
import app.ui.recipe.HealthComponent;
import app.ui.recipe.SpeedComponent;
import app.ui.recipe.NameComponent;
import app.ui.recipe.OnHurtMobComponent;
import app.ui.recipe.RecipeResultComponent;
import app.ui.recipe.TypeComponent;
import app.ui.recipe.IdComponent;
import app.ui.recipe.UseOnBlocksView;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

import aws.smithy.kotlin.runtime.auth.awssigning.ErrorReporter;

import com.amplifyframework.devmenu.ButtonClickListener;
import com.applovin.exoplayer2.callbacks.PreviewListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.broadcast.CABroadcast.Action;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import preview.ItemPreview;
import app.ui2.CardOutlineProvider;
import ui.RoundOutlineProvider;

/**
 * Editor view that is also a broadcast listener, so other screens can add component views to it
 * while it is shown; the JSON it writes is collected in the public definition field.
 */
public final class ItemComponentsView
extends AddonBehaviorView
implements CABroadcast.ActionListener
{
	/**
	 * Zero. It serves as the index of the first picked entry, as the literal value 0, and as the
	 * base of DEFAULT_TYPE + 1, which gives 1 for the cooldown duration, stack size and mining
	 * speed.
	 */
	public static final int DEFAULT_TYPE = 0;
	
	/**
	 * Item and player JSON model being edited. setUserWork replaces it for each work, and saveWork
	 * adds and removes keys on this same object, so one save's changes stay in place until
	 * setUserWork runs again.
	 */
	public EntityBehaviorModel definition;
	
	/**
	 * Adds views to contentContainer from top to bottom: a rounded heading, the editor card
	 * holding the preview, a component list and six component views. Only the views are created
	 * here; the ID, name and recipe values are filled in later by setUserWork.
	 */
	public ItemComponentsView(Context context) {
		super(context);
		
		/* Heading */
		RelativeLayout heading = new RelativeLayout(this.context);
		heading.setBackgroundColor(this.context.getColor(R.color.bg_card));
		heading.setClipToOutline(true);
		heading.setOutlineProvider(new RoundOutlineProvider());
		heading.setOnClickListener(new ButtonClickListener(this, 29));
		// -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT values, so the heading spans
		// the full width at a fixed height of 48 dp, inset 10 dp on the left, right and top.
		RelativeLayout.LayoutParams headingParams = new RelativeLayout.LayoutParams(-1, dp(48));
		headingParams.leftMargin = dp(10);
		headingParams.rightMargin = dp(10);
		headingParams.topMargin = dp(10);
		contentContainer.addView(heading, headingParams);
		
		/* Heading title */
		LinearLayout labelLayout = new LinearLayout(this.context);
		labelLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-2, -1);
		labelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		heading.addView(labelLayout, labelParams);
		
		/* Label view */
		TextView labelView = new TextView(this.context);
		// The label and the help icon share one horizontal row that is centred in the heading, so
		// the icon sits directly after the text rather than at the edge.
		applyFont(CATypefaceUtils.Font.Baloo2SemiBold, labelView, 2,
			13.0F, this.context, R.color.text_b2);
		labelView.setGravity(Gravity.CENTER);
		labelView.setText(this.context.getString(R.string.turn_on_experiments_to_use));
		LinearLayout.LayoutParams labelViewParams = new LinearLayout.LayoutParams(-2, -2);
		labelViewParams.topMargin = dp(14);
		labelViewParams.bottomMargin = dp(13);
		labelLayout.addView(labelView, labelViewParams);
		
		/* Help icon */
		ImageView iconView = new ImageView(this.context);
		iconView.setAdjustViewBounds(true);
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		iconView.setImageResource(R.mipmap.system_icon_help_18);
		LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(-2, -2);
		iconViewParams.topMargin = dp(15);
		iconViewParams.bottomMargin = dp(15);
		iconViewParams.leftMargin = dp(4);
		labelLayout.addView(iconView, iconViewParams);
		
		/* Card */
		LinearLayout itemCard = new LinearLayout(this.context);
		itemCard.setOrientation(LinearLayout.VERTICAL);
		itemCard.setBackgroundColor(this.context.getColor(R.color.bg_card));
		itemCard.setClipToOutline(true);
		itemCard.setOutlineProvider(new CardOutlineProvider());
		// The card has a fixed height of 193 dp, which holds the 40 dp title bar and the scrolling
		// preview row beneath it.
		LinearLayout.LayoutParams itemCardParams = new LinearLayout.LayoutParams(-1, dp(193));
		itemCardParams.leftMargin = dp(11);
		itemCardParams.rightMargin = dp(11);
		itemCardParams.topMargin = dp(10);
		contentContainer.addView(itemCard, itemCardParams);
		
		/* Card title */
		TextView cardTitle = new TextView(this.context);
		applyFont(CATypefaceUtils.Font.Baloo2Bold, cardTitle, 2,
			15.0F, this.context, R.color.text_w1);
		cardTitle.setBackgroundColor(this.context.getColor(R.color.bg_card_title));
		cardTitle.setGravity(Gravity.CENTER);
		cardTitle.setPadding(dp(12), dp(8), dp(299), dp(8));
		cardTitle.setText(this.context.getString(R.string.editor));
		itemCard.addView(cardTitle, new LinearLayout.LayoutParams(-1, dp(40)));
		
		/* Previews view */
		HorizontalScrollView scroller = new HorizontalScrollView(this.context);
		scroller.setOverScrollMode(View.OVER_SCROLL_NEVER);
		scroller.setHorizontalScrollBarEnabled(false);
		LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(-1, -1);
		childParams.topMargin = dp(10);
		childParams.leftMargin = dp(10);
		scroller.setLayoutParams(childParams);
		itemCard.addView(scroller);
		
		/* Laying out */
		LinearLayout linearLayout = new LinearLayout(this.context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		scroller.addView(linearLayout);
		
		/* Previews */
		linearLayout.addView(defaultModel = new SkinPreviewView(this.context));
		
		ComponentList components = new ComponentList(this.context, 1);
		contentContainer.addView(components);
		
		// One view of each of these kinds is added up front; onAction can add further instances of
		// the same classes.
		FoilComponent foilComponent = new FoilComponent(getContext());
		contentContainer.addView(foilComponent);
		UseOnBlocksView useOnBlocksComponent = new UseOnBlocksView(getContext());
		contentContainer.addView(useOnBlocksComponent);
		DiggerComponent diggerComponent = new DiggerComponent(getContext());
		contentContainer.addView(diggerComponent);
		OnHurtMobComponent onHurtMobComponent = new OnHurtMobComponent(getContext());
		contentContainer.addView(onHurtMobComponent);
		SpellEffectsComponent spellEffectsComponent = new SpellEffectsComponent(getContext());
		contentContainer.addView(spellEffectsComponent);
		RecipeResultComponent recipeComponent = new RecipeResultComponent(getContext());
		contentContainer.addView(recipeComponent);
	}
	
	/**
	 * Copies each component's state into definition and then writes the output files. Each
	 * optional section either writes its key or removes it, so a component that is now empty or
	 * switched off also clears a value left by an earlier save. The order matters: the item file
	 * is written only after all item components are set, and the player file stores currentGroup,
	 * which the health, speed and spell-effect sections fill first.
	 */
	@Override
	public final void saveWork() {
		super.saveWork();
		
		/* Damage */
		DamageComponent componentDamage = findChildByClass(DamageComponent.class);
		NumberInputView damageRef = componentDamage;
		EntityBehaviorModel definitionRef = definition;
		int damageValue = (int) damageRef.getValue();
		definitionRef.itemComponents.addProperty("minecraft:damage", damageValue);
		
		/* Durability */
		DurabilityComponent componentDurability = findChildByClass(DurabilityComponent.class);
		NumberInputView durabilityRef = componentDurability;
		EntityBehaviorModel definitionRef2 = definition;
		int durabilityValue = (int) durabilityRef.getValue();
		// Unlike damage, durability is nested: an input of 250 becomes an object whose
		// max_durability is 250.
		JsonObject durabilityParams = new JsonObject();
		durabilityParams.addProperty("max_durability", durabilityValue);
		definitionRef2.itemComponents.add("minecraft:durability", durabilityParams);
		
		/* Health */
		HealthComponent componentHealth = findChildByClass(HealthComponent.class);
		NumberInputView healthRef = componentHealth;
		EntityBehaviorModel definitionRef3 = definition;
		int healthValue = (int) healthRef.getValue();
		// Health goes into currentGroup rather than itemComponents, so it ends up in the player
		// entity's component group named after the item. Both value and max come from the one
		// input: 30 gives value 30 and max 30.
		JsonObject healthParams = new JsonObject();
		healthParams.addProperty("value", healthValue);
		healthParams.addProperty("max", healthValue);
		definitionRef3.currentGroup.add("minecraft:health", healthParams);
		
		/* Speed */
		SpeedComponent componentSpeed = findChildByClass(SpeedComponent.class);
		NumberInputView speedRef = componentSpeed;
		EntityBehaviorModel definitionRef4 = definition;
		// Speed is not cast to int, so a fractional value such as 0.15 is kept. Like health, it
		// goes into currentGroup and so reaches the player file.
		JsonObject speedParams = new JsonObject();
		speedParams.addProperty("value", speedRef.getValue());
		definitionRef4.currentGroup.add("minecraft:movement", speedParams);
		
		/* Type */
		TypeComponent componentType = findChildByClass(TypeComponent.class);
		MultiPickerView typeRef = componentType;
		EntityBehaviorModel definitionRef5 = definition;
		// Only the first picked entry (index DEFAULT_TYPE, which is 0) is used. For example, a
		// pick of "sword" gives the parent "itemGroup.name.sword". With nothing picked, both keys
		// are removed so an old category does not remain.
		if (typeRef.getPickers().size() > 0) {
			JsonObject categoryParams = JsonFactory.create("parent", String.format("%s%s",
				"itemGroup.name.", typeRef.getPickers().get(DEFAULT_TYPE)));
			JsonObject creative_category = JsonHelper.addObject(definitionRef5.itemComponents,
				"minecraft:creative_category", categoryParams);
			creative_category.addProperty("value", DEFAULT_TYPE);
			creative_category.addProperty("slot", typeRef.getPickers().get(DEFAULT_TYPE));
			definitionRef5.itemComponents.add("minecraft:enchantable",
				creative_category);
		} else {
			definitionRef5.itemComponents.remove("minecraft:creative_category");
			definitionRef5.itemComponents.remove("minecraft:enchantable");
		}
		
		/* Spell effects */
		SpellEffectsComponent componentSpellEffects = findChildByClass(SpellEffectsComponent.class);
		// A null or empty effects array removes the key instead of writing an empty add_effects
		// list. The target is currentGroup, so the effects are written to the player file, not the
		// item file.
		if (componentSpellEffects != null) {
			SpellEffectsComponent speffects1Ref = componentSpellEffects;
			EntityBehaviorModel definitionRef6 = definition;
			JsonArray effects = speffects1Ref.effects;
			if (effects != null && effects.size() > 0) {
				JsonObject spell_effects = new JsonObject();
				spell_effects.add("add_effects", speffects1Ref.effects);
				definitionRef6.currentGroup.add("minecraft:spell_effects", spell_effects);
			} else {
				definitionRef6.currentGroup.remove("minecraft:spell_effects");
			}
		} else {
			definition.currentGroup.remove("minecraft:spell_effects");
		}
		
		/* On hurt mob */
		OnHurtMobComponent componentOnHurtMob = findChildByClass(OnHurtMobComponent.class);
		if (componentOnHurtMob != null) {
			MultiPickerView onHurtMob1Ref = componentOnHurtMob;
			EntityBehaviorModel definitionRef7 = definition;
			if (onHurtMob1Ref.getPickers().size() > 0) {
				// The first picked entry chooses the effect. The first switch maps it to an event
				// name, for example "ice" to "ice_cage", and the second switch puts that event on
				// the weapon or on the on_use component. Any other value matches neither switch,
				// so eventName stays null and no component changes, but the events lookup below
				// still runs.
				String selectedEvent = onHurtMob1Ref.getPickers().get(DEFAULT_TYPE);
				String eventName = null;
				switch (selectedEvent) {
					case "flicker":
						eventName = "teleport";
						break;
						
					case "ice":
						eventName = "ice_cage";
						break;
						
					case "fire":
						eventName = "set_on_fire";
						break;
						
					case "wind":
						eventName = "levitate_target";
						break;
						
					case "lightning":
						eventName = "strike_lightning";
						break;
				}
				
				switch (selectedEvent) {
					// Flicker fires on use instead of on hit. It resets the weapon to an empty
					// object and adds a cooldown whose category is the work's object identifier
					// and whose duration is 1 (DEFAULT_TYPE + 1).
					case "flicker":
						// Triggered on use, with a cooldown
						JsonObject weaponComponent2 = new JsonObject();
						definitionRef7.itemComponents.add("minecraft:weapon", weaponComponent2);
						JsonObject cooldownParams = new JsonObject();
						cooldownParams.addProperty("category", ((CAUserWork) definitionRef7.work).objectIdentifier);
						cooldownParams.addProperty("duration", DEFAULT_TYPE + 1);
						JsonObject cooldownComponent = JsonHelper.addObject(definitionRef7.itemComponents,
							"minecraft:cooldown", cooldownParams);
						JsonObject onUse1 = DimensionCalc.of("event", eventName, "target", "self");
						cooldownComponent.add("on_use", onUse1);
						definitionRef7.itemComponents.add("minecraft:on_use", cooldownComponent);
						break;
						
					// These three effects fire on hitting an entity. Any on_use and cooldown left
					// by an earlier flicker or fire save are removed, so only the hit trigger
					// remains.
					case "ice":
					case "wind":
					case "lightning":
						JsonObject weaponParams1 = new JsonObject();
						JsonObject onHurt1 = DimensionCalc.of("event", eventName, "target", "self");
						weaponParams1.add("on_hurt_entity", onHurt1);
						definitionRef7.itemComponents.add("minecraft:weapon", weaponParams1);
						definitionRef7.itemComponents.remove("minecraft:on_use");
						definitionRef7.itemComponents.remove("minecraft:cooldown");
						break;
						
					// Fire sets the hit event to set_on_fire and also adds an on_use that fires
					// shoot_fireball, behind a cooldown built the same way as flicker's.
					case "fire":
						JsonObject weaponParams2 = new JsonObject();
						JsonObject onHurt2 = DimensionCalc.of("event", eventName, "target", "self");
						weaponParams2.add("on_hurt_entity", onHurt2);
						JsonObject cooldownParams2 = JsonHelper.addObject(definitionRef7.itemComponents,
							"minecraft:weapon", weaponParams2);
						cooldownParams2.addProperty("category", ((CAUserWork) definitionRef7.work).objectIdentifier);
						cooldownParams2.addProperty("duration", DEFAULT_TYPE + 1);
						JsonObject cooldownComponent2 = JsonHelper.addObject(definitionRef7.itemComponents,
							"minecraft:cooldown", cooldownParams2);
						JsonObject onUse = DimensionCalc.of("event", "shoot_fireball", "target", "self");
						cooldownComponent2.add("on_use", onUse);
						definitionRef7.itemComponents.add("minecraft:on_use", cooldownComponent2);
						break;
				}
				
				// The event definitions for the chosen effect are stored in entityRoot. Near the
				// end of this method they are written as the events block of the item file, and
				// that block is skipped when entityRoot is null.
				definitionRef7.entityRoot = TemplateRegistry.INSTANCE.itemTemplates.getEvents(selectedEvent);
			} else {
				// With no selection, the weapon becomes an empty object and on_use, cooldown and
				// the events block are all cleared.
				definitionRef7.entityRoot = null;
				definitionRef7.itemComponents.add("minecraft:weapon", new JsonObject());
				definitionRef7.itemComponents.remove("minecraft:on_use");
				definitionRef7.itemComponents.remove("minecraft:cooldown");
			}
		} else {
			// The same reset runs when no on-hurt view is found.
			EntityBehaviorModel definitionRef7 = definition;
			definitionRef7.entityRoot = null;
			definition.itemComponents.add("minecraft:weapon", new JsonObject());
			definition.itemComponents.remove("minecraft:on_use");
			definition.itemComponents.remove("minecraft:cooldown");
		}
		
		/* Use on blocks */
		UseOnBlocksView componentUseOnBlocks = findChildByClass(UseOnBlocksView.class);
		if (componentUseOnBlocks != null) {
			UseOnBlocksView useOnBlocks1Ref = componentUseOnBlocks;
			EntityBehaviorModel definitionRef8 = definition;
			// Each selected block adds its gameID to the blocks array, in list order. An empty
			// list removes the key.
			ArrayList<CAGameItemModel> modelArray = useOnBlocks1Ref.useonBlocks;
			if (modelArray != null && modelArray.size() > 0) {
				JsonArray modelArray1 = new JsonArray();
				
				for (CAGameItemModel model : modelArray) {
					modelArray1.add(model.gameID);
				}
				
				JsonObject useonParams = new JsonObject();
				useonParams.add("blocks", modelArray1);
				definitionRef8.itemComponents.add("minecraft:use_on", useonParams);
			} else {
				definitionRef8.itemComponents.remove("minecraft:use_on");
			}
		} else {
			definition.itemComponents.remove("minecraft:use_on");
		}
		
		/* Block digger */
		DiggerComponent componentDigger = findChildByClass(DiggerComponent.class);
		if (componentDigger != null) {
			DiggerComponent digger1Ref = componentDigger;
			EntityBehaviorModel definitionRef9 = definition;
			List<String> destroyBlocks = digger1Ref.destroyBlocks;
			// Every listed block shares the single destroySpeed: blocks stone and dirt with speed
			// 5 give two entries, each with speed 5. use_efficiency is written once for the whole
			// component.
			if (destroyBlocks != null && destroyBlocks.size() > 0) {
				JsonArray mainArray = new JsonArray();
				
				for (String destroyedBlock : digger1Ref.destroyBlocks) {
					JsonObject childParams = JsonFactory.create("block", destroyedBlock);
					childParams.addProperty("speed", digger1Ref.destroySpeed);
					mainArray.add(childParams);
				}
				
				JsonObject diggerParams = new JsonObject();
				diggerParams.addProperty("use_efficiency", digger1Ref.useEfficiency);
				diggerParams.add("destroy_speeds", mainArray);
				definitionRef9.itemComponents.add("minecraft:digger", diggerParams);
			} else {
				definitionRef9.itemComponents.remove("minecraft:digger");
			}
		} else {
			definition.itemComponents.remove("minecraft:digger");
		}
		
		/* Foil */
		FoilComponent componentFoil = findChildByClass(FoilComponent.class);
		if (componentFoil != null) {
			SwitchView switchRef = componentFoil;
			EntityBehaviorModel definitionRef10 = definition;
			// Foil is written only as true; switching it off removes the key instead of writing
			// false.
			if (switchRef.getSwitchOn()) {
				definitionRef10.itemComponents.addProperty("minecraft:foil", true);
			} else {
				definitionRef10.itemComponents.remove("minecraft:foil");
			}
		} else {
			definition.itemComponents.remove("minecraft:foil");
		}
		
		/* Finishing up */
		SkinscraftUtils.writeLanguageFile(userWork);
		SkinscraftUtils.writeGiveFunction(userWork);
		SkinscraftUtils.writeItemTextureJson(userWork);
		
		Path itemPath = AddonPaths.getItemBehaviorPath(userWork);
		
		// Any earlier item file is deleted and its parent folders are created if needed, so each
		// save writes the file from scratch.
		if (AddonPaths.isRegularFile(itemPath)) {
			AddonPaths.deleteFile(itemPath);
		}
		
		AddonPaths.ensureParentDirectories(itemPath);
		EntityBehaviorModel itemDefinition = definition;
		JsonObject description = new JsonObject();
		// These values are added on every save whatever the components hold: stack size 1, mining
		// speed 1, hand-equipped, and an icon texture named after the item identifier.
		description.addProperty("category", "Equipment");
		description.addProperty("identifier", itemDefinition.getIdentifier());
		itemDefinition.itemComponents.addProperty("minecraft:can_destroy_in_creative", true);
		itemDefinition.itemComponents.addProperty("minecraft:max_stack_size", DEFAULT_TYPE + 1);
		itemDefinition.itemComponents.addProperty("minecraft:hand_equipped", true);
		JsonObject iconParams = new JsonObject();
		iconParams.addProperty("texture", itemDefinition.getIdentifier());
		itemDefinition.itemComponents.add("minecraft:icon", iconParams);
		itemDefinition.itemComponents.add("minecraft:display_name", new JsonObject());
		itemDefinition.itemComponents.addProperty("minecraft:render_offsets", "miscellaneous");
		itemDefinition.itemComponents.addProperty("minecraft:mining_speed", DEFAULT_TYPE + 1);
		
		// Render offsets are scaled down for textures wider than 16 px
		Bitmap bitmap = BitmapFactory.decodeFile(AddonPaths.getTextureFilePath((CAUserWork) itemDefinition.work).toString());
		float textureScale = 1.0F;
		
		if (bitmap != null) {
			// The scale is width divided by 16. A 32 px texture gives 2, so the first-person scale
			// is 0.038 / 2 = 0.019 and the third-person scale is 0.1 / 2 = 0.05. If the file
			// cannot be decoded, the scale stays 1 and the base values 0.038 and 0.1 are used.
			textureScale = (float) bitmap.getWidth() / 16.0F;
		}
		
		float firstPersonScale = 0.038F / textureScale;
		float thirdPersonScale = 0.1F / textureScale;
		// Each hand gets the same scale on x, y and z. The main hand and off hand share the very
		// same third-person and first-person objects.
		JsonArray thirdPersonScales = new JsonArray();
		thirdPersonScales.add(thirdPersonScale);
		thirdPersonScales.add(thirdPersonScale);
		thirdPersonScales.add(thirdPersonScale);
		JsonObject thirdPersonParams = new JsonObject();
		thirdPersonParams.add("scale", thirdPersonScales);
		JsonArray firstPersonScales = new JsonArray();
		firstPersonScales.add(firstPersonScale);
		firstPersonScales.add(firstPersonScale);
		firstPersonScales.add(firstPersonScale);
		JsonObject firstPersonParams = new JsonObject();
		firstPersonParams.add("scale", firstPersonScales);
		JsonObject mainHandParams = new JsonObject();
		mainHandParams.add("third_person", thirdPersonParams);
		mainHandParams.add("first_person", firstPersonParams);
		JsonObject offHandParams = new JsonObject();
		offHandParams.add("third_person", thirdPersonParams);
		offHandParams.add("first_person", firstPersonParams);
		JsonObject main_hand = new JsonObject();
		main_hand.add("main_hand", mainHandParams);
		main_hand.add("off_hand", offHandParams);
		JsonObject minecraftRenderOffsets = JsonHelper.addObject(itemDefinition.itemComponents,
			"minecraft:render_offsets", main_hand);
		// The object returned here becomes the body placed under the item key of the root.
		// Components and description are added to it, and the on-hurt events are added too when
		// entityRoot is set.
		minecraftRenderOffsets.add("components", itemDefinition.itemComponents);
		minecraftRenderOffsets.add("description", description);
		if (itemDefinition.entityRoot != null) {
			minecraftRenderOffsets.add("events", itemDefinition.entityRoot);
		}
		JsonObject root = new JsonObject();
		root.add("minecraft:item", minecraftRenderOffsets);
		// The item file's format version is fixed here, unlike the player file below, which takes
		// it from the definition.
		root.addProperty("format_version", "1.16.100");
		JsonFileWriter.write(root, itemPath);
		// Records the item's template path in the work's list of behavior files.
		userWork.addAddonBehaviorFile(AddonPaths.getItemTemplatePath(userWork).toString());
		
		/* Player entity */
		Path playerPath = Paths.get(String.format("%s/%s/%s/%s.json",
			StoragePaths.resolveDirectory(userWork.addonDirectory).toString(), "behaviors",
			"entities", "player"));
		AddonPaths.deleteFile(playerPath);
		AddonPaths.ensureParentDirectories(playerPath);
		final EntityBehaviorModel playerDefinition = definition;
		final String refreshEvent = String.format("%s:refresh_player", "skinscraft");
		final String event = String.format("%s_event", playerDefinition.getIdentifier());
		// The template holds two sensor entries with 24 placeholders (11 + 13), filled in argument
		// order. The first entry fires the refresh event when self has the player family. The
		// second fires "<identifier>_event" when self holds the item identifier in hand. Adding or
		// removing an argument shifts every later value.
		final String sensorTemplate = String.join("\n", "[", "{", "%s : {", "%s : {", "%s : [", "{", "%s : %s,", "%s : %s," ,"%s : %s", "}", "]", "},",
			"%s : %s", "}", "}", ",", "{", "%s : {", "%s : {", "%s : [", "{", "%s : %s,", "%s : %s,", "%s : %s,", "%s : %s", "}", "]", "},", "%s : %s", "}", "}", "]");
		final JsonArray sensorArray = JsonFileWriter.parseArray(String.format(sensorTemplate, "on_environment", "filters", "any_of", "subject",
			"self", "value", "player", "test", "is_family", "event", JsonFileWriter.format("%s", refreshEvent),
			"on_environment", "filters", "all_of", "test", "has_equipment", "subject", "self", "value",
			JsonFileWriter.format("%s", playerDefinition.getIdentifier()), "domain", "hand", "event", JsonFileWriter.format("%s", event)));
		playerDefinition.entityComponents.add("minecraft:environment_sensor", sensorArray);
		// Player events are built next. The refresh event, the entity-spawned event and the item
		// event each carry add and remove lists of component groups. The add list of the item
		// event names the group keyed by the item identifier.
		final String respawnGroup = SkinscraftUtils.toSkinscraftId("respawn");
		final JsonObject refresh_player = new JsonObject();
		final JsonObject refresh_player_add = new JsonObject();
		final JsonArray refreshGroups = new JsonArray();
		refreshGroups.add(respawnGroup);
		refresh_player_add.add("component_groups", refreshGroups);
		final JsonObject refresh_player_remove = JsonHelper.addObject(refresh_player, "add", refresh_player_add);
		refresh_player_remove.add("component_groups", new JsonArray());
		refresh_player.add("remove", refresh_player_remove);
		final JsonObject spawnedEvent = JsonHelper.addObject(playerDefinition.events, refreshEvent, refresh_player);
		final JsonObject spawnedAdd = new JsonObject();
		final JsonArray spawnedGroups = new JsonArray();
		spawnedGroups.add(respawnGroup);
		spawnedAdd.add("component_groups", spawnedGroups);
		spawnedEvent.add("add", spawnedAdd);
		spawnedEvent.add("remove", new JsonObject());
		final JsonObject spawn = JsonHelper.addObject(playerDefinition.events, "minecraft:entity_spawned", spawnedEvent);
		final JsonObject spawn_add = new JsonObject();
		final JsonArray itemGroups = new JsonArray();
		itemGroups.add(playerDefinition.getIdentifier());
		spawn_add.add("component_groups", itemGroups);
		spawn.add("add", spawn_add);
		spawn.add("remove", new JsonObject());
		playerDefinition.events.add(event, spawn);
		JsonObject componentGroups = playerDefinition.componentGroups;
		JsonObject nested_respawn = new JsonObject();
		JsonObject respawnHealth = new JsonObject();
		// 1 * 20 is evaluated first, so value and max are both 0 + 20 = 20. The respawn group also
		// sets attack damage 1, movement 0.1 and an empty remove_effects list.
		respawnHealth.addProperty("value", DEFAULT_TYPE + 1 * 20);
		respawnHealth.addProperty("max", DEFAULT_TYPE + 1 * 20);
		JsonObject respawnAttack = JsonHelper.addObject(nested_respawn, "minecraft:health", respawnHealth);
		respawnAttack.addProperty("damage", DEFAULT_TYPE + 1);
		nested_respawn.add("minecraft:attack", respawnAttack);
		JsonObject respawnMovement = new JsonObject();
		respawnMovement.addProperty("value", 0.1);
		nested_respawn.add("minecraft:movement", respawnMovement);
		JsonObject respawnEffects = new JsonObject();
		respawnEffects.add("remove_effects", new JsonArray());
		nested_respawn.add("minecraft:spell_effects", respawnEffects);
		componentGroups.add(respawnGroup, nested_respawn);
		final JsonObject componentGroups_current_item_group = playerDefinition.componentGroups;
		// currentGroup, filled earlier with health, movement and spell effects, is stored as the
		// component group named after the item. The item event adds that group when the sensor
		// sees the item in hand.
		componentGroups_current_item_group.add(playerDefinition.getIdentifier(), playerDefinition.currentGroup);
		String formatVersion = playerDefinition.formatVersion;
		// A definition without its own format version is written as "1.11".
		final JsonObject entityRoot = JsonFactory.create("format_version", formatVersion == null ? "1.11" : formatVersion);
		final JsonObject minecraftEntity = new JsonObject();
		minecraftEntity.add("description", playerDefinition.description);
		minecraftEntity.add("components", playerDefinition.entityComponents);
		minecraftEntity.add("component_groups", playerDefinition.componentGroups);
		minecraftEntity.add("events", playerDefinition.events);
		entityRoot.add("minecraft:entity", minecraftEntity);
		JsonFileWriter.write(entityRoot, playerPath);
		userWork.addAddonBehaviorFile(String.format("%s/%s.json", "entities", "player"));
		
		/* Recipe */
		RecipeResultComponent recipeComponent = findChildByClass(RecipeResultComponent.class);
		RecipeGridView recipe1Ref = recipeComponent;
		
		// A recipe is written only when the grid info has more than one entry. In that case the
		// work is marked shaped and the result's gameID becomes the prefixed object identifier.
		// Otherwise any old recipe file is deleted and its resource path is dropped from the
		// work's behavior files.
		if (recipe1Ref != null && recipe1Ref.getRecipe_info() != null && recipe1Ref.getRecipe_info().size() > 1) {
			CAUserWork userWork1 = userWork;
			userWork1.recipeType = CAConstUtils.CARecipeType.CARecipeTypeShaped;
			recipe1Ref.resultModel.gameID = SkinscraftUtils.toSkinscraftId(userWork1.objectIdentifier);
			SkinscraftUtils.writeRecipe(userWork, recipe1Ref.getRecipe_info());
		} else {
			Path path = AddonPaths.getRecipeFilePath(userWork);
			
			if (AddonPaths.isRegularFile(path)) {
				AddonPaths.deleteFile(path);
			}
			
			userWork.removeAddonBehaviorFile(AddonPaths.getRecipeResourcePath(userWork).toString());
		}
	}
	
	/**
	 * Checks the ID, then the name. At the first empty one it shows a toast and returns false.
	 * Each field is committed before it is read. The ID is copied into the work before the name is
	 * checked, so a save refused for a missing name still leaves the new identifier on the work.
	 */
	@Override
	public final boolean isSaveAllowed() {
		IdComponent componentID = findChildByClass(IdComponent.class);
		componentID.commit();
		String identifier = componentID.getUniqueIdentifier();
		
		if (identifier == null || identifier.length() == 0) {
			showToast(getContext(), context.getString(R.string.please_add_an_id));
			return false;
		} else {
			userWork.objectIdentifier = identifier;
		}
		
		NameComponent componentName = findChildByClass(NameComponent.class);
		componentName.commit();
		// The name goes through ErrorReporter.normalize before the empty check, so the check and
		// the stored objectName both use the normalized text.
		String name = ErrorReporter.normalize(componentName.getText());
		
		if (name != null && name.length() != 0) {
			userWork.objectName = name;
			// An existing title is kept; only a null or empty title takes the name.
			if (userWork.title == null || userWork.title.length() == 0) {
				userWork.title = name;
			}
		} else {
			showToast(getContext(), context.getString(R.string.please_add_a_name));
			return false;
		}
		
		return true;
	}
	
	/**
	 * Reacts only to BehaviorItemSelected. The componentsType extra decides which component view
	 * is appended to contentContainer, and an unknown or missing type adds nothing. A new recipe
	 * view takes its result image and title from the preview when one exists. scheduleRefresh runs
	 * for every such broadcast, including those that added no view.
	 */
	@Override
	public final void onAction(Action action, Context context, Intent intent) {
		if (Action.BehaviorItemSelected == action) {
			CAConstUtils.CAComponentsType serializableExtra = (CAConstUtils.CAComponentsType) intent.getSerializableExtra("componentsType");
			
			if (serializableExtra == CAConstUtils.CAComponentsType.CAComponentsTypeRecipe) {
				/* Recipe component */
				final RecipeResultComponent componentRecipe = new RecipeResultComponent(getContext());
				contentContainer.addView(componentRecipe);
				ItemPreview recipe2Ref = defaultModel;
				if (recipe2Ref != null) {
					componentRecipe.setRecipeResultImage(recipe2Ref.getThumbnailImage());
					componentRecipe.setRecipeResultTitle(defaultModel.getTitleContent());
				}
			} else if (serializableExtra == CAConstUtils.CAComponentsType.CAComponentsTypeUseOn) {
				/* Use on blocks component */
				UseOnBlocksView componentUseOnBlocks = new UseOnBlocksView(getContext());
				contentContainer.addView(componentUseOnBlocks);
			} else if (serializableExtra == CAConstUtils.CAComponentsType.CAComponentsTypeFoil) {
				/* Foil component */
				FoilComponent componentFoil = new FoilComponent(getContext());
				contentContainer.addView(componentFoil);
			} else if (serializableExtra == CAConstUtils.CAComponentsType.CAComponentsTypeSpellEffects) {
				/* Spell effects component */
				SpellEffectsComponent componentSpellEffects = new SpellEffectsComponent(getContext());
				contentContainer.addView(componentSpellEffects);
			} else if (serializableExtra == CAConstUtils.CAComponentsType.CAComponentsTypeDigger) {
				/* Block digger component */
				DiggerComponent componentDigger = new DiggerComponent(getContext());
				contentContainer.addView(componentDigger);
			} else if (serializableExtra == CAConstUtils.CAComponentsType.CAComponentsTypeOnHurtMob) {
				/* On hurt mob component */
				OnHurtMobComponent componentOnHurtMob = new OnHurtMobComponent(getContext());
				contentContainer.addView(componentOnHurtMob);
			}
			
			scheduleRefresh();
		}
	}
	
	@Override
	public final void onAttachedToWindow() {
		// Registration here and removal in onDetachedFromWindow are paired, so broadcasts reach
		// this view only while it is attached.
		super.onAttachedToWindow();
		CABroadcast.INSTANCE.addListener(this, Action.BehaviorItemSelected);
	}
	
	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		CABroadcast.INSTANCE.removeListener(this, Action.BehaviorItemSelected);
	}
	
	/**
	 * Rebuilds definition from the work, points the preview at the work and its template, then
	 * fills the ID and name fields. A work that already has components keeps its prefixed
	 * identifier and its name, unless regenerateObjectIdentifier asks for a new "weapon"
	 * identifier. A new work gets a generated identifier and takes the template's identifier as
	 * its name.
	 */
	@Override
	public void setUserWork(CAUserWork work) {
		super.setUserWork(work);
		definition = new EntityBehaviorModel(work);
		defaultModel.setUserWork(work);
		defaultModel.setTemplateModel(TemplateRegistry.INSTANCE.getTemplateModel(work));
		IdComponent componentID = findChildByClass(IdComponent.class);
		NameComponent componentName = findChildByClass(NameComponent.class);
		
		if (definition.hasComponents) {
			componentID.setUniqueIdentifier(SkinscraftUtils.toSkinscraftId(work.objectIdentifier));
			
			// The regenerated ID overwrites the one set just above; the name still comes from the
			// work.
			if (work.regenerateObjectIdentifier) {
				componentID.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("weapon"));
			}
			
			componentName.setText(work.objectName);
		} else {
			componentID.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("weapon"));
			componentName.setText(defaultModel.getTemplateModel().getIdentifier());
		}
		
		// applyToItems receives the new definition after the ID and name fields are filled.
		applyToItems(definition);
		RecipeResultComponent componentRecipe = findChildByClass(RecipeResultComponent.class);
		defaultModel.listener = new PreviewListener(this, 14);
		// A stored shaped recipe, if any, sets the recipe view's result model and grid info. With
		// none, the view keeps its current grid.
		Map recipeInfo = SkinscraftUtils.getShapedRecipe(work);
		
		if (recipeInfo != null) {
			componentRecipe.resultModel = ((CAGameItemModel) recipeInfo.get("result"));
			componentRecipe.setRecipe_info(recipeInfo);
		}
		
		/* Recipe */
		ItemPreview recipe1Ref = defaultModel;
		
		// Whether or not a recipe was found, the recipe view's result image and title are
		// refreshed from the preview.
		if (recipe1Ref != null) {
			RecipeResultComponent componentRecipe2 = componentRecipe;
			componentRecipe2.setRecipeResultImage(defaultModel.getThumbnailImage());
			componentRecipe2.setRecipeResultTitle(defaultModel.getTitleContent());
		}
	}
}
