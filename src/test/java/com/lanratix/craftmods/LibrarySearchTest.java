/*
 * Checks that library searches go to the search server with source "library" and that results
 * depend on where the search starts. A search from a category's full list keeps only that
 * category's materials. The title bar's search returns every category's matches plus published
 * works. A material's preview fills its "You Might Also Like" row from a search. setUp waits for
 * the templates before each test, since the expected results come from that catalogue.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CAMoreCollectionsActivity;
import com.lanratix.craftmods.activity.CASearchActivity;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.serializable.CAMaterialModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.download.TemplateRegistry;
import app.ui2.BaseActivity;
import ui.recommend.AlsoLikeView;

/** The search server searches the app's own catalogue (the library): a category's search and "You Might Also Like". */
@RunWith(RobolectricTestRunner.class)
public class LibrarySearchTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;
    /**
     * Stays open for the whole test: searchNew uses it as the intent's context, and the second
     * test clicks its title search.
     */
    private CAMainActivity main;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        host.awaitTemplates();
    }

    @After
    public void tearDown() {
        host.finish();
    }

    // the library's "New", opened in full, and its search bar: the word typed and searched
    private CASearchActivity searchNew(String word) {
        Intent intent = BaseActivity.createIntent(main, CAMoreCollectionsActivity.class, null, false);
        // The index selects which category opens; the assertions below assume it is the one
        // holding m_dragon_castle.
        intent.putExtra("categoryIndex", 2);
        CAMoreCollectionsActivity more = host.open(CAMoreCollectionsActivity.class, intent);
        more.findViewById(R.id.more_collection_search_id).performClick();
        CASearchActivity search = host.openNext(more, CASearchActivity.class);
        search.searchInput.setText(word);
        // IME_ACTION_SEARCH on the input runs the search as the keyboard's search key would.
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void aCategorySearchFindsItsMaterialByAWordOfItsTitle() throws Exception {
        CASearchActivity search = searchNew("castle");

        // The search request must carry source=library.
        assertEquals("library", server.take("mc_search_word_v2").get("source"));
        // resultItems is null or empty until the answer has been handled on the main thread, so
        // both cases are waited out.
        AppHost.await(() -> search.resultItems != null && !search.resultItems.isEmpty());
        // Castle Addon is found too, but it is Free's: the category keeps its own
        assertEquals(1, search.resultItems.size());
        // The single result is cast to CAMaterialModel and must be m_dragon_castle.
        assertEquals("m_dragon_castle", ((CAMaterialModel) search.resultItems.get(0)).materialID);
    }

    @Test
    public void theTitleBarsSearchAfterACategorySearchFindsEveryCategoryAndTheWorks() throws Exception {
        // A work titled "Castle Raft" (%20 is an encoded space) is published through the HTTP API,
        // so the title bar's search has a work to find.
        server.call("ca_user_signin?user_id=u8&nickname=Frost");
        server.call("ca_publish_work?user_id=u8&thumbnail=w.png&asset=w.zip&title=Castle%20Raft&type=addon");
        CASearchActivity inNew = searchNew("castle");
        AppHost.await(() -> inNew.resultItems != null && !inNew.resultItems.isEmpty());
        // The category search is finished first, so the results read below come from the title
        // bar's own search.
        inNew.finish();

        main.findViewById(R.id.home_title_search_id).performClick();
        CASearchActivity search = host.openNext(main, CASearchActivity.class);
        search.searchInput.setText("castle");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        AppHost.await(() -> search.resultItems != null && !search.resultItems.isEmpty());
        // the work, Free's Castle Addon and New's Dragon Castle
        assertEquals(3, search.resultItems.size());
        // contains compares with equals against the registry's material, so the catalogue's Castle
        // Addon must be among the results.
        assertTrue(search.resultItems.contains(TemplateRegistry.INSTANCE.findMaterial("m_castle")));
        assertTrue(AppHost.screen(search).contains("Castle Raft"));
    }

    @Test
    public void aMaterialsPreviewListsASimilarMaterialUnderYouMightAlsoLike() throws Exception {
        // Castle Addon's preview, as its card opens it (ClickHandler)
        CAMaterialModel castle = TemplateRegistry.INSTANCE.findMaterial("m_castle");
        // Opens the preview with the intent extras the material builds for itself.
        CAGalvoNexActivity preview = host.open(CAGalvoNexActivity.class,
                BaseActivity.createIntent(main, CAGalvoNexActivity.class, castle.createIntentExtra(), true));

        // the section is the list's last row, under the comments: the user scrolls down to it
        AppHost.await(() -> preview.previewView.adapter.getItemCount() > 3);
        AppHost.idleFor(500); // an empty comment list first runs its refresh animation
        // Scrolling down by 1000 brings the last row into view, so the RecyclerView binds the
        // AlsoLikeView that child() then finds.
        preview.previewView.recyclerView.scrollBy(0, 1000);
        AppHost.idleFor(50);
        AlsoLikeView alsoLike = AppHost.child(preview.previewView.recyclerView, AlsoLikeView.class);
        assertEquals("library", server.take("mc_search_word_v2").get("source"));
        // The row's visibility is the signal that its results have arrived.
        AppHost.await(() -> alsoLike.getVisibility() == View.VISIBLE);
        String shown = AppHost.screen(alsoLike);
        // The heading and the first match appear one line apart in the row's text, and Dragon Skin
        // must not be listed.
        assertTrue(shown, shown.contains("You Might Also Like\nDragon Castle"));
        assertFalse(shown, shown.contains("Dragon Skin"));
    }
}
