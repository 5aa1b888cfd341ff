package com.lanratix.craftmods;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanratix.craftmods.activity.CAAddonModelActivity;
import com.lanratix.craftmods.activity.CACreateAddonActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CAUserWork;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.adapter.TemplateAdapter;
import app.download.TemplateRegistry;
import app.ui2.BaseActivity;

/**
 * The add-on editor's jobs from the app's start, on the server data as it ships (AppHost.storage(): the encrypted
 * index "json/product/index", the files it names and the templates' pictures).
 */
public final class AddonFixture {
    /** The shipped item template's picture (ruby.png) is this color; each template's picture has a color of its own. */
    public static final int TEMPLATE_COLOR = Color.rgb(0xC0, 0xCA, 0x33);

    private AddonFixture() {}

    /** Points the storage stand-in at the shipped server data. */
    public static void writeServerData() throws Exception {
        // a fetch the app started at launch ends first
        waitUntil(() -> !TemplateRegistry.INSTANCE.isLoading());
        // The loader reads its storage folder from this property. AppHost.storage() copies the
        // shipped data only once, so every test in the run shares that copy and what earlier runs
        // uploaded into it.
        System.setProperty("craftmods.storage.dir", AppHost.storage().toString());
    }

    /** Starts the app's launcher and has the registry load the server data, as the app's refresh does. */
    public static CAMainActivity startApp() {
        CAMainActivity main = Robolectric.buildActivity(CAMainActivity.class).setup().get();
        // The launch's own fetch must end first, so the refresh below starts a load of its own.
        waitUntil(() -> !TemplateRegistry.INSTANCE.isLoading());
        TemplateRegistry.INSTANCE.refresh();
        // Not loading is also true before the refresh's load begins, so the wait also asks for the
        // item template the tests pick.
        waitUntil(() -> !TemplateRegistry.INSTANCE.isLoading() && TemplateRegistry.INSTANCE.getTemplate("newitem#0") != null);
        return main;
    }

    /** The model page as the create entry opens it: the category's tab, then the template's cell. */
    public static Intent pickTemplate(CAMainActivity main, int titleId, int gridId, String templateId) {
        // Without a choice, a mob model's sheet is answered with creating a new add-on.
        return pickTemplate(main, titleId, gridId, templateId, R.string.create_addon_title);
    }

    /** The same, answering a mob model's sheet with {@code choice} (create a new add-on, or modify the mob). */
    public static Intent pickTemplate(CAMainActivity main, int titleId, int gridId, String templateId, int choice) {
        Intent modelIntent = BaseActivity.createIntent(main, CAAddonModelActivity.class, null, true);
        CAAddonModelActivity models = Robolectric.buildActivity(CAAddonModelActivity.class, modelIntent).setup().get();
        models.findViewById(titleId).performClick();
        RecyclerView grid = models.findViewById(gridId);
        // A RecyclerView that was never laid out binds no rows. The template's row must fit on the
        // 1080 x 1920 screen, or the view holder below is null.
        AppHost.layout(grid);
        List<CATemplateModel> templates = ((TemplateAdapter) grid.getAdapter()).templates;
        // indexOf matches by equals, so the registry's template has to be the one the adapter
        // lists.
        int position = templates.indexOf(TemplateRegistry.INSTANCE.getTemplate(templateId));
        assertTrue(templateId, position >= 0);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The latest dialog can be one that an earlier step left and that is already dismissed.
        // Only a showing one is this model's sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        if (sheet != null && sheet.isShowing()) {
            // a mob model with its geometry asks whether to create a new add-on or modify the mob
            clickText(sheet.getWindow().getDecorView(), models.getString(choice));
        }
        // This takes the intent off the started list, so a second call would get null.
        Intent next = shadowOf(models).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Opens the editor of a new work from the template's cell and waits for its template pictures. */
    public static CACreateAddonActivity openEditor(CAMainActivity main, int titleId, int gridId, String templateId) {
        return open(pickTemplate(main, titleId, gridId, templateId));
    }

    /** Opens the editor as the intent asks and waits for its template pictures. */
    public static CACreateAddonActivity open(Intent intent) {
        CACreateAddonActivity editor = Robolectric.buildActivity(CACreateAddonActivity.class, intent).setup().get();
        // setup returns before the template pictures load on background threads. The default
        // model's skin image being set marks them loaded.
        waitUntil(() -> editor.addonView.defaultModel.getSkinImage() != null);
        return editor;
    }

    /** Clicks the editor's done button and waits until the work is saved and the editor closed. */
    public static CAUserWork save(CACreateAddonActivity editor) {
        // The done button has no text and is found by its icon resource.
        findImage(editor.getWindow().getDecorView(), R.mipmap.system_icon_done_24).performClick();
        waitUntil(() -> {
            String toast = ShadowToast.getTextOfLatestToast();
            // When the save-failed toast appears, this fails at once instead of running out the 60
            // s. The toast is null while none has shown.
            assertTrue("toast: " + toast, toast == null || !toast.equals(editor.getString(R.string.failed_to_save_project_text)));
            return editor.isFinishing();
        });
        return editor.userWork;
    }

    static void clickText(View view, String text) {
        TextView found = findText(view, text);
        assertNotNull(text, found);
        found.performClick();
    }

    static TextView findText(View view, String text) {
        // Unlike AppHost.findText, this one also searches hidden views. contentEquals matches
        // styled text without turning it into a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static JsonObject readJson(Path path) throws IOException {
        // The file is read as UTF-8. A top-level value that is not an object makes getAsJsonObject
        // throw.
        return JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The image view under {@code view} showing the drawable resource {@code resId}. */
    static ImageView findImage(View view, int resId) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            // A drawable that was not inflated from a resource never matches.
            if (drawable != null && shadowOf(drawable).getCreatedFromResId() == resId) {
                return (ImageView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((ViewGroup) view).getChildAt(i), resId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under {@code view} of the class. */
    public static <T> T find(View view, Class<T> type) {
        // The search is depth-first in child order, starting with the view itself. It returns null
        // when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (work on background threads posts back to it). */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is only checked between polls, so a condition that itself blocks is never
        // cut short.
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            // idle runs the tasks posted so far. The sleep gives background threads time to post
            // more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // This runs what was posted on the poll that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
