/*
 * Keeps the single in-memory copy of the app's downloaded JSON content and rebuilds its lookups
 * each time a load completes. fetch takes loadLock, downloads the encrypted index through Amplify
 * Storage and starts a new thread with the saved index. loadFiles, reached through
 * onNothingToDownload or onDownloadsFinished, decrypts the index, reads the local file each
 * required name points to, and runs parse tasks on a four-thread pool that write raw JSON fields
 * on this object. build then runs on the main thread, turning those fields and the remaining texts
 * into models, maps and merged template objects. Finally it stores the fetch time and clears the
 * loading flag, which listeners see through the inherited toggle dispatch.
 */
package app.download;

import android.content.SharedPreferences;
import android.util.Log;

import com.amplifyframework.core.Amplify;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.serializable.CAAchievementCategoryModel;
import com.lanratix.craftmods.serializable.CAAchievementModel;
import com.lanratix.craftmods.serializable.CABannerModel;
import com.lanratix.craftmods.serializable.CACategoryModel;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.serializable.CAMissionCategoryModel;
import com.lanratix.craftmods.serializable.CAMissionModel;
import com.lanratix.craftmods.serializable.CASearchHintsModel;
import com.lanratix.craftmods.serializable.CASkinDecorateCategoryModel;
import com.lanratix.craftmods.serializable.CATemplateContainerModel;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CAThumbnailModel;
import com.lanratix.craftmods.serializable.CAUserWork;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import addon.paths.FileDecryptor;
import addon.paths.StoragePaths;
import app.editor.util.Color2;
import app.util.observable.ToggleNotifier;
import config.AppConfig;
import util.MainThreadRunner;

/**
 * The app's downloaded configuration and content: server settings, material categories,
 * templates and their models, game items, missions, achievements and the add-on JSON
 * templates. Each is a JSON file named in {@link #templateNames}; an encrypted index in
 * storage ("json/product/index") gives the current file of each name. {@link #fetch()}
 * downloads the files that changed into a local folder and loads them all.
 */
public final class TemplateRegistry extends ToggleNotifier implements CAApplication.IntCallback {
    public static final String TAG = "TemplateRegistry";
    /**
     * Saved to localPath("index"); loadFiles decrypts it into a JSON object mapping each name to
     * the file name under the same local folder.
     */
    private static final String INDEX_KEY = "json/product/index";
    /**
     * Preference holding the wall-clock millis of the last completed load; it is written only at
     * the end of loadFiles, and 0 (never written) makes shouldRefresh return true.
     */
    private static final String LAST_FETCH_KEY = "TemplateRegistry+kLastFetchKey";
    // the index is checked again this long after the last fetch
    private static final long REFRESH_MILLIS = 60L * 60L * 1000L;
    /**
     * Passed unchanged as the first argument of the task started after the index download
     * succeeds.
     */
    private static final int FETCH_KIND = 10;

    /**
     * The only instance, since the constructor is private; every static alias below holds this
     * same object.
     */
    public static final TemplateRegistry INSTANCE = new TemplateRegistry();
    /**
     * All these names refer to INSTANCE, so a change made through one is seen through every other.
     */
    public static final TemplateRegistry instance = INSTANCE;
    public static final TemplateRegistry shared = INSTANCE;
    public static final TemplateRegistry current = INSTANCE;
    public static final TemplateRegistry data = INSTANCE;
    public static final TemplateRegistry registry = INSTANCE;
    public static final TemplateRegistry defaultRegistry = INSTANCE;
    public static final TemplateRegistry materialRegistry = INSTANCE;
    public static final TemplateRegistry templateCache = INSTANCE;
    /** The decoration categories of the two skin models. */
    public static final DecorateCategories DEFAULT_CATEGORIES = new DecorateCategories();

    /** Server settings ("control"); the server addresses can be set on this device instead. */
    public static final class Config {
        /**
         * Gson builds a Config through this class's no-argument constructor, so a field the
         * control file leaves out keeps the default set here.
         */
        public int countOfCommentsPerPage = 20;
        public int countOfRepliedCommentsFirstPage = 3;
        public int countOfMessagesPerPage = 20;
        public int countOfChatRoomsPerPage = 20;
        public int countOfYouMightAlsoLike = 6;
        /**
         * Four amounts, one per thanks option, in this order.
         */
        public int[] countOfCrystalForThanks = {1, 5, 10, 50};
        public int countOfCrystalForAd = 5;
        public int countOfCrystalForRewardedInterstitialAd = 5;
        public int countOfCrystalForSignUp = 10;
        public int countOfCrystalForProjectInstall = 10;
        public int moduloForAdFrequencyCappingAndroid = 3;
        public int moduloForRewardedInterstitialAndroid = 3;
        public double minutesForAdFrequencyCappingAndroid = 2.0;
        public double maximumMinutesToWithdrawChat = 2.0;
        // the share of thanks gems the app keeps
        public double deductionRatioForThanks;
        /**
         * No default: these stay null unless the control file or a local setting in
         * applyLocalSettings supplies them.
         */
        public String communityServerUrl;
        public String chatServerUrl;
        public String searchServerUrl;
        public String tagServerUrl;

