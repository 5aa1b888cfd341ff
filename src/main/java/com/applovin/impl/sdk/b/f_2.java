/*
 * Runnable that picks one of eleven actions by the selector a and passes the three stored objects
 * to it, cast to the types that action expects. Most cases hand all three objects to a static
 * method on another class. Case 5 hands work to an executor, case 10 waits on a latch and then
 * posts a completion task to TaskRunner, and the default case writes a skin editor's addon files
 * and then reports a completion flag. The casts happen only in run, so constructor arguments that
 * do not match the selector fail there and not at construction.
 */
package com.applovin.impl.sdk.b;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.impl.sdk.ad.e_2;
import com.applovin.impl.sdk.r_2;
import com.applovin.impl.sdk.utils.m_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinPostbackListener;
import com.onesignal.core.internal.application.impl.ApplicationService;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.lanratix.craftmods.activity.CACreateAddonActivity;
import com.lanratix.craftmods.activity.CASkinSelectorForCreateAddonActivity;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

import skin.SkinCategoryConfig;

import app.component.item.RecipeResultComponent;

import app.addon.view.AddonBehaviorView;
import app.editor.CustomSkinEditorView;

import concurrent.DelegatingExecutor;

import app.ui.RecipeGridView;
import app.ui.SkinPreviewView;

import app.ui2.CommunityWorksCallback;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

import app.entity.definition.SkinscraftUtils;

import runnables.IndexedRunnable;

