/*
 * Starts the app on Robolectric against the local community server and checks the launcher screen:
 * the library's text once the templates have loaded, each bottom tab's title and content and what
 * the create button starts there, and a launch guide shown on the first start but not on the next.
 * Every test gets a new host from AppHost.start, and tearDown finishes it, pausing, stopping and
 * destroying what it opened. Screens are read as text, one visible text view a line, so the
 * assertions look for runs of lines in order, joined by newlines.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanratix.craftmods.activity.CACreateEntryActivity;
import com.lanratix.craftmods.activity.CALaunchGuideActivity;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.iap.CAIAPManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric builds the manifest's application for each test, which the first test checks before
 * anything else.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    // the app's servers: the replacement in stubs/server, on this machine
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    /**
     * Null until a test starts the host; a test that fails before AppHost.start leaves it so.
     */
    private AppHost host;

    @After
    public void tearDown() {
        // Skipped when the host never started, so a failure in the test is reported instead of a
        // NullPointerException here.
        if (host != null) {
            host.finish();
        }
    }

    @Test
    public void startShowsTheLibrary() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CAApplication);
        // The chat server is started before the host, whose start reads the server addresses once,
        // as a process start does.
        server.startChat();
        host = AppHost.start();
        CAMainActivity activity = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        // Returns once the template loader has finished a load in this process, so the categories
        // are on the screen.
        host.awaitTemplates();
        AppHost.idle();
        String screen = AppHost.screen(activity);
        // Prints the servers and the first screen for whoever reads the test log; no assertion
        // depends on it.
        System.out.println("Servers: " + app.download.TemplateRegistry.instance.config.communityServerUrl + " (community, search, tag), "
                + app.download.TemplateRegistry.instance.config.chatServerUrl + " (chat)\nFirst screen:\n" + screen);

        assertEquals("Library", title(activity));
        // the library lists the template categories (the first is the featured row under the banner)
        assertTrue(screen, screen.contains("Featured\nSee All\nNew\nSee All"));
        assertTrue(screen, screen.contains("Dragon Skin"));
        // Each label must be followed by a newline, so it has to be the whole text of a view, not
        // part of a longer text.
        for (String tab : new String[]{"Library", "Explore", "Community", "Chats", "Projects"}) {
            assertTrue(screen, screen.contains(tab + "\n"));
        }
    }

    @Test
    public void eachTabOpensItsPage() throws Exception {
        host = AppHost.start();
        CAMainActivity activity = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        host.awaitTemplates();

        tab(activity, R.id.home_bottombar_icon_explore_id);
        // the challenges come from the server: until they do, their spinner takes the room of the billboard's rows
        AppHost.await(() -> activity.loadingSpinner.getVisibility() == View.GONE);
        String explore = AppHost.screen(activity);
        assertEquals("Explore", title(activity));
        // The explore page lists the same categories as the library but without their See All
        // links, which the next line checks.
        assertTrue(explore, explore.contains("Challenges\nBillboard\nFeatured\nNew"));
        assertFalse(explore, explore.contains("See All"));
        // each load makes a new category list (the session timer, the missions screen's refresh): the billboard shows it
        app.download.TemplateRegistry.INSTANCE.refresh();
        host.awaitTemplates();
        // assertSame, not assertEquals: the billboard must hold the very list the latest load
        // made, since an older list with the same entries would pass an equality check.
        assertSame(app.download.TemplateRegistry.INSTANCE.categories, activity.billboardAdapter.categories);

        String community = tab(activity, R.id.home_bottombar_icon_community_id);
        assertEquals("Community", title(activity));
        assertTrue(community, community.contains("Popular\nRecent\nFollowing\nWeek\nMonth\nQuarter\nYear\nAll Time"));

        String chats = tab(activity, R.id.home_bottombar_icon_chat_id);
        assertEquals("Chats", title(activity));
        assertTrue(chats, chats.contains("Please sign in to access this content.\nSign In"));
        // Popular belongs to the community page, so its absence shows that page's content is gone.
        assertFalse(chats, chats.contains("Popular"));
        // on the chats page the create button starts a chat: signed out, that is the sign-in screen
        activity.findViewById(R.id.home_create_id).performClick();
        assertEquals(CALoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        String projects = tab(activity, R.id.home_bottombar_icon_projects_id);
        assertEquals("Projects", title(activity));
        // Signed out, the projects page shows the anonymous name and the sign-in prompt above the
        // missions and achievements entries.
        assertTrue(projects, projects.contains("Anonymous\nPlease sign in to access this content.\nMy Missions\nAchievements"));
        assertTrue(projects, projects.contains("All\nPublished"));

        String library = tab(activity, R.id.home_bottombar_icon_library_id);
        assertEquals("Library", title(activity));
        assertTrue(library, library.contains("Featured\nSee All"));
        // My Missions is on the projects page only, so its absence shows the library replaced it.
        assertFalse(library, library.contains("My Missions"));
        // elsewhere the create button opens the create entry
        activity.findViewById(R.id.home_create_id).performClick();
        assertEquals(CACreateEntryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFirstStartShowsTheLaunchGuideAndTheNextDoesNot() throws Exception {
        host = AppHost.start();
        CAMainActivity main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        // The main activity starts the guide for a result; the flag is already set while it shows.
        ShadowActivityResult started = ShadowActivityResult.start(main, CALaunchGuideActivity.class);
        assertTrue(CAMainActivity.launchGuideShowing);
        CALaunchGuideActivity guide = host.open(CALaunchGuideActivity.class, started.intent);
        guide.pages.get(0).continueButton.performClick();
        guide.pages.get(1).continueButton.performClick();
        // Runs the tasks posted within the next 2.5 seconds of looper time, so the third page has
        // finished appearing before its button is read.
        AppHost.idleFor(2500);
        // the free trial goes to the store, which has no purchase on this machine: the guide stays
        assertEquals("Continue with Free Trial", guide.pages.get(2).continueButton.getText().toString());
        guide.pages.get(2).continueButton.performClick();
        AppHost.idle();
        assertFalse(guide.isFinishing());
        assertFalse(CAIAPManager.isUpgraded());
        // The close button is found by its drawable resource, as it has no text.
        AppHost.imageWithResource(guide.rootLayout, R.mipmap.system_icon_close_24).performClick();
        // Handing the guide's result back to the main activity is what clears the showing flag.
        started.deliver(guide);
        assertFalse(CAMainActivity.launchGuideShowing);
        // Finished here so the second start below gets a new host; the fresh process keeps the
        // preferences the first start wrote.
        host.finish();

        // the next start: the app's preference says the guide was shown
        host = AppHost.start();
        main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        // Null: the second start started nothing for a result, so no guide.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    private static String tab(CAMainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets the work the click posted run before the screen is read.
        AppHost.idle();
        return AppHost.screen(activity);
    }

    private static String title(CAMainActivity activity) {
        return ((TextView) activity.findViewById(R.id.home_title_title_id)).getText().toString();
    }

    // the visible text under a view, one a line (other tests print screens with it)
    static void visibleText(View view, StringBuilder out) {
        // Passes the call on to AppHost.visibleText.
        AppHost.visibleText(view, out);
    }
}
