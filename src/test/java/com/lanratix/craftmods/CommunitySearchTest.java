/*
 * Checks the search screen. A search typed and sent with the keyboard's search key goes to the
 * server as mc_search_word_v2, and the screen lists the found work along with a related one. The
 * typed words then show up among the recent searches of the next search screen opened. openSearch
 * builds the intent the same way for both screens, with the material search type.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.lanratix.craftmods.activity.CASearchActivity;
import com.lanratix.craftmods.network.http.CASearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui2.BaseActivity;

/** Searching the community from the search screen (CASearchActivity) and its recent searches. */
@RunWith(RobolectricTestRunner.class)
public class CommunitySearchTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        server.signIn("g_7", "Steve");
    }

    @After
    public void tearDown() {
        host.finish();
    }

    // as the main screen's search button opens it (MainMenuClickListener)
    private CASearchActivity openSearch() {
        Intent intent = BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CASearchActivity.class, null, true);
        // The screen reads its search type from this extra; the material type is passed.
        intent.putExtra("search_type_activity", CASearchServer.CASearchType.CASearchTypeMaterial);
        return host.open(CASearchActivity.class, intent);
    }

    @Test
    public void theKeyboardsSearchKeyListsTheFoundWorks() throws Exception {
        // two works their authors published from their apps
        server.call("ca_user_signin?user_id=u7&nickname=Smith");
        server.call("ca_user_signin?user_id=u8&nickname=Frost");
        server.call("ca_publish_work?user_id=u7&thumbnail=w1.png&asset=w1.zip&title=Fire%20Sword&type=addon");
        server.call("ca_publish_work?user_id=u8&thumbnail=w2.png&asset=w2.zip&title=Ice%20Sword&type=addon");
        CASearchActivity search = openSearch();
        search.searchInput.setText("Fire Sword");
        // Calling onEditorAction with IME_ACTION_SEARCH stands for pressing the keyboard's search
        // key.
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        LocalCommunityServer.Request request = server.take("mc_search_word_v2");
        // The word is sent as typed, with type all and the signed-in g_7 as user.
        assertEquals("Fire Sword", request.get("word"));
        assertEquals("all", request.get("type"));
        assertEquals("g_7", request.get("user_id"));
        AppHost.await(() -> AppHost.screen(search).contains("Smith"));
        // There is one hit and one related item: Ice Sword shows on screen without being the hit.
        assertEquals(1, search.resultItems.size());
        assertEquals(1, search.relatedItems.size());
        assertTrue(AppHost.screen(search).contains("Ice Sword"));

        // the next search screen offers it among the recent searches
        CASearchActivity again = openSearch();
        // The recent search is shown in lower case, so Fire Sword comes back as fire sword.
        AppHost.text(again.rootLayout, "fire sword");
    }
}