        // a server address set on this device (preference "server_<name>" or property "craftmods.<name>.url") wins;
        // these settings are also the app's AppConfig.current.servers
        public final void applyLocalSettings() {
            communityServerUrl = setting("community", communityServerUrl);
            chatServerUrl = setting("chat", chatServerUrl);
            searchServerUrl = setting("search", searchServerUrl);
            tagServerUrl = setting("tag", tagServerUrl);
            // Assigns this object itself, so later changes to these fields show through
            // AppConfig.current.servers.
            AppConfig.current.servers = this;
        }

        /**
         * Preference first, then the system property, then the fallback; an empty string counts as
         * unset at each step, so preference "" with no property gives the fallback.
         */
        private static String setting(String name, String fallback) {
            String value = StoragePaths.getPreferences().getString("server_" + name, null);
            if (value == null || value.isEmpty()) {
                value = System.getProperty("craftmods." + name + ".url");
            }
            return value == null || value.isEmpty() ? fallback : value;
        }
    }

    /** Who the official account is ("misc"). */
    public static final class UserInfo {
        public String officialUserId;
    }

    /**
     * Both lists start empty and are replaced, not filled, by build.
     */
    public static final class DecorateCategories {
        public ArrayList<CASkinDecorateCategoryModel> classicCategories = new ArrayList<>();
        public ArrayList<CASkinDecorateCategoryModel> slimCategories = new ArrayList<>();
    }

    /** A file of named add-on JSON templates. */
    public static final class TemplateGroup {
        /**
         * Replaced wholesale by build; until then it is empty, so has returns false and the
         * getters return null.
         */
        private JsonObject root = new JsonObject();

        public final boolean has(String name) {
            return root.has(name);
        }

        public final JsonObject getAsJsonObject(String name) {
            // Returns the stored object itself, so a caller's edits change the registry;
            // getTemplate returns a copy instead.
            return root.getAsJsonObject(name);
        }

        /** A copy of the named template, free to change. */
        public final JsonObject getTemplate(String name) {
            JsonObject template = root.getAsJsonObject(name);
            // deepCopy lets callers change the result without touching the shared object that the
            // template maps also hold.
            return template == null ? null : template.deepCopy();
        }

        /** The "events" of the named template. */
        public final JsonObject getEvents(String name) {
            // Read from the copy, so the events object is also free to change; null when the
            // template or its "events" member is missing.
            JsonObject template = getTemplate(name);
            return template == null ? null : template.getAsJsonObject("events");
        }
    }

    // ---- what is loaded and from where

    public final ArrayList<String> templateNames = new ArrayList<>();
    /**
     * Snapshot of templateNames taken at the start of each fetch; loadFiles reads only these
     * names, so a name listed in the index but absent here is never loaded.
     */
    public final HashSet<String> requiredNames = new HashSet<>();
    /**
     * Only read here when onDownloadsFailed logs it.
     */
    public final ArrayList<String> pendingNames = new ArrayList<>();
    /**
     * Taken by fetch with tryLock, so only one fetch at a time can start.
     */
    public final ReentrantLock loadLock = new ReentrantLock();
    public final ReentrantLock lock = loadLock;
    /**
     * Guarded by this object's monitor through setLoading and isLoading.
     */
    private boolean loading;

    // raw JSON of some files, parsed by the parse tasks
    public JsonObject configJson;
    /**
     * Like the other raw fields, read by build only after the parse pool has finished; while null,
     * build keeps the values loaded earlier.
     */
    public JsonObject featureJson;
    public JsonObject resourceIdJson;
    public JsonObject textureJson;
    public JsonObject recipeJson;
    public JsonObject blockJson;
    public JsonObject itemJson;
    public JsonObject entityJson;
    public JsonObject modelJson;
    public JsonObject animationJson;
    public JsonObject spawnJson;
    public JsonObject optionalJson;
    /**
     * build copies it into tipTemplates each time.
     */
    public final HashMap<Integer, String> resourceIdMap = new HashMap<>();

