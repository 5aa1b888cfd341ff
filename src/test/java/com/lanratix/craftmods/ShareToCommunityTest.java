/*
 * Tests two ways of publishing to the community: an add-on work made for a challenge, opened on
 * the share screen, and a post built from a picture that the system picker hands back. Each test
 * fills the title and description, clicks the publish text and takes the captured
 * "ca_publish_work" request from the local server. It checks that request's fields and that the
 * uploaded asset and thumbnail files exist under the storage directory's "public" folder. Each
 * test starts the host and signs the user in first, and finishes the host afterwards.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CAPostActivity;
import com.lanratix.craftmods.activity.CAShareToCommunityActivity;
import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.serializable.CAUserWork;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;
import app.ui2.BaseActivity;

/** Publishing to the community: a work made for a challenge, a post of pictures picked on the device. */
@RunWith(RobolectricTestRunner.class)
public class ShareToCommunityTest {
    /**
     * As a JUnit rule the server is applied around each test, so it is in place by the time setUp
     * signs in.
     */
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // The id "g_7" must come back as the request's user_id, and the name "Steve" is what the
        // community page shows in the second test.
        server.signIn("g_7", "Steve");
    }

    @After
    public void tearDown() {
        host.finish();
    }

    @Test
    public void anAddonForAChallengeIsUploadedAndPublished() throws Exception {
        CAUserWork work = new CAUserWork();
        work.workType = CAUserWork.CAWorkType.CAWorkTypeAddon;
        // The add-on folder is named after the work's id.
        work.addonDirectory = work.workID;
        Path folder = StoragePaths.addonDirectory(work.addonDirectory);
        // Gives the add-on folder a file, so there is something on disk to upload as the asset.
        Files.createDirectories(folder);
        Files.write(folder.resolve("manifest.json"), "{}".getBytes());
        Path thumbnail = StoragePaths.thumbnailPath(work.thumbnail);
        Files.createDirectories(thumbnail.getParent());
        // The thumbnail's content is arbitrary; the test only checks that a thumbnail file reaches
        // public storage.
        Files.write(thumbnail, new byte[]{1, 2, 3});
        // The challenge id "c9" parsed here must reach the request as challenge_id, with
        // is_challenge set to "1".
        CACommunityChallenge boat = (CACommunityChallenge) JsonFileWriter.fromJson(CACommunityChallenge.class,
                "{\"challenge_id\":\"c9\",\"title\":\"Build a Boat\"}");
        // as the add-on editor opens it once a challenge entry is saved (CACreateAddonActivity.finishSaving)
        Intent intent = BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CAShareToCommunityActivity.class,
                work.buildIntentExtra(boat, null), true);
        CAShareToCommunityActivity screen = host.open(CAShareToCommunityActivity.class, intent);

        // Both texts contain '&', and the assertions below expect them to reach the server
        // unchanged.
        screen.titleInput.setText("Sky Fort & Co");
        screen.descriptionInput.setText("Throws & flies");
        AppHost.text(screen.rootLayout, screen.getString(R.string.publish)).performClick();
        // take returns the request the server captured under that action name.
        LocalCommunityServer.Request publish = server.take("ca_publish_work");
        assertEquals("g_7", publish.get("user_id"));
        assertEquals("Sky Fort & Co", publish.get("title"));
        assertEquals("Throws & flies", publish.get("information"));
        assertEquals("addon", publish.get("type"));
        assertEquals("c9", publish.get("challenge_id"));
        assertEquals("1", publish.get("is_challenge"));
        Path storage = Paths.get(System.getProperty("craftmods.storage.dir"), "public");
        // The asset and thumbnail fields are paths relative to the "public" folder; the path
        // itself is the failure message, so a failing run shows which file is missing.
        assertTrue(publish.get("asset"), Files.exists(storage.resolve(publish.get("asset"))));
        assertTrue(publish.get("thumbnail"), Files.exists(storage.resolve(publish.get("thumbnail"))));
        // The screen finishes only after the upload and publish complete, so the test waits for it
        // before reading the result code.
        AppHost.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aPostOfAPickedPictureIsUploadedAndPublished() throws Exception {
        // as the create menu opens it (CACreateEntryActivity)
        CAPostActivity screen = host.open(CAPostActivity.class,
                BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CAPostActivity.class, null, true));
        // the add card opens the system picker, which hands back a picture
        screen.pictureList.getChildAt(0).performClick();
        // The click on the add card must have started a GET_CONTENT request for a result, which is
        // answered below.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = File.createTempFile("castle", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes an 8x8 red PNG to a temporary file to act as the picked picture.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker's request with the file's Uri, as the picker would return its choice.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppHost.idle();
        // Only one picture was picked, yet the list reports two entries.
        assertEquals(2, screen.pictures.size());

        screen.titleInput.setText("Castle & Moat");
        screen.descriptionInput.setText("Towers");
        AppHost.text(screen.rootLayout, screen.getString(R.string.publish)).performClick();
        LocalCommunityServer.Request publish = server.take("ca_publish_work");
        assertEquals("g_7", publish.get("user_id"));
        assertEquals("Castle & Moat", publish.get("title"));
        assertEquals("Towers", publish.get("information"));
        // The type is "post" here, where the challenge test expects "addon".
        assertEquals("post", publish.get("type"));
        Path storage = Paths.get(System.getProperty("craftmods.storage.dir"), "public");
        assertTrue(publish.get("asset"), Files.exists(storage.resolve(publish.get("asset"))));
        assertTrue(publish.get("thumbnail"), Files.exists(storage.resolve(publish.get("thumbnail"))));
        AppHost.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // the community page lists it
        CAMainActivity main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.home_bottombar_icon_community_id).performClick();
        // The feed loads asynchronously; "Castle" is part of the title published above and "Steve"
        // is the signed-in name.
        AppHost.await(() -> AppHost.screen(main).contains("Castle"));
        assertTrue(AppHost.screen(main).contains("Steve"));
    }
}
