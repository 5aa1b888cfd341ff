/*
 * Checks export end to end. A work is saved from the editor, and its card on the projects page is
 * tapped. The resulting chooser intent is unwrapped to the shared file, which is read back through
 * the content resolver as a zip. Both pack manifests are checked for their structure and for
 * naming each other by uuid. The work's saved behavior file is compared byte for byte with its
 * entry, and its resource files are checked for presence. manifest() and header() are the parsing
 * helpers.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.serializable.CAUserWork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import addon.paths.StoragePaths;
import app.ui3.WorkCard2;

/** A saved work is exported from its card on the projects page and handed to a share chooser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportShareTest {

    @Before
    public void serverData() throws Exception {
        // Runs before startApp in the test, so the app finds the server's data when it launches.
        AddonFixture.writeServerData();
    }

    @Test
    public void projectCardSharesTheAddonPack() throws Exception {
        CAMainActivity main = AddonFixture.startApp();
        // Opens the New category's "newitem#0" template and saves it; the returned work supplies
        // the title, identifier and directory checked below.
        CAUserWork work = AddonFixture.save(AddonFixture.openEditor(main, R.id.addon_model_category_new_title,
                R.id.addon_model_category_new_recycler, "newitem#0"));

        main.findViewById(R.id.home_bottombar_icon_projects_id).performClick();
        // projectList is only set once the projects page has built its list, so it is polled
        // rather than read right after the click.
        AddonFixture.waitUntil(() -> main.projectList != null);
        RecyclerView projects = main.projectList;
        // The RecyclerView must be laid out before it creates view holders; without this,
        // findViewHolderForAdapterPosition(0) returns null.
        AppHost.layout(projects);
        WorkCard2 card = (WorkCard2) projects.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(work.title, card.titleView.getText().toString());
        // The share starts from a tap on the card's thumbnail.
        card.thumbnailView.performClick();

        // getNextStartedActivity returns the intent the activity started without launching
        // anything, so the chooser can be inspected.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and the pack's Uri sits in
        // that inner intent's EXTRA_STREAM.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri pack = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lanratix.craftmods.fileprovider", pack.getAuthority());
        assertTrue(pack.getPath(), pack.getPath().endsWith(work.title + ".mcaddon"));

        Map<String, byte[]> entries = new HashMap<>();
        // Reading through the content resolver proves the provider Uri resolves to a readable zip;
        // each entry's bytes are stored under its name.
        try (InputStream in = main.getContentResolver().openInputStream(pack); ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // On a ZipInputStream, readAllBytes reads only the current entry's data.
                entries.put(entry.getName(), zip.readAllBytes());
            }
        }
        JsonObject behaviors = manifest(entries, "behaviors");
        JsonObject resources = manifest(entries, "resources");
        assertEquals("data", behaviors.getAsJsonArray("modules").get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("resources", resources.getAsJsonArray("modules").get(0).getAsJsonObject().get("type").getAsString());
        // The two packs must have distinct uuids for the cross-dependency checks below to mean
        // anything.
        assertNotEquals(header(behaviors).get("uuid"), header(resources).get("uuid"));
        // each pack depends on the other one
        assertEquals(header(resources).get("uuid"), behaviors.getAsJsonArray("dependencies").get(0).getAsJsonObject().get("uuid"));
        assertEquals(header(behaviors).get("uuid"), resources.getAsJsonArray("dependencies").get(0).getAsJsonObject().get("uuid"));
        assertTrue(entries.containsKey("behaviors/pack_icon.png") && entries.containsKey("resources/pack_icon.png"));

        // the work's files, as saved
        String item = "items/skinscraft_" + work.objectIdentifier + ".json";
        // The exported file must equal the saved one byte for byte, so export leaves it unchanged.
        assertArrayEquals(Files.readAllBytes(StoragePaths.getAddonDirectoryPath(work.addonDirectory).resolve("behaviors").resolve(item)),
                entries.get("behaviors/" + item));
        // Resource files are only checked for presence, under the resources/ prefix.
        for (String file : work.addonResourceFiles) {
            assertTrue(file, entries.containsKey("resources/" + file));
        }
    }

    /**
     * Returns the manifest's header object; callers compare its uuid as a JsonElement.
     */
    static JsonObject header(JsonObject manifest) {
        return manifest.getAsJsonObject("header");
    }

    // a pack manifest as Minecraft reads it: format 2, a header with a name, version and uuid, and a module
    static JsonObject manifest(Map<String, byte[]> entries, String pack) {
        // If the entry is missing, entries.get returns null and the String constructor throws,
        // failing the test.
        JsonObject manifest = JsonParser.parseString(new String(entries.get(pack + "/manifest.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(2, manifest.get("format_version").getAsInt());
        assertEquals("Ruby", header(manifest).get("name").getAsString());
        // The version is compared as compact JSON text, so it must be exactly the array [0,0,1].
        assertEquals("[0,0,1]", header(manifest).get("version").toString());
        // Called only for its check: UUID.fromString throws on a malformed uuid string.
        UUID.fromString(header(manifest).get("uuid").getAsString());
        JsonObject module = manifest.getAsJsonArray("modules").get(0).getAsJsonObject();
        // The module's uuid must differ from the header's.
        assertNotEquals(header(manifest).get("uuid"), module.get("uuid"));
        UUID.fromString(module.get("uuid").getAsString());
        return manifest;
    }
}
