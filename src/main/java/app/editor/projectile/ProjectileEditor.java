/*
 * Editor screen for a projectile add-on. The constructor builds a titled card holding skin
 * previews and adds default component cards. setUserWork loads the template and a
 * ProjectileDefinition and binds existing data. saveWork reads each component card back into that
 * definition's JSON blocks and writes the entity behavior file. While attached to a window it
 * listens for BehaviorItemSelected broadcasts and appends the chosen card. setUserWork must run
 * before saveWork, since saving uses entityBuilder.
 */
package app.editor.projectile;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static util.DisplayUtils.dp;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;
import androidx.lifecycle.p_2;

import com.applovin.exoplayer2.a0_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CACreateAddonActivity;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import addon.component.CatchFireComponent;
import addon.component.IdComponent;
import addon.component.ExplodeComponent;
import addon.component.GravityComponent;
import addon.component.ImpactDamageComponent;
import addon.component.ModelPreviewView;
import addon.component.PowerComponent;
import addon.component.SpawnAoeCloudComponent;
import addon.component.SpawnMobComponent;
import addon.component.TeleportComponent;

import java.nio.file.Path;

import app.addon.view.AddonBehaviorView;

import app.ui.CommandInputView;
import app.ui.SkinPreviewView;

import app.projectile.ProjectileDefinition;
import app.download.TemplateRegistry;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import app.ui2.CardOutlineProvider;

public final class ProjectileEditor extends AddonBehaviorView implements CABroadcast.ActionListener {
	public static final int DEFAULT_VALUE = 0;

	/**
	 * Holds the JSON blocks (projectile, on_hit, components, events, component groups, entity
	 * body) that saveWork edits and assembles.
	 */
	public ProjectileDefinition entityBuilder;

	/* constructor */
	public ProjectileEditor(Context context) {
		super(context);
		Context ctx = this.context;
		LinearLayout root = new LinearLayout(ctx);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(ctx.getColor(R.color.bg_card));
		{
			// Clipping to the card outline makes the title bar and previews follow the card's
			// shape.
			root.setClipToOutline(true);
			root.setOutlineProvider(new CardOutlineProvider());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, dp(193f));
			lp.leftMargin = dp(11f);
			lp.rightMargin = dp(11f);
			lp.topMargin = dp(10f);
			this.contentContainer.addView(root, lp);
		}
		{
			TextView tv = new TextView(ctx);
			p_2.j(CATypefaceUtils.Font.Baloo2Bold, tv, 2, 15f, ctx, R.color.text_w1);
			tv.setBackgroundColor(ctx.getColor(R.color.bg_card_title));
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(dp(12f), dp(8f), dp(299f), dp(8f));
			tv.setText(ctx.getString(R.string.editor));
			root.addView(tv, new LinearLayout.LayoutParams(MATCH_PARENT, dp(40f)));
		}
		{
			HorizontalScrollView scrollView = new HorizontalScrollView(ctx);
			scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			scrollView.setHorizontalScrollBarEnabled(false);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
			lp.topMargin = dp(10f);
			lp.leftMargin = dp(10f);
			scrollView.setLayoutParams(lp);
			root.addView(scrollView);
			{
				// The row is stored on the view so setUserWork can configure the two previews it
				// holds.
				this.rowLayout = new LinearLayout(ctx);
				this.rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				this.rowLayout.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
				scrollView.addView(this.rowLayout);
				{
					this.defaultModel = new SkinPreviewView(ctx);
					this.rowLayout.addView(this.defaultModel);
				}
				{
					this.secondaryModel = new SkinPreviewView(ctx);
					this.rowLayout.addView(this.secondaryModel);
				}
			}
		}

		// These cards are present before any broadcast, so a new projectile starts with impact
		// damage, explode, AOE cloud and spawn-mob settings.
		ModelPreviewView modelPreview = new ModelPreviewView(this.getContext(), 0);
		this.contentContainer.addView(modelPreview);

		ImpactDamageComponent impactDamageSettingsView = new ImpactDamageComponent(this.getContext());
		this.contentContainer.addView(impactDamageSettingsView);

		ExplodeComponent explodeSettingsView = new ExplodeComponent(this.getContext());
		this.contentContainer.addView(explodeSettingsView);

		SpawnAoeCloudComponent spawnAoeCloudSettingsView = new SpawnAoeCloudComponent(this.getContext());
		this.contentContainer.addView(spawnAoeCloudSettingsView);

