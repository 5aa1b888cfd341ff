/*
 * Edits the cow template in the mob editor and checks the components written to
 * behaviors/entities/skinscraft_<id>.json. Robolectric records started activities instead of
 * launching them, so the behavior list and the component picker are each built from the intent the
 * editor started and then driven by clicking rows. clickRow lays the RecyclerView out first,
 * because rows exist only after layout. Two more tests reopen a saved mob through the project's
 * intent and modify a template, then check the entity description. The static helpers are shared
 * with EditorValidationTest and AddonEditorsTest.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.activity.CABehaviorActivity;
import com.lanratix.craftmods.activity.CAComponentPickerActivity;
import com.lanratix.craftmods.activity.CACreateAddonActivity;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;

import addon.paths.StoragePaths;
import app.components.health.HealthComponent;
import app.ralteza.RalteZaPicker;
import app.ui2.BaseActivity;

/** The mob editor: components picked from the behavior list and edited are written under their Minecraft names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MobComponentsTest {

    @Before
    public void serverData() throws Exception {
        // This runs before each test, so the cow template opens against server data written for
        // that test alone.
        AddonFixture.writeServerData();
    }

    static CACreateAddonActivity openCow() {
        return AddonFixture.openEditor(AddonFixture.startApp(), R.id.addon_model_category_mob_title,
                R.id.addon_model_category_mob_recycler, "cow#0");
    }

    /**
     * Reads the saved entity and checks that its identifier is skinscraft:<objectIdentifier>
     * before it returns its components object.
     */
    static JsonObject components(CAUserWork work) throws Exception {
        JsonObject entity = AddonFixture.readJson(StoragePaths.getAddonDirectoryPath(work.addonDirectory)
                .resolve("behaviors/entities/skinscraft_" + work.objectIdentifier + ".json"));
        assertEquals("skinscraft:" + work.objectIdentifier,
                entity.getAsJsonObject("minecraft:entity").getAsJsonObject("description").get("identifier").getAsString());
        return entity.getAsJsonObject("minecraft:entity").getAsJsonObject("components");
    }

    /**
     * A RecyclerView binds view holders only once laid out, so the list is measured and laid out
     * at 1080 by 20000 pixels first. Without that, findViewHolderForAdapterPosition returns null
     * and the click throws. The tall height lets rows far down the list be bound too.
     */
    static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** "Add a behavior": the behavior list, then the row of {@code type}. */
    static void addBehavior(CACreateAddonActivity editor, CAConstUtils.CAComponentsType type) {
        editor.findViewById(R.id.create_addon_bottom_button_id).performClick();
        CABehaviorActivity behaviors = Robolectric.buildActivity(CABehaviorActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        // The row is found by the type's index in componentList. A type the list does not offer
        // gives -1, which has no view holder, so the click throws.
        clickRow(AddonFixture.find(behaviors.getWindow().getDecorView(), RecyclerView.class), behaviors.componentList.indexOf(type));
        // Picking a row finishes the behavior list, and this waits for that before the editor is
        // used again.
        AddonFixture.waitUntil(behaviors::isFinishing);
    }

    @Test
    public void pickedAndEditedComponentsAreWritten() throws Exception {
        CACreateAddonActivity editor = openCow();

        // health typed into its field
        AddonFixture.find(editor.addonView, HealthComponent.class).editText.setText("25");

        // "Add a behavior": the behavior list, then "Can fly"
        editor.findViewById(R.id.create_addon_bottom_button_id).performClick();
        Intent behaviorIntent = shadowOf(editor).getNextStartedActivity();
        CABehaviorActivity behaviors = Robolectric.buildActivity(CABehaviorActivity.class, behaviorIntent).setup().get();
        // Health is already a card on the cow, so the behavior list does not offer it again.
        assertFalse(behaviors.componentList.contains(CAConstUtils.CAComponentsType.CAComponentsTypeHealth));
        clickRow(AddonFixture.find(behaviors.getWindow().getDecorView(), RecyclerView.class),
                behaviors.componentList.indexOf(CAConstUtils.CAComponentsType.CAComponentsTypeCanFly));
        AddonFixture.waitUntil(behaviors::isFinishing);
        // and "Water float", on as it is added: the cow has no navigation of its own
        addBehavior(editor, CAConstUtils.CAComponentsType.CAComponentsTypeWaterFloat);

        // the family picker: "monster" added to the template's families
        AddonFixture.find(editor.addonView, RalteZaPicker.class).findViewById(R.id.component_picker_enter_id).performClick();
        Intent pickerIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(CAComponentPickerActivity.class.getName(), pickerIntent.getComponent().getClassName());
        CAComponentPickerActivity picker = Robolectric.buildActivity(CAComponentPickerActivity.class, pickerIntent).setup().get();
        clickRow(AddonFixture.find(picker.getWindow().getDecorView(), RecyclerView.class), 2);
        AddonFixture.findImage(picker.getWindow().getDecorView(), R.mipmap.system_icon_done_24).performClick();
        AddonFixture.waitUntil(picker::isFinishing);

        JsonObject components = components(AddonFixture.save(editor));
        // One typed value fills both value and max: "25" gives 25 and 25.
        assertEquals(25, components.getAsJsonObject("minecraft:health").get("value").getAsInt());
        assertEquals(25, components.getAsJsonObject("minecraft:health").get("max").getAsInt());
        assertTrue(components.has("minecraft:can_fly"));
        assertTrue(components.getAsJsonObject("minecraft:navigation.walk").get("can_path_over_water").getAsBoolean());
        JsonArray family = components.getAsJsonObject("minecraft:type_family").getAsJsonArray("family");
        // "monster" is appended after the template's families, keeping their order: cow, mob,
        // monster.
        assertEquals("[\"cow\",\"mob\",\"monster\"]", family.toString());
    }

    @Test
    public void reopenedMobKeepsItsRuntimeIdentifierAndListsEachFileOnce() throws Exception {
        CACreateAddonActivity editor = openCow();
        // The first save gives the work whose createIntentExtra reopens the editor, which is then
        // saved a second time.
        CAUserWork saved = AddonFixture.save(editor);
        // the projects card opens a saved add-on as WorkCard2.openEditor does
        CAUserWork work = AddonFixture.save(AddonFixture.open(
                BaseActivity.createIntent(editor, CACreateAddonActivity.class, saved.createIntentExtra(), true)));
        // The entity keeps runtime_identifier minecraft:cow through the reopen and the second
        // save.
        assertEquals("minecraft:cow", description(work, "skinscraft_" + work.objectIdentifier).get("runtime_identifier").getAsString());
        // A HashSet of the file list matches the list's size only if no path repeats, so the
        // second save must not list a file twice.
        assertEquals(new HashSet<>(work.addonBehaviorFiles).size(), work.addonBehaviorFiles.size());
    }

    @Test
    public void modifiedMobStaysSpawnable() throws Exception {
        // pickTemplate is given modify_addon_title, so this saves the cow through the modify
        // choice rather than as a new mob.
        CAUserWork work = AddonFixture.save(AddonFixture.open(AddonFixture.pickTemplate(AddonFixture.startApp(),
                R.id.addon_model_category_mob_title, R.id.addon_model_category_mob_recycler, "cow#0", R.string.modify_addon_title)));
        // In this case the entity file read is behaviors/entities/geometry.cow.json, and it must
        // stay spawnable.
        assertTrue(description(work, "geometry.cow").get("is_spawnable").getAsBoolean());
    }

    /**
     * Reads behaviors/entities/<entity>.json of the saved work and returns its description object,
     * with no check that the file is listed.
     */
    static JsonObject description(CAUserWork work, String entity) throws Exception {
        return AddonFixture.readJson(StoragePaths.getAddonDirectoryPath(work.addonDirectory).resolve("behaviors/entities/" + entity + ".json"))
                .getAsJsonObject("minecraft:entity").getAsJsonObject("description");
    }
}
