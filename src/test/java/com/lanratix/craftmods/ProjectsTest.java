/*
 * Saves a new add-on work with AddonFixture, then uses the more menu on its card in the projects
 * list to rename or delete it. The @Before hook writes the fixture server data before each test.
 * saveAndChoose is the shared path: save from the editor, switch to the projects tab, wait for the
 * list, tap the first card's more icon, and choose the option in the newest dialog. Rename is
 * checked on the works holder and on the card. Delete is checked on the list and again after the
 * works are saved and a fresh holder reads them back.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CARenameActivity;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.ui3.WorkCard2;

/** A saved work's card on the projects page: its "more" menu renames or deletes the work. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectsTest {

    @Before
    public void serverData() throws Exception {
        AddonFixture.writeServerData();
    }

    /**
     * Lays out the list first so the holder at position 0 is bound; without a layout the lookup
     * finds no holder.
     */
    static WorkCard2 firstCard(CAMainActivity main) {
        RecyclerView projects = main.projectList;
        AppHost.layout(projects);
        return (WorkCard2) projects.findViewHolderForAdapterPosition(0).itemView;
    }

    // a new add-on work saved from its editor, then the "more" menu of its card on the projects page
    static CAUserWork saveAndChoose(CAMainActivity main, int option) {
        // Opens the editor on the "newitem#0" entry of the new-item category and saves, giving the
        // work the card will show.
        CAUserWork work = AddonFixture.save(AddonFixture.openEditor(main, R.id.addon_model_category_new_title,
                R.id.addon_model_category_new_recycler, "newitem#0"));
        main.findViewById(R.id.home_bottombar_icon_projects_id).performClick();
        // The list field is set only once the projects tab has built it, so the helper waits for
        // it.
        AddonFixture.waitUntil(() -> main.projectList != null);

        // The tests rely on the just-saved work being first in the list.
        AddonFixture.findImage(firstCard(main), R.mipmap.system_icon_skin_more_20).performClick();
        // The more icon opens a dialog, and the newest dialog is taken as that menu.
        Dialog sheet = ShadowDialog.getLatestDialog();
        AddonFixture.clickText(sheet.getWindow().getDecorView(), main.getString(option));
        return work;
    }

    @Test
    public void renameFromTheCardMenuKeepsTheNewTitleOnTheWork() throws Exception {
        CAMainActivity main = AddonFixture.startApp();
        CAUserWork work = saveAndChoose(main, R.string.rename);
        // Captures the rename screen's launch from main, so its result can be delivered back.
        ShadowActivityResult started = ShadowActivityResult.start(main, CARenameActivity.class);
        CARenameActivity rename = Robolectric.buildActivity(CARenameActivity.class, started.intent).setup().get();
        assertEquals(work.title, rename.titleInput.getText().toString());

        // The padding spaces check that the saved title is trimmed, to "Ruby Sword".
        rename.titleInput.setText("  Ruby Sword ");
        rename.descriptionInput.setText("A red blade");
        AddonFixture.findImage(rename.getWindow().getDecorView(), R.mipmap.system_icon_done_24).performClick();
        // Hands the rename result to main, which applies it to the work.
        started.deliver(rename);
        AddonFixture.waitUntil(() -> true);

        CAUserWork renamed = CAUserWorksHolder.getInstance().userWorks.get(0);
        assertEquals(work.workID, renamed.workID);
        assertEquals("Ruby Sword", renamed.title);
        assertEquals("A red blade", renamed.workDescription);
        // Exactly one work with this id: the rename replaced the work rather than adding a copy.
        assertEquals(1, CAUserWorksHolder.getInstance().userWorks.stream().filter(w -> work.workID.equals(w.workID)).count());
        assertEquals("Ruby Sword", firstCard(main).titleView.getText().toString());
    }

    @Test
    public void deleteFromTheCardMenuRemovesTheWorkForGood() throws Exception {
        CAMainActivity main = AddonFixture.startApp();
        CAUserWork work = saveAndChoose(main, R.string.delete);
        AppHost.layout(main.projectList);
        // Only cards attached after the layout are checked; none may hold the deleted work.
        for (int i = 0; i < main.projectList.getChildCount(); i++) {
            assertNotEquals(work.workID, ((WorkCard2) main.projectList.getChildAt(i)).work.workID);
        }
        // the app going to the background saves its works; the next start reads them back
        CAApplication.getInstance().onPause(ProcessLifecycleOwner.get());
        // Clearing the singleton makes getInstance build a new holder, so the check reads the
        // saved works, not the in-memory list.
        CAUserWorksHolder.instance = null;
        assertFalse(CAUserWorksHolder.getInstance().userWorks.stream().anyMatch(w -> work.workID.equals(w.workID)));
    }
}