    /**
     * Replaced by build when configJson is set; applyLocalSettings runs on it in either case.
     */
    public Config config = new Config();
    public UserInfo userInfo = new UserInfo();
    public CASearchHintsModel searchHints;
    /**
     * Set to searchHints by each build, so both hold the same object afterward.
     */
    public CASearchHintsModel hints;
    public CACommunityUser[] communityUsers;
    public final HashMap<String, CACommunityUser> communityUserMap = new HashMap<>();
    public String[] rules;
    /**
     * A fresh copy of resourceIdMap made on each build.
     */
    public final HashMap<Integer, String> tipTemplates = new HashMap<>();
    /**
     * Parallel with patterns: patterns[i] pairs with replacements[i], both added in the order of
     * the "replacements" entries.
     */
    public final ArrayList<String> replacements = new ArrayList<>();
    public final ArrayList<Pattern> patterns = new ArrayList<>();
    /**
     * Replaced only when featureJson has "addonPickerTypes"; otherwise the last value stays.
     */
    public JsonObject addonPickerTypes = new JsonObject();

    // materials
    public ArrayList<CACategoryModel> categories = new ArrayList<>();
    /**
     * The categories split by their first material: secondary if it reports isSecondaryCategory,
     * else primary; rebuilt on every build.
     */
    public ArrayList<CACategoryModel> primaryCategories = new ArrayList<>();
    public ArrayList<CACategoryModel> secondaryCategories = new ArrayList<>();
    public ArrayList<CACategoryModel> melonCategories = new ArrayList<>();
    /**
     * Position in categories of the "craftmodsfeatured" category; 0 when no category has that id.
     */
    public int featuredIndex;
    /**
     * One entry per materialID; when several categories list the same id, the first occurrence is
     * kept.
     */
    public final HashMap<String, CAMaterialModel> materials = new HashMap<>();
    public ArrayList<CABannerModel> banners = new ArrayList<>();
    // the ready-made avatars a user can pick
    public ArrayList<CAThumbnailModel> thumbnails = new ArrayList<>();
    public CACategoryModel[] colorCategories = new CACategoryModel[0];
    public CACategoryModel[] extraColorCategories = new CACategoryModel[0];
    public ArrayList<CASkinDecorateCategoryModel> decorateCategories = new ArrayList<>();

    // templates and models
    public CATemplateContainerModel[] containerModels = new CATemplateContainerModel[0];
    public JsonObject templateConfig;
    /**
     * Every container's templates flattened in container order; null until a templates_v1 file has
     * been loaded.
     */
    public ArrayList<CATemplateModel> templateList;
    /**
     * build sets isSkin and isSlim on every model of both arrays.
     */
    public CAGeometryContainerModel[] geometryModels;
    public CAGeometryContainerModel[] oldGeometryModels;
    public ArrayList<CAGameItemModel> gameItems = new ArrayList<>();
    /**
     * Same list as gameItems; build clears and refills it rather than reassigning, so this alias
     * stays valid.
     */
    public ArrayList<CAGameItemModel> items = gameItems;

    // add-on JSON templates
    public JsonObject templates = new JsonObject();
    /**
     * Set to modelJson, or an empty object, on each build.
     */
    public JsonObject entityDefinitions = new JsonObject();
    /**
     * entityTemplates, behaviorTemplates and entityBehaviors all become the same entity object in
     * build.
     */
    public JsonObject entityBehaviors = new JsonObject();
    public JsonObject entityTemplates = new JsonObject();
    public JsonObject behaviorTemplates = new JsonObject();
    public JsonObject clientEntityTemplates = new JsonObject();
    public JsonObject modelTemplates = new JsonObject();
    public JsonObject gunTemplates = new JsonObject();
    public JsonObject animations = new JsonObject();
    public JsonObject animationControllers = new JsonObject();
    public JsonObject renderControllers = new JsonObject();
    public JsonObject soundsConfig = new JsonObject();
    public JsonObject spawnRulesConfig = new JsonObject();
    /**
     * Final; build swaps only the root inside, so callers holding these groups see new content
     * after each load.
     */
    public final TemplateGroup animationTemplates = new TemplateGroup();
    public final TemplateGroup itemTemplates = new TemplateGroup();

