/*
 * Drives the app under Robolectric against a local community server to check two ways into a
 * challenge: the explore tab's list of challenges, and a challenge banner on the library page.
 * Each test seeds the server's state, starts the app through AppHost and clicks through real
 * views. It then reads back the requests the app sent with server.take and server.requests, and
 * checks their parameters and the text that ends up on screen. setUp starts the host before each
 * test and tearDown finishes it after. The banner test also writes a banners file and an encrypted
 * index to a temp folder, and points the app's storage property at it before the main activity
 * opens.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanratix.craftmods.activity.CAAddonModelActivity;
import com.lanratix.craftmods.activity.CAExploreChallengeInfoActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import app.adapter.BannerPagerAdapter;
import app.download.TemplateRegistry;
import app.ui3.ChallengeCardView;

/** The community's challenges: listed on the explore page, one opened with the works sent to it. */
@RunWith(RobolectricTestRunner.class)
public class ChallengesTest {
    /**
     * As a JUnit rule, the server is set up and torn down around every test, so no challenge or
     * work leaks from one test into the next.
     */
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.finish();
    }

    @Test
    public void aChallengeFromTheExplorePageShowsItsWorks() throws Exception {
        server.signIn("g_7", "Steve");
        // Seeds challenge c9 with 86400 remaining seconds, which is one day, and a single
        // template, cow#0.
        server.state().addChallenge("{\"challenge_id\":\"c9\",\"title\":\"Build a Boat\",\"remaining_seconds\":86400,"
                + "\"type\":\"1\",\"template_ids\":[\"cow#0\"]}");
        // Builder sent a work to it from his app
        server.call("ca_user_signin?user_id=u7&nickname=Builder");
        // Publishing with challenge_id=c9 ties Viking Ship to the challenge, so it is listed among
        // c9's works later.
        server.call("ca_publish_work?user_id=u7&thumbnail=w8.png&asset=w8.zip&title=Viking%20Ship&type=addon&challenge_id=c9");
        CAMainActivity main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        // Opening the explore tab is what sends the ca_challenges request checked below.
        main.findViewById(R.id.home_bottombar_icon_explore_id).performClick();

        // The challenge list is asked for as the signed-in g_7, not as u7, who published through
        // the server directly.
        assertEquals("g_7", server.take("ca_challenges").get("user_id"));
        AppHost.await(() -> AppHost.screen(main).contains("Build a Boat"));
        // Once the list has loaded, c9 must also be among the cached challenge ids of the shared
        // works holder.
        assertTrue(CAUserWorksHolder.getInstance().cachedChallengeIDs.contains("c9"));

        // Clicks the card that holds the title, found as the title text's nearest
        // ChallengeCardView ancestor.
        AppHost.ancestor(AppHost.text(main.explorePage, "Build a Boat"), ChallengeCardView.class).performClick();
        CAExploreChallengeInfoActivity info = host.openNext(main, CAExploreChallengeInfoActivity.class);
        LocalCommunityServer.Request works = server.take("ca_challenge_works");
        assertEquals("c9", works.get("challenge_id"));
        // The info screen asks for c9's works with a page length of 200, sent as a string like
        // every request parameter.
        assertEquals("200", works.get("length"));
        assertEquals("g_7", works.get("user_id"));
        AppHost.await(() -> AppHost.screen(info).contains("Viking Ship"));
        // The info screen shows the challenge title as well as the work sent to it.
        assertTrue(AppHost.screen(info).contains("Build a Boat"));

        // joining it opens the picker of its one template
        info.findViewById(R.id.explore_challenge_info_activity_bottom_join_button_id).performClick();
        host.openNext(info, CAAddonModelActivity.class);
    }

    @Test
    public void aChallengeBannerOpensExploreOnlyWhenTapped() throws Exception {
        // A challenge with only an id and a title is enough for a banner to point at.
        server.state().addChallenge("{\"challenge_id\":\"c9\",\"title\":\"Build a Boat\"}");
        // the server's banners file: one challenge banner (the shipped data has none)
        Path product = Files.createDirectories(Files.createTempDirectory("banner-storage").resolve("public/json/product"));
        Files.write(product.resolve("banners.json"), "[{\"id\":\"c9\",\"thumbnail\":\"b.png\",\"type\":\"3\"}]".getBytes());
        // The index maps the banners key to banners.json and is stored as cipher text made by
        // encrypt below.
        Files.write(product.resolve("index"), encrypt("{\"banners\":\"banners.json\"}"));
        // Three getParent calls climb from product through json and public back to the temp root,
        // which becomes the storage folder; the property is set before the main activity opens.
        System.setProperty("craftmods.storage.dir", product.getParent().getParent().getParent().toString());
        CAMainActivity main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.closeLaunchGuide(main);
        // Waits out the registry's first load, then forces another and waits until it ends with at
        // least one banner.
        AppHost.await(() -> !TemplateRegistry.INSTANCE.isLoading());
        TemplateRegistry.INSTANCE.refresh();
        AppHost.await(() -> !TemplateRegistry.INSTANCE.isLoading() && !TemplateRegistry.INSTANCE.banners.isEmpty());
        AppHost.layout(main.collectionPage);
        assertEquals("Library", ((TextView) main.findViewById(R.id.home_title_title_id)).getText().toString());
        // The app starts on the Library page, and showing the banner alone must not have fetched
        // any challenges.
        assertTrue(server.requests("ca_challenges").isEmpty());

        ((BannerPagerAdapter) AppHost.child(main.collectionPage, ViewPager.class).getAdapter()).imageViews.get(0).performClick();
        // Tapping the first banner image switches the home title to Explore.
        assertEquals("Explore", ((TextView) main.findViewById(R.id.home_title_title_id)).getText().toString());
        // Consumes the ca_challenges request that the tap set off.
        server.take("ca_challenges");
        AppHost.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The banner tap goes on to start the challenge's info screen from main.
        host.openNext(main, CAExploreChallengeInfoActivity.class);
    }

    // the index is AES/ECB with the app's key, as FileDecryptor reads it
    static byte[] encrypt(String text) throws Exception {
        // AES in ECB mode with PKCS5 padding, so text of any length encrypts: the last block is
        // padded up to 16 bytes.
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Arrays.copyOf pads the key bytes with zeros or cuts them to exactly 16 bytes, the
        // AES-128 key length.
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf("YOUR_AES_KEY".getBytes(), 16), "AES"));
        // The text is encoded as UTF-8 explicitly, so the cipher text does not depend on the
        // platform's default charset.
        return cipher.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