import app.util.TaskRunner;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public final class f_2 implements Runnable {

    // Selects which callback this instance runs.
    public final int a;
    /**
     * Every case reads all three payload slots, and the type each one must have depends on a.
     */
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * Stores the payloads in order: first goes to b, second to c and third to d.
     */
    public f_2(int which, Object first, Object second, Object third) {
        this.a = which;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    /**
     * Fills the same fields in a different order: the Runnable goes to d and the second object to
     * c, which matches cases such as 0, 5 and 6 that read a Runnable from d.
     */
    public f_2(Object first, Runnable runnable, Object second, int which) {
        this.a = which;
        this.b = first;
        this.d = runnable;
        this.c = second;
    }

    @Override
    public final void run() {
        // A payload whose type does not match the selected case throws ClassCastException here, so
        // each call site must pair its selector with the right argument types.
        switch (this.a) {
            case 0:
                b_2.e((b_2) this.b, (e_2) this.c, (Runnable) this.d);
                return;
            case 1:
                com.applovin.impl.sdk.f_2.b((com.applovin.impl.sdk.f_2.a_2) this.b, (String) this.c, (String) this.d);
                return;
            case 2:
                com.applovin.impl.sdk.network.f_2.a((com.applovin.impl.sdk.network.f_2) this.b, (com.applovin.impl.sdk.network.h_2) this.c, (AppLovinPostbackListener) this.d);
                return;
            case 3:
                r_2.a((r_2) this.b, (r_2.a_2) this.c, (Map) this.d);
                return;
            case 4:
                m_2.R((AppLovinAdViewEventListener) this.b, (AppLovinAd) this.c, (AppLovinAdView) this.d);
                return;
            case 5:
                // Nothing runs on this thread: the Runnable and the completion callback are
                // wrapped in a new task and given to the holder's executor.
                DelegatingExecutor holder = (DelegatingExecutor) this.b;
                Runnable runnable = (Runnable) this.d;
                TaskRunner.Completion callback = (TaskRunner.Completion) this.c;
                holder.executor.execute(new com.amplifyframework.storage.s3.operation.f_2(13, runnable, callback));
                return;
            case 6:
                ApplicationService.b((ApplicationService) this.b, (Runnable) this.d, (ApplicationService) this.c);
                return;
            case 7:
                ShowOperationState.d((ShowOperationState) this.b, (UnityAds.UnityAdsShowError) this.c, (String) this.d);
                return;
            case 8:
                SdkProperties.a((IUnityAdsInitializationListener) this.b, (UnityAds.UnityAdsInitializationError) this.c, (String) this.d);
                return;
            case 9:
                CASkinSelectorForCreateAddonActivity.onSkinListsLoaded((CASkinSelectorForCreateAddonActivity) this.b, (List) this.c, (List) this.d);
                return;
            case 10:
                CountDownLatch countDownLatch = (CountDownLatch) this.b;
                SkinPreviewView.OnDoneListener onDoneListener = (SkinPreviewView.OnDoneListener) this.c;
                AtomicInteger counter = (AtomicInteger) this.d;
                int size = SkinPreviewView.SIZE4;
                boolean interrupted = false;
                try {
                    try {
                        // Blocks the calling thread until the latch count reaches zero, so this
                        // case must not run on a thread that other code needs in order to count
                        // the latch down.
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        d_2.e();
                        interrupted = true;
                    }
                } catch (Throwable th) {
                    TaskRunner.post(new SkinCategoryConfig(23, onDoneListener, counter));
                    throw th;
                }
                // Each exit path posts exactly one task with the same listener and counter, using
                // a different task class for a finished wait, an interrupted wait and a thrown
                // error.
                if (interrupted) {
                    TaskRunner.post(new com.amplifyframework.core.a_2(21, onDoneListener, counter));
                    return;
                }
                TaskRunner.post(new IndexedRunnable(8, onDoneListener, counter));
                return;
            default:
                CustomSkinEditorView customSkinEditorView = (CustomSkinEditorView) this.b;
                AtomicInteger progress = (AtomicInteger) this.c;
                AddonBehaviorView.ResultCallback resultCallback = (AddonBehaviorView.ResultCallback) this.d;
                int mode = CustomSkinEditorView.DEFAULT_MODE;
                // Read once, before any file is written: a progress of 4 gives true and 3 gives
                // false, and later changes to progress do not change the reported flag.
                boolean completed = 4 == progress.get();
                SkinscraftUtils.writeLanguageFile(customSkinEditorView.userWork);
                SkinscraftUtils.writeGiveFunction(customSkinEditorView.userWork);
                SkinscraftUtils.writeTerrainTextureJson(customSkinEditorView.userWork);
                // Each generated JSON file follows the same steps: delete any existing regular
                // file, create missing parent directories, write the new content, then register
                // the file's pack-relative path on the user work.
                Path blocksJsonPath = AddonPaths.getBlocksJsonPath(customSkinEditorView.userWork);
                if (AddonPaths.isRegularFile(blocksJsonPath)) {
                    AddonPaths.deleteFile(blocksJsonPath);
                }
                AddonPaths.ensureParentDirectories(blocksJsonPath);
                JsonFileWriter.write(customSkinEditorView.workState.getResourceBlocks(), blocksJsonPath);
                // Registered in the resource list, while the behavior file below goes into the
                // behavior list.
                String blocksJsonFile = Paths.get("blocks.json").toString();
                customSkinEditorView.userWork.addAddonResourceFile(blocksJsonFile);
                Path blockBehaviorPath = AddonPaths.getBlockBehaviorPath(customSkinEditorView.userWork);
                if (AddonPaths.isRegularFile(blockBehaviorPath)) {
                    AddonPaths.deleteFile(blockBehaviorPath);
                }
                AddonPaths.ensureParentDirectories(blockBehaviorPath);
                JsonFileWriter.write(customSkinEditorView.workState.getBehaviorBlock(), blockBehaviorPath);
                // For an objectIdentifier of ruby this gives blocks/skinscraft_ruby.json.
                String blockBehaviorFile = Paths.get(String.format("%s/%s_%s.json", new Object[]{"blocks", "skinscraft", customSkinEditorView.userWork.objectIdentifier}), new String[0]).toString();
                customSkinEditorView.userWork.addAddonBehaviorFile(blockBehaviorFile);
                // Unlike the JSON files above, the geometry file is only deleted and never written
                // again.
                Path geometryPath = Paths.get(String.format("%s/%s/%s/%s/%s.geo.json", new Object[]{StoragePaths.resolveDirectory(customSkinEditorView.userWork.addonDirectory).toString(), "resources", "models", "entity", customSkinEditorView.userWork.objectIdentifier}), new String[0]);
                if (AddonPaths.isRegularFile(geometryPath)) {
                    AddonPaths.deleteFile(geometryPath);
                }
                // The matching relative entry, for example models/entity/ruby.geo.json, is removed
                // so the resource list no longer names the deleted file.
                String geometryFile = String.format("%s/%s/%s.geo.json", new Object[]{"models", "entity", customSkinEditorView.userWork.objectIdentifier});
                CAUserWork work = customSkinEditorView.userWork;
                if (geometryFile != null) {
                    // Creates the list when it is absent, so remove does not dereference null on a
                    // work that has no resource files yet.
                    if (work.addonResourceFiles == null) {
                        work.addonResourceFiles = new ArrayList<>();
                    }
                    work.addonResourceFiles.remove(geometryFile);
                }
                RecipeGridView recipeComponent = (RecipeResultComponent) customSkinEditorView.findChildByClass(RecipeResultComponent.class);
                // A shaped recipe is written only when the recipe component exists and has more
                // than one entry; otherwise any existing recipe file is deleted and its behavior
                // entry removed.
                if (recipeComponent != null && recipeComponent.getRecipe_info() != null && recipeComponent.getRecipe_info().size() > 1) {
                    customSkinEditorView.userWork.recipeType = CAConstUtils.CARecipeType.CARecipeTypeShaped;
                    recipeComponent.resultModel.gameID = SkinscraftUtils.toSkinscraftId(customSkinEditorView.userWork.objectIdentifier);
                    SkinscraftUtils.writeRecipe(customSkinEditorView.userWork, recipeComponent.getRecipe_info());
                } else {
                    Path recipeFilePath = AddonPaths.getRecipeFilePath(customSkinEditorView.userWork);
                    if (AddonPaths.isRegularFile(recipeFilePath)) {
                        AddonPaths.deleteFile(recipeFilePath);
                    }
                    String recipeFile = AddonPaths.getRecipeResourcePath(customSkinEditorView.userWork).toString();
                    customSkinEditorView.userWork.removeAddonBehaviorFile(recipeFile);
                }
                // With no callback the files are still written and the completion flag is dropped.
                if (resultCallback != null) {
                    // the activity's PixelArtSaveCallback: keeps or restores the backup, then hides the progress
                    resultCallback.onResult(completed);
                    return;
                }
                return;
        }
    }
}
