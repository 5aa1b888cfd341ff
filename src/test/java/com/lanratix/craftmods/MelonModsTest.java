/*
 * Checks the melon mods screen the home page's banner opens. The test writes server data, waits
 * until TemplateRegistry has finished a refresh with exactly two melon categories, then builds
 * CAMelonActivity with melon_category_id set. It reads tab selection from each tab's background
 * color, the shown page from bottomRecycler's first visible position, and the page's mods from its
 * text. It then taps a tab to change page. Finally it follows a mod into its preview and compares
 * the bytes of the shared download with the stored mod file.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.meloneditor.activity.categoractivity.CAMelonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.nio.file.Files;

import app.categories.CategoryItemView;
import app.download.TemplateRegistry;
import app.ui2.BaseActivity;

/** The melon mods screen a home banner opens: its category's tab selected, its page of mods shown, a mod downloaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MelonModsTest {

    // a selected tab is drawn in the primary color
    static boolean selected(CAMelonActivity melon, String tab) {
        // AppHost.text finds the view showing the tab label and ancestor climbs to its
        // CategoryItemView, whose backgroundView carries the selection color.
        CategoryItemView view = AppHost.ancestor(AppHost.text(melon.categoryRecycler, tab), CategoryItemView.class);
        // The cast expects a plain color background; any other drawable throws ClassCastException
        // and fails the test rather than returning false.
        return ((ColorDrawable) view.backgroundView.getBackground()).getColor() == melon.getColor(R.color.system_primary);
    }

    @Test
    public void bannerOpensItsCategoryPage() throws Exception {
        AppHost.start();
        AddonFixture.writeServerData();
        CAMainActivity main = Robolectric.buildActivity(CAMainActivity.class).setup().get();
        AppHost.closeLaunchGuide(main);
        // The first wait lets the load begun with the main activity end before refresh is called;
        // the second waits for that refresh to end with both melon categories.
        AddonFixture.waitUntil(() -> !TemplateRegistry.INSTANCE.isLoading());
        TemplateRegistry.INSTANCE.refresh();
        AddonFixture.waitUntil(() -> !TemplateRegistry.INSTANCE.isLoading() && TemplateRegistry.INSTANCE.melonCategories.size() == 2);

        // as the home page's melon banner opens it
        Intent intent = BaseActivity.createIntent(main, CAMelonActivity.class, null, false);
        intent.putExtra("melon_category_id", "melon_vehicles");
        CAMelonActivity melon = Robolectric.buildActivity(CAMelonActivity.class, intent).setup().get();
        View root = melon.getWindow().getDecorView();
        // Layout, then 2000 ms of looper time, lets both recyclers bind and scroll to the
        // category; the second layout at 1080 by 1920 settles positions before they are read.
        AppHost.layout(root);
        AppHost.idleFor(2000);
        root.layout(0, 0, 1080, 1920);

        assertTrue(selected(melon, "Vehicles"));
        assertTrue(!selected(melon, "Weapons"));
        LinearLayoutManager pages = (LinearLayoutManager) melon.bottomRecycler.getLayoutManager();
        // Vehicles is page 1 and Weapons page 0, as the check after the Weapons tap confirms.
        assertEquals(1, pages.findFirstVisibleItemPosition());
        String page = AppHost.screen(pages.findViewByPosition(1));
        assertTrue(page, page.contains("Melon Car") && page.contains("Melon Boat"));

        // a tab picks its page
        AppHost.ancestor(AppHost.text(melon.categoryRecycler, "Weapons"), CategoryItemView.class).performClick();
        AppHost.idleFor(2000);
        // Laid out again after the tap, or findFirstVisibleItemPosition could still report the old
        // page.
        root.layout(0, 0, 1080, 1920);
        assertEquals(0, pages.findFirstVisibleItemPosition());
        assertTrue(selected(melon, "Weapons"));
        assertTrue(!selected(melon, "Vehicles"));

        // a mod opens in its preview; its download is handed to Melon Playground (not on this device: the share sheet)
        byte[] mod = Files.readAllBytes(AppHost.storage().resolve("public/melon/sword.melmod"));
        AppHost.clickText(pages.findViewByPosition(0), "Melon Sword");
        CAGalvoNexActivity preview = Robolectric.buildActivity(CAGalvoNexActivity.class, shadowOf(melon).getNextStartedActivity()).setup().get();
        // The preview's fourth bottom button starts the download.
        preview.bottomView.buttons[3].performClick();
        // Polled because the chooser is started after the download finishes, not by the click
        // itself.
        AddonFixture.waitUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and its EXTRA_STREAM Uri is opened
        // through the content resolver.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = preview.getContentResolver().openInputStream(shared)) {
            assertArrayEquals(mod, in.readAllBytes());
        }
    }
}
