/*
 * Walks from the projects tab to the banner screen, gives it a generated PNG as if returned by the
 * system picker, and saves. The check is the ca_user_update request: its background name must
 * start with the user id, end in ".png", equal the current user's background, and exist as a file
 * in the server's storage. ShadowActivityResult records the banner screen's launch from main, and
 * at the end it hands the banner's result back.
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
import com.lanratix.craftmods.activity.CAProjectBannerActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.ui3.TintedIconView;

/** The projects page's cover: a picture picked on the device becomes the user's banner, uploaded and saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class ProjectBannerTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.finish();
        }
    }

    @Test
    public void aPickedPictureBecomesTheUsersBanner() throws Exception {
        host = AppHost.start();
        server.signIn("g_7", "Steve");
        CAMainActivity main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        // Switching to the projects tab; the idle lets the tab's views, the cover among them, lay
        // out before being clicked.
        main.findViewById(R.id.home_bottombar_icon_projects_id).performClick();
        AppHost.idle();
        main.findViewById(R.id.project_cover_id).performClick();
        // Captures the intent main started for the banner screen, so the screen can be opened with
        // it and its result returned later.
        ShadowActivityResult started = ShadowActivityResult.start(main, CAProjectBannerActivity.class);
        CAProjectBannerActivity banner = host.open(CAProjectBannerActivity.class, started.intent);

        // its edit button opens the system picker, which hands back a picture
        AppHost.text(banner.rootLayout, banner.getString(R.string.edit)).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(banner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A real 64x10 solid blue PNG is written, so the screen gets a picture it can decode.
        File picture = File.createTempFile("cover", ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker's request with the file's URI, as the system picker would.
        shadowOf(banner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picked picture is handled asynchronously; save is tapped only once bannerUrl is set.
        AppHost.await(() -> banner.bannerUrl != null);

        // The first TintedIconView under the root is the save control.
        AppHost.child(banner.rootLayout, TintedIconView.class).performClick();
        LocalCommunityServer.Request update = server.take("ca_user_update");
        assertEquals("g_7", update.get("user_id"));
        String background = update.get("background");
        // The name takes the form "g_7_….png"; passing it as the message shows the actual value if
        // the check fails.
        assertTrue(background, background.startsWith("g_7_") && background.endsWith(".png"));
        // Saving also updates the locally cached current user.
        assertEquals(background, CACommunityServer.INSTANCE.getCurrentUser().background);
        AppHost.await(banner::isFinishing);
        // the uploaded picture is the picked one
        Path storage = Paths.get(System.getProperty("craftmods.storage.dir"), "public");
        // The storage tree is walked, so the check doesn't depend on the subfolder the file lands
        // in; try-with-resources closes the walk stream.
        try (java.util.stream.Stream<Path> files = Files.walk(storage)) {
            assertTrue(files.anyMatch(f -> f.getFileName().toString().equals(background)));
        }
        // Returns the banner screen's result to main, closing the launch captured earlier.
        started.deliver(banner);
    }
}