    // missions and achievements
    public final HashMap<String, CAMissionModel> missionsById = new HashMap<>();
    /**
     * Same map as missionsById; buildMissions clears it rather than reassigning, so the alias
     * stays valid.
     */
    public final HashMap<String, CAMissionModel> missions = missionsById;
    public final ArrayList<CAMissionCategoryModel> missionCategories = new ArrayList<>();
    // each mission's id -> its category
    public final HashMap<String, CAMissionCategoryModel> categoriesByID = new HashMap<>();
    /**
     * achievements and achievementMap below are the same map; buildAchievements clears and refills
     * it.
     */
    public final HashMap<String, CAAchievementModel> achievementModels = new HashMap<>();
    public final HashMap<String, CAAchievementModel> achievements = achievementModels;
    public final HashMap<String, CAAchievementModel> achievementMap = achievementModels;
    /**
     * Replaced only when the achievements file has "categories"; otherwise the previous list
     * stays.
     */
    public ArrayList<CAAchievementCategoryModel> achievementCategories = new ArrayList<>();

    /**
     * Shared with the parse tasks, which run on several pool threads at once.
     */
    private final Gson gson = new Gson();

    private TemplateRegistry() {}

    // ---- loading

    /** Where the file {@code name} of the index is kept on this device. */
    public static String localPath(String name) {
        // For example, "index" gives <filesDir>/Templates/index; the file names read from the
        // index are resolved the same way in loadFiles.
        return Paths.get(CAApplication.getInstance().getFilesDir().getPath(), "Templates", name).toString();
    }

    /** True when nothing was fetched yet, or the last fetch is old (or {@code force}). */
    public static boolean shouldRefresh(boolean force) {
        long last = StoragePaths.getPreferences().getLong(LAST_FETCH_KEY, 0L);
        // With force false and a last fetch 30 minutes ago, 1,800,000 ms is not over the one-hour
        // limit, so the result is false.
        return force || last == 0L || System.currentTimeMillis() - last > REFRESH_MILLIS;
    }

    /** Tells the listeners when loading starts and ends. */
    public final void setLoading(boolean loading) {
        synchronized (this) {
            this.loading = loading;
        }
        // Called after the monitor is released, so listeners run without holding it.
        dispatchToggle(loading);
    }

    public final synchronized boolean isLoading() {
        return loading;
    }

    /** Loads what is on the device, then fetches the index and the files that changed. */
    public final void fetch() {
        // the main thread holds the lock while a fetch runs: a second fetch from it must not re-enter
        if (loadLock.isHeldByCurrentThread() || !loadLock.tryLock()) {
            // Returns before setLoading, so the flag of the fetch already in progress is left as
            // it is.
            return;
        }
        setLoading(true);
        // Refreshed before the download so loadFiles reads the current set of names.
        requiredNames.clear();
        requiredNames.addAll(templateNames);
        File index = new File(localPath("index"));
        // Creates the Templates folder so the download has somewhere to write the index.
        index.getParentFile().mkdirs();
        // Made before the call so the error callback can hand the error to it on the main thread.
        StorageResultConsumer onError = new StorageResultConsumer(this, 0);
        try {
            // On success the saved index is passed, as both a path string and a Path, to a newly
            // started thread; neither callback loads anything itself.
            Amplify.Storage.downloadFile(INDEX_KEY, index,
                    result -> new Thread(new com.amplifyframework.hub.b_2(FETCH_KIND, this, index.getPath(), index.toPath())).start(),
                    // the lock is released on the thread that took it
                    error -> MainThreadRunner.post(() -> onError.accept(error)));
        } catch (RuntimeException e) {
            // A runtime exception from the call means no callback will come, so the flag is
            // cleared and the lock released here, letting a later fetch start.
            Log.e(TAG, "Storage is not ready", e);
            setLoading(false);
            loadLock.unlock();
        }
    }

    public final void refresh() {
        // force is true, so shouldRefresh always returns true here and fetch always runs; fetch
        // still returns early when another fetch holds the lock.
        if (shouldRefresh(true)) {
            fetch();
        }
    }

    @Override
    public final void onResult(int sessionIndex) {
        if (shouldRefresh(false)) {
            fetch();
        }
    }

    /**
     * Both entry points load the same way from the local index.
     */
    public static void onNothingToDownload(TemplateRegistry registry, Path index) {
        registry.loadFiles(index);
    }

    public static void onDownloadsFinished(TemplateRegistry registry, Path index) {
        registry.loadFiles(index);
    }

    /**
     * Only clears the flag: no files are loaded and the fetch time is not stored, so the next
     * stale check fetches again.
     */
    public static void onDownloadsFailed(TemplateRegistry registry) {
        Log.i(TAG, "Some files could not be downloaded: " + registry.pendingNames);
        registry.setLoading(false);
    }

    public static void onLoadFailed(TemplateRegistry registry, Exception e) {
        Log.e(TAG, "Loading the index failed", e);
        // The fetch time is not stored either, so a later onResult tries again.
        registry.setLoading(false);
    }

