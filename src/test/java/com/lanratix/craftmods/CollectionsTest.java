/*
 * Opens a library category in full with CAMoreCollectionsActivity and checks how the price and
 * recent tabs reorder its cards. The host is started inside the test, so tearDown finishes it only
 * if it was created.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CAMoreCollectionsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui2.BaseActivity;

/** A library category opened in full: its materials, sorted by the chosen tab. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.finish();
        }
    }

    /**
     * Lays the grid out first, so that a view holder exists at the position, then returns all the
     * text on that card; the tests use it both as the check and as the failure message.
     */
    static String card(RecyclerView grid, int position) {
        AppHost.layout(grid);
        return AppHost.screen(grid.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void priceTabListsTheDearestMaterialFirst() throws Exception {
        host = AppHost.start();
        CAMainActivity main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        // Waits for the templates, which hold the category data the screen shows.
        host.awaitTemplates();
        // the home page's first collection, as its "more" opens it
        Intent intent = BaseActivity.createIntent(main, CAMoreCollectionsActivity.class, null, false);
        intent.putExtra("categoryIndex", 1);
        CAMoreCollectionsActivity more = host.open(CAMoreCollectionsActivity.class, intent);

        // The opened category must show the title Featured.
        AppHost.text(more.getWindow().getDecorView(), "Featured");
        // the server's order: Castle Addon (free, newest), Dragon Skin (30 gems)
        assertTrue(card(more.recyclerView, 0), card(more.recyclerView, 0).contains("Castle Addon"));
        // The price tab puts Dragon Skin, at 30 gems, ahead of the free Castle Addon.
        more.findViewById(R.id.more_collection_price_id).performClick();
        AppHost.idle();
        assertTrue(card(more.recyclerView, 0), card(more.recyclerView, 0).contains("Dragon Skin"));
        assertTrue(card(more.recyclerView, 1), card(more.recyclerView, 1).contains("Castle Addon"));
        // The recent tab puts the newest card, Castle Addon, first again.
        more.findViewById(R.id.more_collection_recent_id).performClick();
        AppHost.idle();
        assertTrue(card(more.recyclerView, 0), card(more.recyclerView, 0).contains("Castle Addon"));
    }
}
