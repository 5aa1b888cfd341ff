package com.lanratix.craftmods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import java.lang.reflect.Field;
import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.download.TemplateRegistry;

import com.lanratix.craftmods.activity.CALaunchGuideActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.data.achievement.CAAchievementManager;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.network.socketio.cache.CAChatCacheManager;
import com.lanratix.craftmods.network.socketio.cache.CAChatRoomCacheManager;
import com.lanratix.craftmods.network.socketio.search.CAChatSearchManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

/**
 * The app's host in the tests: what Android does around the app that Robolectric leaves out (the manifest's
 * process-lifecycle provider), the shipped data where the app's loader reads it, and the screens' text.
 */
public final class AppHost {
    /**
     * Controllers are kept in the order they were opened. finish destroys them in reverse order.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /**
     * The folder is static, so it is shared by every test in the JVM.
     */
    private static Path storage;

    /**
     * Starts the app's host for a test: a new process (the app's singletons empty, as Android starts them; Robolectric
     * keeps static state from one test to the next), the manifest's ProcessLifecycleOwnerInitializer installed as
     * Android does at a process start (Robolectric installs no providers), and the storage folder (system property
     * craftmods.storage.dir) holding the shipped data that TemplateRegistry.fetch() downloads.
     */
    public static AppHost start() throws Exception {
        newProcess();
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.lanratix.craftmods.lifecycle-process";
        // The authority is the one the manifest gives this provider.
        Robolectric.buildContentProvider(ProcessLifecycleOwnerInitializer.class).create(info);
        System.setProperty("craftmods.storage.dir", storage().toString());
        // the server addresses this machine sets (the test's servers), read at the process start as the app does
        TemplateRegistry.INSTANCE.config.applyLocalSettings();
        return new AppHost();
    }