    // reads the index's files, parses them on a few threads, then builds the lookups
    private void loadFiles(Path index) {
        // Name to file text, holding only required names that the index lists and whose local file
        // exists.
        HashMap<String, String> texts = new HashMap<>();
        try {
            // Decrypts the index first; the decrypted text must be a JSON object whose values are
            // file names.
            JsonObject nameToFile = JsonParser.parseString(FileDecryptor.decryptFile(index.toString())).getAsJsonObject();
            for (String name : requiredNames) {
                JsonElement file = nameToFile.get(name);
                if (file == null) {
                    // A required name the index doesn't list is skipped rather than failing the
                    // load.
                    continue;
                }
                Path path = Paths.get(localPath(file.getAsString()));
                // A missing local file is skipped too; build then keeps the previous value for
                // files like thumbnails but resets files read through object, such as sounds, to
                // an empty object.
                if (Files.exists(path)) {
                    texts.put(name, new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            // Any failure here (decryption, parsing, reading, or a non-string index value) aborts
            // the whole load before any parsing starts.
            onLoadFailed(this, e);
            return;
        }
        // Four threads; the tasks write their results straight into fields of this registry.
        ExecutorService parsers = Executors.newFixedThreadPool(4);
        // Each task is created only when its file's text is present; the same task class is reused
        // with different trailing arguments.
        runParser(parsers, texts, "control", json -> new ConfigJsonParser(this, json, 0));
        runParser(parsers, texts, "misc", json -> new ConfigJsonParser(this, json, 1));
        runParser(parsers, texts, "community_users", json -> new JsonParseTask(this, gson, json, 0));
        runParser(parsers, texts, "search_hints_v1", json -> new JsonParseTask(this, gson, json, 1));
        runParser(parsers, texts, "geometry_v3", json -> new JsonParseTask(this, json, gson));
        runParser(parsers, texts, "geometry_v2", json -> new GeometryParseTask(this, json, gson));
        runParser(parsers, texts, "types", json -> new ResourceIdMapLoader(this, json, 0));
        runParser(parsers, texts, "items", json -> new ModelJsonParser(this, json, 1));
        runParser(parsers, texts, "entity", json -> new ModelJsonParser(this, json, 2));
        runParser(parsers, texts, "entities", json -> new ModelJsonSetter(this, json, 0));
        runParser(parsers, texts, "animation", json -> new ModelJsonSetter(this, json, 1));
        runParser(parsers, texts, "spawn_rules", json -> new ModelJsonSetter(this, json, 2));
        // No more tasks are accepted; awaitTermination then waits up to one minute, after which
        // build proceeds with whatever the tasks finished.
        parsers.shutdown();
        try {
            parsers.awaitTermination(1, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and carries on, so build is still posted.
            Thread.currentThread().interrupt();
        }
        // build runs on the main thread after parsing; the fetch time is written only once build
        // has returned.
        MainThreadRunner.post(() -> {
            build(texts);
            StoragePaths.getEditor().putLong(LAST_FETCH_KEY, System.currentTimeMillis()).apply();
            setLoading(false);
        });
    }

    private interface ParserFactory {
        Runnable create(String json);
    }

    private static void runParser(ExecutorService parsers, Map<String, String> texts, String name, ParserFactory factory) {
        String json = texts.get(name);
        if (json != null) {
            // The factory runs on the calling thread; only the returned Runnable runs on the pool.
            parsers.execute(factory.create(json));
        }
    }

    private JsonObject object(Map<String, String> texts, String name) {
        String json = texts.get(name);
        // An absent file gives a new empty object; text that parses to something other than an
        // object makes getAsJsonObject throw.
        return json == null ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
    }

    private static void mergeInto(JsonObject target, JsonObject source) {
        if (source != null) {
            for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
                // add replaces an existing key, so a later source wins, and values are added by
                // reference, not copied.
                target.add(entry.getKey(), entry.getValue());
            }
        }
    }

    // the models and lookups read from the parsed files
    private void build(Map<String, String> texts) {
        if (configJson != null) {
            // Replaces the whole Config, so local server settings must be applied again on the
            // line after.
            config = gson.fromJson(configJson, Config.class);
        }
        config.applyLocalSettings();
        hints = searchHints;
        if (featureJson != null) {
            if (featureJson.has("userInfo")) {
                userInfo = gson.fromJson(featureJson.get("userInfo"), UserInfo.class);
            }
            if (featureJson.has("addonPickerTypes")) {
                addonPickerTypes = featureJson.getAsJsonObject("addonPickerTypes");
            }
            // Cleared only when featureJson is set; with no misc data the previous pairs stay.
            replacements.clear();
            patterns.clear();
            if (featureJson.has("replacements")) {
                for (Map.Entry<String, JsonElement> entry : featureJson.getAsJsonObject("replacements").entrySet()) {
                    // Each key is compiled as a regular expression; an invalid one throws and
                    // stops the rest of build.
                    patterns.add(Pattern.compile(entry.getKey()));
                    replacements.add(entry.getValue().getAsString());
                }
            }
        }
        tipTemplates.clear();
        tipTemplates.putAll(resourceIdMap);

        // For each optional file below, a present text replaces the value and an absent one keeps
        // the previous value.
        if (texts.containsKey("challenge_rules")) {
            rules = gson.fromJson(texts.get("challenge_rules"), String[].class);
        }
        if (texts.containsKey("thumbnails")) {
            // Wrapped in a new ArrayList because Arrays.asList gives a fixed-size list.
            thumbnails = new ArrayList<>(Arrays.asList(gson.fromJson(texts.get("thumbnails"), CAThumbnailModel[].class)));
        }
        if (texts.containsKey("banners")) {
            banners = new ArrayList<>(Arrays.asList(gson.fromJson(texts.get("banners"), CABannerModel[].class)));
        }
        buildMaterials(texts);
        if (texts.containsKey("solid_colors")) {
            colorCategories = gson.fromJson(texts.get("solid_colors"), CACategoryModel[].class);
        }
        if (texts.containsKey("custom_colors")) {
            extraColorCategories = gson.fromJson(texts.get("custom_colors"), CACategoryModel[].class);
        }
        if (texts.containsKey("skin_decorates")) {
            decorateCategories = new ArrayList<>(Arrays.asList(gson.fromJson(texts.get("skin_decorates"), CASkinDecorateCategoryModel[].class)));
            // Shares the list object, so a change through either name shows in the other.
            DEFAULT_CATEGORIES.classicCategories = decorateCategories;
        }
        if (texts.containsKey("skin_decorates_hd")) {
            DEFAULT_CATEGORIES.slimCategories = new ArrayList<>(Arrays.asList(gson.fromJson(texts.get("skin_decorates_hd"), CASkinDecorateCategoryModel[].class)));
        }
        if (texts.containsKey("templates_v1")) {
            templateConfig = object(texts, "templates_v1");
            // Gson returns null for a missing "containers" member, which the next check turns into
            // an empty array.
            containerModels = gson.fromJson(templateConfig.get("containers"), CATemplateContainerModel[].class);
            if (containerModels == null) {
                containerModels = new CATemplateContainerModel[0];
            }
            templateList = new ArrayList<>();
            for (CATemplateContainerModel container : containerModels) {
                if (container.templates != null) {
                    for (CATemplateModel template : container.templates) {
                        // A template without its own modelID inherits its container's: a container
                        // with modelID "a" gives a template with no modelID the value "a".
                        if (template.modelID == null) {
                            template.modelID = container.modelID;
                        }
                    }
                    // Added after the modelID fill-in, so templateList holds the completed
                    // templates.
                    templateList.addAll(Arrays.asList(container.templates));
                }
            }
        }
        // Geometry arrays come from the parse tasks; null arrays are skipped.
        markGeometries(geometryModels);
        markGeometries(oldGeometryModels);
        if (texts.containsKey("game_items")) {
            gameItems.clear();
            gameItems.addAll(Arrays.asList(gson.fromJson(texts.get("game_items"), CAGameItemModel[].class)));
            for (CAGameItemModel item : gameItems) {
                // A null color gives a null caRGBA rather than an error.
                item.caRGBA = item.color == null ? null : Color2.fromHex(item.color);
            }
        }

        // entity, item and biome templates by id
        JsonObject entities = entityJson != null ? entityJson : new JsonObject();
        JsonObject itemFile = itemJson != null ? itemJson : new JsonObject();
        // A fresh object each build, merged in order entities, items, biomes, animations; an id
        // found in both entities and items ends up holding the items value.
        templates = new JsonObject();
        mergeInto(templates, entities);
        mergeInto(templates, itemFile);
        mergeInto(templates, object(texts, "biomes"));
        // the shield's controllers are animation templates, which the pack exporter also reads here
        mergeInto(templates, animationJson);
        // These three names become the same object, so an edit through one shows in all.
        entityTemplates = entities;
        behaviorTemplates = entities;
        entityBehaviors = entities;
        entityDefinitions = modelJson != null ? modelJson : new JsonObject();
        animations = animationJson != null ? animationJson : new JsonObject();
        spawnRulesConfig = spawnJson != null ? spawnJson : new JsonObject();
        animationControllers = object(texts, "animation_controllers");
        renderControllers = object(texts, "render_controllers");
        soundsConfig = object(texts, "sounds");
        // gun parts: geometry and client entities, and their animations
        modelTemplates = object(texts, "gun_geometry");
        // Same object as modelTemplates.
        clientEntityTemplates = modelTemplates;
        JsonObject gunAnimations = object(texts, "gun_animations");
        // Geometry first, then animations; a key in both takes the animation value.
        gunTemplates = new JsonObject();
        mergeInto(gunTemplates, modelTemplates);
        mergeInto(gunTemplates, gunAnimations);
        // A fresh root each build, so entries from an earlier load don't linger.
        animationTemplates.root = new JsonObject();
        mergeInto(animationTemplates.root, animations);
        mergeInto(animationTemplates.root, gunAnimations);
        // The items object itself, so its values are the same objects that templates holds;
        // getTemplate gives callers a copy.
        itemTemplates.root = itemFile;

        // Missions and achievements read only the texts, so their order after the templates
        // doesn't matter.
        buildMissions(texts);
        buildAchievements(texts);
    }

    private static void markGeometries(CAGeometryContainerModel[] models) {
        if (models == null) {
            return;
        }
        for (CAGeometryContainerModel model : models) {
            String identifier = model.getGeometryIdentifier();
            // "geometry.humanoid.customSlim" gives isSkin and isSlim both true,
            // "geometry.humanoid.custom" gives a skin that is not slim, and a null identifier
            // gives both false.
            model.isSkin = identifier != null && identifier.startsWith("geometry.humanoid");
            model.isSlim = identifier != null && identifier.endsWith("Slim");
        }
    }

    /**
     * Categories are kept when their file is absent, but the material map, the split lists and
     * featuredIndex are rebuilt from them every time.
     */
    private void buildMaterials(Map<String, String> texts) {
        if (texts.containsKey("texture_material_v1")) {
            categories = new ArrayList<>(Arrays.asList(gson.fromJson(texts.get("texture_material_v1"), CACategoryModel[].class)));
        }
        if (texts.containsKey("melon_mods_v1")) {
            melonCategories = new ArrayList<>(Arrays.asList(gson.fromJson(texts.get("melon_mods_v1"), CACategoryModel[].class)));
        }
        materials.clear();
        primaryCategories.clear();
        secondaryCategories.clear();
        featuredIndex = 0;
        for (int i = 0; i < categories.size(); i++) {
            CACategoryModel category = categories.get(i);
            // A category without material models is left out of the split lists and the material
            // map, though it still counts toward featuredIndex positions.
            if (category.materialModels == null) {
                continue;
            }
            // A category with an empty material array goes to the primary list.
            boolean secondary = category.materialModels.length > 0 && category.materialModels[0].isSecondaryCategory();
            (secondary ? secondaryCategories : primaryCategories).add(category);
            if ("craftmodsfeatured".equals(category.categoryID)) {
                // If several categories share this id, the last one's position wins.
                featuredIndex = i;
            }
            for (CAMaterialModel material : category.materialModels) {
                // Materials with a null id are skipped; a repeated id keeps the first stored
                // object.
                if (material.materialID != null && !materials.containsKey(material.materialID)) {
                    materials.put(material.materialID, material);
                }
            }
        }
        // Second pass, so the flags land on the stored object for each id even when a flag
        // category lists a later duplicate.
        for (CACategoryModel category : categories) {
            if (category.materialModels == null || category.categoryID == null) {
                continue;
            }
            for (CAMaterialModel listed : category.materialModels) {
                // Looks up the stored object rather than using the listed one, which may be a
                // different duplicate.
                CAMaterialModel material = materials.get(listed.materialID);
                if (material == null) {
                    continue;
                }
                switch (category.categoryID) {
                    case "craftmodsnew": material.isInNewCategory = true; break;
                    case "craftmodsfree": material.isInFreeCategory = true; break;
                    case "craftmodsfeatured": material.isInFeaturedCategory = true; break;
                    case "craftmodsgreatdeal": material.isInGreatDealCategory = true; break;
                    default: break;
                }
            }
        }
    }

    private void buildMissions(Map<String, String> texts) {
        // Cleared on every build, so an absent missions file leaves these empty, unlike the files
        // that keep their old value.
        missionsById.clear();
        missionCategories.clear();
        categoriesByID.clear();
        if (!texts.containsKey("missions")) {
            return;
        }
        for (CAMissionCategoryModel category : gson.fromJson(texts.get("missions"), CAMissionCategoryModel[].class)) {
            missionCategories.add(category);
            if (category.missions == null) {
                continue;
            }
            for (CAMissionModel mission : category.missions) {
                // A repeated mission id keeps the last mission and its category.
                missionsById.put(mission.missionID, mission);
                categoriesByID.put(mission.missionID, category);
            }
        }
    }

    private void buildAchievements(Map<String, String> texts) {
        // Always cleared, while achievementCategories is replaced only when the file has
        // "categories".
        achievementModels.clear();
        if (!texts.containsKey("achievements")) {
            return;
        }
        JsonObject root = object(texts, "achievements");
        if (root.has("achievements")) {
            for (CAAchievementModel model : gson.fromJson(root.get("achievements"), CAAchievementModel[].class)) {
                // A repeated achievementID keeps the last model.
                achievementModels.put(model.achievementID, model);
            }
        }
        if (root.has("categories")) {
            achievementCategories = new ArrayList<>(Arrays.asList(gson.fromJson(root.get("categories"), CAAchievementCategoryModel[].class)));
        }
    }

    // ---- lookups

    public final CAMaterialModel findMaterial(String materialID) {
        // Reads the map built by buildMaterials; unknown and null ids both give null.
        return materialID == null ? null : materials.get(materialID);
    }

    public final CAMaterialModel getMaterial(String materialID) { return findMaterial(materialID); }

    /** Whether the material is listed in the "new" category. */
    public final boolean isNewWork(String materialID) {
        CAMaterialModel material = findMaterial(materialID);
        return material != null && material.isInNewCategory;
    }

    public final boolean isNew(String materialID) { return isNewWork(materialID); }

    public final CATemplateModel findTemplate(String templateID) {
        if (templateID != null) {
            // Linear search in container order, returning the first template with that id;
            // templateList is not used.
            for (CATemplateContainerModel container : containerModels) {
                if (container.templates == null) {
                    continue;
                }
                for (CATemplateModel template : container.templates) {
                    if (templateID.equals(template.templateID)) {
                        return template;
                    }
                }
            }
        }
        return null;
    }

    public final CATemplateModel getTemplate(String templateID) { return findTemplate(templateID); }
    public final CATemplateModel findTemplateById(String templateID) { return findTemplate(templateID); }
    public final CATemplateModel templateById(String templateID) { return findTemplate(templateID); }

    /** The template a work was made from. */
    public final CATemplateModel findTemplate(CAUserWork work) {
        // A null work gives null, as does a work whose templateID is null or unknown.
        return work == null ? null : findTemplate(work.templateID);
    }

    public final CATemplateModel getTemplate(CAUserWork work) { return findTemplate(work); }
    public final CATemplateModel getTemplateModel(CAUserWork work) { return findTemplate(work); }
    public final CATemplateModel findTemplateModel(CAUserWork work) { return findTemplate(work); }
    public final CATemplateModel templateFor(CAUserWork work) { return findTemplate(work); }
    public final CATemplateModel getTemplateForWork(CAUserWork work) { return findTemplate(work); }

    /** The model holding the template {@code id}; failing that, the model whose id it is. */
    public final CATemplateContainerModel getContainer(String id) {
        if (id == null) {
            return null;
        }
        // A template id is tried first; only when no template matches is the id treated as a
        // container's modelID, so an id that is both returns the template's container.
        for (CATemplateContainerModel container : containerModels) {
            if (container.templates != null) {
                for (CATemplateModel template : container.templates) {
                    if (id.equals(template.templateID)) {
                        return container;
                    }
                }
            }
        }
        return findContainerBySkinModel(id);
    }

    public final CATemplateContainerModel getContainerModel(String templateID) { return getContainer(templateID); }
    public final CATemplateContainerModel getTemplateContainer(String templateID) { return getContainer(templateID); }
    public final CATemplateContainerModel findTemplateContainer(String templateID) { return getContainer(templateID); }
    public final CATemplateContainerModel findContainerByTemplate(String templateID) { return getContainer(templateID); }
    public final CATemplateContainerModel getTemplateGroup(String templateID) { return getContainer(templateID); }
    public final CATemplateContainerModel getRelatedTemplate(String templateID) { return getContainer(templateID); }

    public final CATemplateContainerModel findContainerBySkinModel(String modelID) {
        if (modelID != null) {
            // Returns the first container whose modelID matches; null when none does.
            for (CATemplateContainerModel container : containerModels) {
                if (modelID.equals(container.modelID)) {
                    return container;
                }
            }
        }
        return null;
    }
}
