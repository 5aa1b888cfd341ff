/*
 * Checks that the item editor refuses to save until it has an identifier and a name, and that
 * choices taken back do not reach the saved entity. clickDone presses the editor's done icon, then
 * idles the main looper so the assertions see the toast and finishing state the click left. A
 * refused save is checked four ways: the toast text, the editor still running, no add-on folder on
 * storage, and an unchanged count of user works. The second test reuses MobComponentsTest's cow
 * editor, behavior list and row clicking.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.activity.CAComponentPickerActivity;
import com.lanratix.craftmods.activity.CACreateAddonActivity;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CAConstUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import addon.paths.AddonPaths;
import addon.paths.StoragePaths;
import app.ability.CanFlyComponent;
import app.ralteza.RalteZaPicker;
import item.components.IdComponent;
import item.components.NameComponent;

/** The editors' checks before saving, and choices the user takes back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorValidationTest {

    @Before
    public void serverData() throws Exception {
        // This runs before each test, so both editors open against newly written server data.
        AddonFixture.writeServerData();
    }

    private static void clickDone(CACreateAddonActivity editor) {
        AddonFixture.findImage(editor.getWindow().getDecorView(), R.mipmap.system_icon_done_24).performClick();
        // Idling the main looper runs whatever the click queued there before the caller reads the
        // latest toast or isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void identifierKeepsItsNamespaceAndIdAndNameAreRequired() throws Exception {
        CACreateAddonActivity editor = AddonFixture.openEditor(AddonFixture.startApp(), R.id.addon_model_category_new_title,
                R.id.addon_model_category_new_recycler, "newitem#0");
        // The count is taken before any save attempt, so the later equality shows that neither
        // refused save added a work.
        int works = CAUserWorksHolder.getInstance().userWorks.size();
        IdComponent id = AddonFixture.find(editor.addonView, IdComponent.class);
        NameComponent name = AddonFixture.find(editor.addonView, NameComponent.class);

        // an identifier typed without the add-on namespace falls back to the bare namespace: no id, no save
        id.editText.setText("ruby");
        assertEquals("skinscraft:", id.editText.getText().toString());
        clickDone(editor);
        assertEquals(editor.getString(R.string.please_add_an_id), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        id.editText.setText("skinscraft:ruby_gem");
        // The related command view follows the identifier field, turning "skinscraft:ruby_gem"
        // into a /give command.
        assertEquals("/give @s skinscraft:ruby_gem", id.relatedCommandView.editText.getText().toString());
        // A name made only of spaces is refused like an empty one, with the please_add_a_name
        // toast.
        name.editText.setText("  ");
        clickDone(editor);
        assertEquals(editor.getString(R.string.please_add_a_name), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // After both refusals, nothing exists on storage at the folder the work would use.
        assertFalse(AddonPaths.exists(StoragePaths.getAddonDirectoryPath(editor.userWork.addonDirectory)));
        assertEquals(works, CAUserWorksHolder.getInstance().userWorks.size());

        // " Gem " is saved trimmed as "Gem", and the namespace is dropped from the stored
        // identifier, giving "ruby_gem" and items/skinscraft_ruby_gem.json.
        name.editText.setText(" Gem ");
        CAUserWork work = AddonFixture.save(editor);
        assertEquals("ruby_gem", work.objectIdentifier);
        assertEquals("Gem", work.objectName);
        assertTrue(work.addonBehaviorFiles.contains("items/skinscraft_ruby_gem.json"));
    }

    @Test
    public void cancelledPickAndSwitchedOffComponentLeaveNoTrace() throws Exception {
        CACreateAddonActivity editor = MobComponentsTest.openCow();

        // Can fly added from the behavior list, then switched off
        MobComponentsTest.addBehavior(editor, CAConstUtils.CAComponentsType.CAComponentsTypeCanFly);
        // Adding the component and then unchecking its switch must keep minecraft:can_fly out of
        // the saved components.
        AddonFixture.find(editor.addonView, CanFlyComponent.class).switchView.setChecked(false);

        // a family picked, then the picker closed without done
        AddonFixture.find(editor.addonView, RalteZaPicker.class).findViewById(R.id.component_picker_enter_id).performClick();
        Intent pickerIntent = shadowOf(editor).getNextStartedActivity();
        CAComponentPickerActivity picker = Robolectric.buildActivity(CAComponentPickerActivity.class, pickerIntent).setup().get();
        MobComponentsTest.clickRow(AddonFixture.find(picker.getWindow().getDecorView(), RecyclerView.class), 2);
        // The close icon, not done, ends the picker, so row 2 is never applied. The family stays
        // the template's ["cow","mob"], while MobComponentsTest adds "monster" through done.
        AddonFixture.findImage(picker.getWindow().getDecorView(), R.mipmap.system_icon_close_24).performClick();
        assertTrue(picker.isFinishing());

        JsonObject components = MobComponentsTest.components(AddonFixture.save(editor));
        assertFalse(components.toString(), components.has("minecraft:can_fly"));
        assertEquals("[\"cow\",\"mob\"]", components.getAsJsonObject("minecraft:type_family").getAsJsonArray("family").toString());
    }
}