    /** The data the app downloads at its start as it ships (stubs/server/storage), copied once: runs upload into it. */
    static synchronized Path storage() throws Exception {
        if (storage == null) {
            // This path is relative and resolves against the working directory the tests run in.
            Path shipped = Paths.get("stubs/server/storage");
            // Runs upload into a temporary copy, so the shipped folder stays as it ships.
            Path root = Files.createTempDirectory("craftmods-storage");
            try (Stream<Path> files = Files.walk(shipped)) {
                // Files.walk lists a folder before its contents, so each folder exists before its
                // files are copied into it.
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path copy = root.resolve(shipped.relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(copy);
                    } else {
                        Files.copy(file, copy);
                    }
                }
            }
            // storage is set only after a full copy. A copy that throws leaves it null, and the
            // next call copies again into a new folder.
            storage = root;
        }
        return storage;
    }

    private static void newProcess() throws Exception {
        CAUserWorksHolder.instance = null;
        CAAchievementManager.instance = null;
        CAMainActivity.launchGuideShowing = false;
        CACommunityServer.INSTANCE.currentUser = null;
        // the singletons a new process loads again from its (new) files
        for (Class<?> type : new Class<?>[]{CACrystalObject.class, CAChatCacheManager.class, CAChatRoomCacheManager.class,
                CAChatSearchManager.class}) {
            // getDeclaredField sees only fields the class itself declares. A class without
            // "instance" throws NoSuchFieldException, and the start fails.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The mission manager's instance stays. Only its state is reset.
        CAMissionManager.instance.itemsByUser.clear();
        CAMissionManager.instance.missionsLoaded = false;
        CAMissionManager.instance.claimInProgress = false;
        System.clearProperty("craftmods.account");
        CAIAPManager iap = CAIAPManager.INSTANCE;
        for (String name : new String[]{"purchaseListener", "restoreListener"}) {
            Field field = CAIAPManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(iap, null);
        }
        // the file provider's roots are the folders of the process that first asked
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Field prices = CAIAPManager.class.getDeclaredField("priceListeners");
        prices.setAccessible(true);
        ((java.util.Map<?, ?>) prices.get(iap)).clear();
        // a fetch an earlier test left running lost its unlock with that test's looper: the new process's loader is free
        TemplateRegistry registry = TemplateRegistry.INSTANCE;
        long end = System.currentTimeMillis() + 2000;
        // The test thread is the main looper's thread. Running the looper for up to 2 s lets a
        // fetch that is still queued unlock by itself.
        while (registry.loadLock.isHeldByCurrentThread() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(5);
        }
        if (registry.loadLock.isHeldByCurrentThread()) {
            // A reentrant lock can be held more than once, and each hold needs its own unlock.
            while (registry.loadLock.isHeldByCurrentThread()) {
                registry.loadLock.unlock();
            }
            // This clears the loading flag that the abandoned fetch would have cleared.
            registry.setLoading(false);
        }
    }

    /** Starts an activity as the app's own intent does (setup: create, start, resume, visible). */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        // This runs what the activity posted while it started.
        idle();
        return controller.get();
    }

    /** Opens the activity that {@code from} started last, with the intent it used. */
    public <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the list even when it is the wrong type.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return open(type, intent);
    }

    /** The launcher's first start opens the launch guide over it: the user closes it, as its close button does. */
    public static void closeLaunchGuide(Activity main) {
        // Peeking leaves the intent queued, so only the guide's intent is taken.
        ShadowActivity.IntentForResult guide = shadowOf(main).peekNextStartedActivityForResult();
        if (guide != null && CALaunchGuideActivity.class.getName().equals(guide.intent.getComponent().getClassName())) {
            shadowOf(main).getNextStartedActivityForResult();
            // The guide is also taken off the plain started list, so openNext finds whatever the
            // launcher starts after it.
            shadowOf(main).getNextStartedActivity();
            // This is the result the guide's close button gives.
            shadowOf(main).receiveResult(guide.intent, Activity.RESULT_CANCELED, null);
        }
    }

    /**
     * Runs the main looper until the template loader has loaded in this process: its load ends by noting the time in
     * this process's preferences (which a test starts without). The app fetches at its start and on its session
     * timer; when an earlier fetch left nothing of this process, the loader is asked again through its own refresh,
     * as the missions screen does.
     */
    public void awaitTemplates() throws InterruptedException {
        TemplateRegistry registry = TemplateRegistry.INSTANCE;
        await(() -> {
            // A load in this process means no refresh is due yet.
            boolean loaded = !TemplateRegistry.shouldRefresh(false);
            // A new load is asked for only while none runs or holds the lock, so at most one load
            // runs at a time.
            if (!registry.isLoading() && !registry.loadLock.isLocked()) {
                if (loaded) {
                    return true;
                }
                // The next poll sees this load's result.
                registry.refresh();
            }
            return false;
        });
    }

    /** Runs the main looper (and the app's background threads) until the condition holds, at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // This waits at most 10 s, against AddonFixture.waitUntil's 60 s.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The looper runs before the first check, so what was already posted is done before
            // the condition is asked.
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("timed out");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // This moves the looper's clock forward, running the delayed tasks that fall due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What Android does with an activity once it finished: pauses, stops and destroys it. */
    public void close(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                // An activity that was not opened through this host is left as it is.
                controller.pause().stop().destroy();
                controllers.remove(controller);
                idle();
                // Returning at once keeps the removal from disturbing the loop.
                return;
            }
        }
    }

    /** Pauses, stops and destroys what was opened, and lets the process lifecycle report the app in the background. */
    public void finish() {
        // Reverse order closes the last opened activity first, as a back stack does.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = controllers.get(i);
            controller.pause().stop().destroy();
        }
        controllers.clear();
        // ProcessLifecycleOwner reports the stop only after a delay of 700 ms, and 1000 ms of
        // looper time covers it.
        idleFor(1000);
    }

    /** The text of the visible text views under {@code view}, one a line. */
    public static String screen(View view) {
        StringBuilder out = new StringBuilder();
        visibleText(view, out);
        return out.toString();
    }

    public static String screen(Activity activity) {
        return screen(activity.getWindow().getDecorView());
    }

    static void visibleText(View view, StringBuilder out) {
        // Views that are INVISIBLE or GONE are skipped along with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Lays {@code view} out on a 1080 x 1920 screen, so that a list binds the rows that fit. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Clicks the view showing {@code text}, or the nearest of its parents that listens for clicks. */
    public static void clickText(View root, String text) {
        View view = text(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The first visible text view under {@code root} showing {@code text}; fails when there is none. */
    public static TextView text(View root, String text) {
        TextView found = findText(root, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" on the screen:\n" + screen(root));
        }
        return found;
    }

    private static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // This is an exact match of the whole text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    /** The nearest view of the type holding {@code view}. */
    public static <T> T ancestor(View view, Class<T> type) {
        // The walk goes up through ViewParent to the root. It fails when no parent is of the type.
        for (Object parent = view.getParent(); parent != null; parent = ((android.view.ViewParent) parent).getParent()) {
            if (type.isInstance(parent)) {
                return type.cast(parent);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " around " + view);
    }

    /** The first view of the type under {@code root}. */
    public static <T> T child(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                try {
                    // child reports "not found" by throwing, so each child's miss is caught and
                    // the next child is tried.
                    return child(((ViewGroup) root).getChildAt(i), type);
                } catch (AssertionError e) {
                    // not under this child
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " under " + root);
    }

    /** Every visible text view under {@code root} showing {@code text}. */
    public static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collectTexts(root, text, found);
        return found;
    }

    private static void collectTexts(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** The visible image view under {@code root} showing the drawable resource. */
    public static android.widget.ImageView imageWithResource(View root, int resId) {
        if (root.getVisibility() != View.VISIBLE) {
            // Unlike text, this returns null when there is no match.
            return null;
        }
        if (root instanceof android.widget.ImageView && ((android.widget.ImageView) root).getDrawable() != null
                && shadowOf(((android.widget.ImageView) root).getDrawable()).getCreatedFromResId() == resId) {
            return (android.widget.ImageView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.widget.ImageView found = imageWithResource(((ViewGroup) root).getChildAt(i), resId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