		SpawnMobComponent spawnMobSettingsView = new SpawnMobComponent(this.getContext());
		this.contentContainer.addView(spawnMobSettingsView);
	}

	@Override
	public void setUserWork(CAUserWork userWork) {
		super.setUserWork(userWork);
		TemplateRegistry templateRegistry = TemplateRegistry.INSTANCE;
		CATemplateModel template = templateRegistry.templateFor(userWork);
		////relative
		{
			this.secondaryModel.multiFrame = true;
			// With no related template the secondary preview is detached from the activity's row,
			// when hosted by CACreateAddonActivity, and nulled; saveWork checks for that null.
			if (template.relativeTemplateID == null) {
				// remove view
				if (this.secondaryModel.getContext() instanceof CACreateAddonActivity) {
					((CACreateAddonActivity) this.secondaryModel.getContext()).addonView.rowLayout.removeView(this.secondaryModel);
				}
				this.secondaryModel = null;
			} else {
				this.secondaryModel.setUserWork(userWork);
				CATemplateModel t = templateRegistry.templateById(template.relativeTemplateID);
				this.secondaryModel.setTemplateModel(t);
			}
		}

		// The definition is built from the user work, so existing data is available before the
		// cards are bound.
		this.entityBuilder = new ProjectileDefinition(userWork);
		this.defaultModel.setUserWork(userWork);
		this.defaultModel.setTemplateModel(template);
		CommandInputView commandBlock = (IdComponent) findChildByClass(IdComponent.class);
		{
			// The identifier comes from the definition and editing is then disabled, so the saved
			// entity keeps the same id.
			commandBlock.setUniqueIdentifier(this.entityBuilder.identifier);
		}
		commandBlock.setDisableEdit(true);
		// apply any data which exists into the builder
		if (this.entityBuilder.isReady) {
			this.applyToItems(this.entityBuilder);
		}
	}

	/* saving */
	@Override
	public final boolean isSaveAllowed() {
		return true;
	}

	@Override
	public final void saveWork() {
		super.saveWork();
		// The secondary preview exists only when the template had a related template.
		if (this.secondaryModel != null) {
			this.secondaryModel.saveAllImages(new a0_2(11), null, null);
		}

		PowerComponent powerSettingsView = (PowerComponent) findChildByClass(PowerComponent.class);
		this.entityBuilder.projectileBlock.addProperty("power", powerSettingsView.getValue());

		GravityComponent gravitySettingsView = (GravityComponent) findChildByClass(GravityComponent.class);
		this.entityBuilder.projectileBlock.addProperty("gravity", gravitySettingsView.getValue());

		ImpactDamageComponent impactDamageView = (ImpactDamageComponent) findChildByClass(ImpactDamageComponent.class);
		if (impactDamageView != null) {
			// In range mode damage is written as a two-element array of min and max; otherwise it
			// is the single min value.
			if (impactDamageView.rangeDamage) {
				JsonArray range = new JsonArray();
				range.add(impactDamageView.minDamage);
				range.add(impactDamageView.maxDamage);
				this.entityBuilder.impactDamage.add("damage", range);
			} else {
				this.entityBuilder.impactDamage.addProperty("damage", impactDamageView.minDamage);
			}
			this.entityBuilder.impactDamage.addProperty("knockback", impactDamageView.knockback);
			this.entityBuilder.impactDamage.addProperty("destroy_on_hit", impactDamageView.destroyOnHit);
		} else {
			// A missing impact damage card clears the block, and the save step below then removes
			// impact_damage from on_hit.
			this.entityBuilder.impactDamage = null;
		}

		////aoe_cloud
		SpawnAoeCloudComponent spawnAoeCloudView = (SpawnAoeCloudComponent) findChildByClass(SpawnAoeCloudComponent.class);
		if (spawnAoeCloudView != null) {
			JsonObject spawnAoeCloud = new JsonObject();
			spawnAoeCloud.addProperty("radius", spawnAoeCloudView.aoeRadius);
			// Apart from radius, particle, duration and color, every AOE cloud field is a fixed
			// value written on each save.
			spawnAoeCloud.addProperty("radius_on_use", 0);
			spawnAoeCloud.addProperty("potion", 23);
			spawnAoeCloud.addProperty("particle", spawnAoeCloudView.particleName);
			spawnAoeCloud.addProperty("duration", spawnAoeCloudView.aoeDuration);
			spawnAoeCloud.add("color", spawnAoeCloudView.presetData);
			spawnAoeCloud.addProperty("affect_owner", false);
			spawnAoeCloud.addProperty("reapplication_delay", 20);
			this.entityBuilder.onHitBlock.add("spawn_aoe_cloud", spawnAoeCloud);
		} else {
			this.entityBuilder.onHitBlock.remove("spawn_aoe_cloud");
		}

		////catch fire
		CatchFireComponent catchFireSettingsView = (CatchFireComponent) findChildByClass(CatchFireComponent.class);
		this.entityBuilder.projectileBlock.addProperty("catch_fire", catchFireSettingsView.getSwitchOn());

		////teleport owner
		TeleportComponent teleportOwnerView = (TeleportComponent) findChildByClass(TeleportComponent.class);

		// teleport_owner is written as an empty object, so only the key's presence carries the
		// setting.
		if (teleportOwnerView.getSwitchOn()) {
			this.entityBuilder.onHitBlock.add("teleport_owner", new JsonObject());
		} else {
			this.entityBuilder.onHitBlock.remove("teleport_owner");
		}

		////exploder
		ExplodeComponent explodeView = (ExplodeComponent) findChildByClass(ExplodeComponent.class);
		String exploding = "minecraft:exploding";
		String definitionEvent = "definition_event";
		String explode = "minecraft:explode";
		// Exploding is wired in three linked places: an on_hit definition event triggers the
		// explode event on self, that event adds the exploding group, and the group holds the
		// explode component. The else branch removes all three so none is left dangling.
		if (explodeView != null) {
			JsonObject definitionEventData = new JsonObject();
			definitionEventData.addProperty("affect_projectile", true);
			JsonObject eventTrigger = new JsonObject();
			eventTrigger.addProperty("event", explode);
			eventTrigger.addProperty("target", "self");
			definitionEventData.add("event_trigger", eventTrigger);
			// adds the definition event to on_hit and starts the exploding component group
			JsonObject explodingGroup = s0_2.c(this.entityBuilder.onHitBlock, definitionEvent, definitionEventData);
			JsonObject explodeData = new JsonObject();
			// A fuse length of 0 with the fuse lit makes the explosion fire as soon as the group
			// is added.
			explodeData.addProperty("fuseLength", 0);
			explodeData.addProperty("fuseLit", true);
			// The power is truncated to an int, so 3.7 is written as 3.
			explodeData.addProperty("power", (int) explodeView.power);
			explodeData.addProperty("causes_fire", explodeView.causesFire);
			explodingGroup.add(explode, explodeData);
			// adds the component group and starts the event that enables it
			JsonObject event = s0_2.c(this.entityBuilder.componentGroups, exploding, explodingGroup);
			JsonObject add = new JsonObject();
			JsonArray group = new JsonArray();
			group.add(exploding);
			add.add("component_groups", group);
			event.add("add", add);
			this.entityBuilder.events.add(explode, event);
		} else {
			this.entityBuilder.componentGroups.remove(exploding);
			this.entityBuilder.onHitBlock.remove(definitionEvent);
			this.entityBuilder.events.remove(explode);
		}

		////spawn mob
		SpawnMobComponent spawnMobView = (SpawnMobComponent) findChildByClass(SpawnMobComponent.class);
		if (spawnMobView != null) {
			JsonObject spawnChance = new JsonObject();
			{
				// The same count is used for the first and second spawn, both with a chance of 1.
				// The type is written both bare and as a prefixed definition.
				spawnChance.addProperty("secondSpawnCount", spawnMobView.spawnCount);
				spawnChance.addProperty("spawnMob", spawnMobView.spawnMobType);
				spawnChance.addProperty("firstSpawnCount", spawnMobView.spawnCount);
				spawnChance.addProperty("spawnDefinition", "minecraft:" + spawnMobView.spawnMobType);
				spawnChance.addProperty("secondSpawnChance", 1);
				spawnChance.addProperty("spawnBaby", spawnMobView.spawnBaby);
				spawnChance.addProperty("firstSpawnChance", 1);
			}
			this.entityBuilder.onHitBlock.add("spawn_chance", spawnChance);
		} else {
			this.entityBuilder.onHitBlock.remove("spawn_chance");
		}

		// save
		{
			final Path entityBehaviorPath = AddonPaths.getEntityBehaviorPath(userWork);
			// An existing file is deleted and parent directories are created before writing, so
			// the write starts from a fresh path.
			if (AddonPaths.isRegularFile(entityBehaviorPath)) {
				AddonPaths.deleteFile(entityBehaviorPath);
			}
			AddonPaths.ensureParentDirectories(entityBehaviorPath);

			if (this.entityBuilder.impactDamage==null) {
				this.entityBuilder.onHitBlock.remove("impact_damage");
			} else {
				// An impact block without damage gets 6 as its default, and
				// semi_random_diff_damage defaults to false.
				if (!this.entityBuilder.impactDamage.has("damage")) {
					this.entityBuilder.impactDamage.addProperty("damage", 6);
				}
				if (!this.entityBuilder.impactDamage.has("semi_random_diff_damage")) {
					this.entityBuilder.impactDamage.addProperty("semi_random_diff_damage", false);
				}
				this.entityBuilder.onHitBlock.add("impact_damage", this.entityBuilder.impactDamage);
			}

			// Blocks are nested outward: on_hit into the projectile block, that into components,
			// then components and events into the entity body.
			this.entityBuilder.projectileBlock.add("on_hit", this.entityBuilder.onHitBlock);
			this.entityBuilder.components.add("minecraft:projectile", this.entityBuilder.projectileBlock);
			this.entityBuilder.entityBody.add("components", this.entityBuilder.components);
			this.entityBuilder.entityBody.add("events", this.entityBuilder.events);
			// Any component group that already carries its own projectile entry has it replaced
			// with the same projectile block used in components.
			for (JsonElement val : this.entityBuilder.componentGroups.asMap().values()) {
				if (val instanceof JsonObject) {
					JsonObject obj = val.getAsJsonObject();
					if (obj.has("minecraft:projectile")) {
						obj.add("minecraft:projectile", this.entityBuilder.projectileBlock);
					}
				}
			}
			// adds the component groups to the entity body and starts the file's root object
			JsonObject mainObj = s0_2.c(this.entityBuilder.entityBody, "component_groups", this.entityBuilder.componentGroups);
			// The root object carries the format version and the entity body as its two remaining
			// keys.
			mainObj.addProperty("format_version", this.entityBuilder.formatVersion);
			mainObj.add("minecraft:entity", this.entityBuilder.entityBody);
			JsonFileWriter.write(mainObj, entityBehaviorPath);
			// After writing, the entity path is registered with the user work as one of its
			// behavior files.
			String pp = AddonPaths.getEntityPath(userWork).toString();
			userWork.addAddonBehaviorFile(pp);
		}

	}

	/* add views for projectile components, triggered via broadcast */
	@Override
	public final void onAction(final CABroadcast.Action action, Context context, final Intent intent) {
		// The componentsType extra selects which card to append; an unlisted type adds nothing but
		// still schedules a refresh.
		if (CABroadcast.Action.BehaviorItemSelected == action) {
			CAConstUtils.CAComponentsType componentsType = (CAConstUtils.CAComponentsType) intent.getSerializableExtra("componentsType");
			if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeImpactDamage) {
				ImpactDamageComponent impactDamageSettingsView = new ImpactDamageComponent(this.getContext());
				this.contentContainer.addView(impactDamageSettingsView);
				// set default
				impactDamageSettingsView.setRangeDamage(impactDamageSettingsView.rangeDamage);
			} else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeExplode) {
				ExplodeComponent explodeSettingsView = new ExplodeComponent(this.getContext());
				this.contentContainer.addView(explodeSettingsView);
			} else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeSpawnAoeCloud) {
				SpawnAoeCloudComponent spawnAoeCloudSettingsView = new SpawnAoeCloudComponent(this.getContext());
				this.contentContainer.addView(spawnAoeCloudSettingsView);
			} else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeSpawnMob) {
				SpawnMobComponent spawnMobSettingsView = new SpawnMobComponent(this.getContext());
				this.contentContainer.addView(spawnMobSettingsView);
			}
			this.scheduleRefresh();
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration is paired with removal in onDetachedFromWindow, so only an attached editor
		// receives selection broadcasts.
		CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.BehaviorItemSelected);
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.BehaviorItemSelected);
	}
}
