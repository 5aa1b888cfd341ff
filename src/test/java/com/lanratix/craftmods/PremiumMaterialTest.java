/*
 * Checks the gem dialog that a priced material opens, reached two ways: built directly with a
 * material serialized into its intent, or launched by the work preview's edit button. Each test
 * signs a user in, seeds gems with a server call, and then taps the pay row. A gem spend is told
 * apart from other crystal updates by its lock_material_id parameter, so a refused payment must
 * leave no request carrying it. The host is created inside each test and finished in tearDown.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lanratix.craftmods.activity.iap.CADiamondShopActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.gem.CAUseMaterialDialogActivity;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.serializable.CAMaterialModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import addon.paths.JsonFileWriter;
import app.ui2.BaseActivity;

/** The gem dialog a premium material's download opens: it spends the price on the server, or sends to the gem shop. */
@RunWith(RobolectricTestRunner.class)
public class PremiumMaterialTest {
    /**
     * A JUnit rule field, so each test method gets its own server, and its recorded requests are
     * what the asserts read.
     */
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    /**
     * Set inside each test, so it stays null if a test fails before AppHost.start returns;
     * tearDown checks for that.
     */
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.finish();
        }
    }

    // the dialog as the work preview's download button opens it for a priced skin
    private CAUseMaterialDialogActivity open(CAMainActivity main, String id, int price) {
        // The asset path is built from the id, so "skin_red" gives "skins/skin_red.png".
        CAMaterialModel material = new CAMaterialModel();
        material.materialID = id;
        material.assets = "skins/" + id + ".png";
        material.price = price;
        Intent intent = BaseActivity.createIntent(main, CAUseMaterialDialogActivity.class, null, true);
        // The dialog reads the material, price included, from the "material_model" extra as JSON.
        intent.putExtra("material_model", JsonFileWriter.toJson(material));
        return host.open(CAUseMaterialDialogActivity.class, intent);
    }

    /**
     * The click goes to the parent of the price text, the row that holds it, not to the number
     * view itself.
     */
    private static void pay(CAUseMaterialDialogActivity dialog) {
        ((View) dialog.findViewById(R.id.buy_with_gem_dialog_num_id).getParent()).performClick();
    }

    @Test
    public void payingWithGemsSpendsThePriceAndTellsTheCaller() throws Exception {
        host = AppHost.start();
        server.signIn("g_7", "Steve");
        // the gems the user got before
        server.call("ca_update_crystal?user_id=g_7&crystal_delta=30");
        CAMainActivity main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        // The app learns the seeded gems asynchronously, so the test waits until the local count
        // reads 30 before comparing prices against it.
        LocalCommunityServer.await(() -> CACrystalObject.getInstance().getCrystalCount() == 30);

        // more than the user has: the gem shop opens, nothing is spent
        CAUseMaterialDialogActivity tooDear = open(main, "skin_gold", 50);
        // The dialog shows the material's price, 50 here, not the user's balance.
        assertEquals("50", ((android.widget.TextView) tooDear.findViewById(R.id.buy_with_gem_dialog_num_id)).getText().toString());
        pay(tooDear);
        ShadowActivity.IntentForResult shop = shadowOf(tooDear).getNextStartedActivityForResult();
        assertEquals(CADiamondShopActivity.class.getName(), shop.intent.getComponent().getClassName());
        // The dialog opens the shop for a result under request code 30, which the test pins.
        assertEquals(30, shop.requestCode);
        // Runs pending work first, so a spend sent late would already be recorded when the next
        // line checks.
        AppHost.idle();
        assertTrue(server.requests("ca_update_crystal").stream().noneMatch(r -> r.get("lock_material_id") != null));

        // A price of 10 is within the 30 gems, so this time the payment goes ahead.
        CAUseMaterialDialogActivity dialog = open(main, "skin_red", 10);
        pay(dialog);
        // The spend and the close happen asynchronously; waiting for isFinishing makes sure the
        // request has been sent.
        LocalCommunityServer.await(dialog::isFinishing);
        // The seeding call has no lock_material_id, so this filter finds only the spend.
        LocalCommunityServer.Request spend = server.requests("ca_update_crystal").stream()
                .filter(r -> r.get("lock_material_id") != null).findFirst().get();
        // The delta is the price, negated: 10 becomes "-10".
        assertEquals("-10", spend.get("crystal_delta"));
        assertEquals("skin_red", spend.get("lock_material_id"));
        assertEquals("g_7", spend.get("user_id"));
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(dialog).getResultCode());
        // 30 seeded minus the 10 spent leaves 20.
        LocalCommunityServer.await(() -> CACrystalObject.getInstance().getCrystalCount() == 20);
        // the work preview downloads the material only when the result says the gems were spent
        assertTrue(shadowOf(dialog).getResultIntent().getBooleanExtra("diamond_consume_flag", false));
        // and then downloads it: a bought material asks for no gems again
        assertEquals(0, ((CAMaterialModel) JsonFileWriter.fromJson(CAMaterialModel.class,
                dialog.getIntent().getStringExtra("material_model"))).getPrice());
    }

    @Test
    public void editOnAPricedSkinAsksForGemsFirst() throws Exception {
        host = AppHost.start();
        server.signIn("g_7", "Steve");
        // Only 5 gems, fewer than the price of 50 set below.
        server.call("ca_update_crystal?user_id=g_7&crystal_delta=5");
        // The skin is written to disk at the path its assets field names, under the storage dir's
        // public folder.
        Path skin = Paths.get(System.getProperty("craftmods.storage.dir"), "public", "skins", "skin_gold.png");
        Files.createDirectories(skin.getParent());
        Files.write(skin, new byte[]{1, 2, 3});
        CAMaterialModel material = new CAMaterialModel();
        material.materialID = "skin_gold";
        material.assets = "skins/skin_gold.png";
        material.price = 50;
        // as a library cell opens it (ClickHandler)
        CAGalvoNexActivity preview = host.open(CAGalvoNexActivity.class, BaseActivity.createIntent(RuntimeEnvironment.getApplication(),
                CAGalvoNexActivity.class, material.createIntentExtra(), true));
        // The third button of the preview's bottom bar, index 2, is the one this test treats as
        // edit.
        preview.bottomView.buttons[2].performClick();
        // The dialog may launch after the click returns, so the test waits until a for-result
        // start is queued.
        LocalCommunityServer.await(() -> shadowOf(preview).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult gems = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(CAUseMaterialDialogActivity.class.getName(), gems.intent.getComponent().getClassName());
        // The preview opens the dialog under request code 26.
        assertEquals(26, gems.requestCode);

        // too few gems: the gem shop, nothing spent
        CAUseMaterialDialogActivity dialog = host.open(CAUseMaterialDialogActivity.class, gems.intent);
        pay(dialog);
        // 5 gems is below 50, so paying goes to the shop.
        assertEquals(CADiamondShopActivity.class.getName(), shadowOf(dialog).getNextStartedActivityForResult().intent.getComponent().getClassName());
        AppHost.idle();
        // No request carrying lock_material_id means nothing was spent.
        assertTrue(server.requests("ca_update_crystal").stream().noneMatch(r -> r.get("lock_material_id") != null));
    }
}
