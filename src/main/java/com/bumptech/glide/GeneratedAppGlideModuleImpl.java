/*
 * Connects Glide to the app's CAAppGlideModule. The constructor makes one instance of that module,
 * and applyOptions, registerComponents and isManifestParsingEnabled pass straight through to it,
 * so Glide options and registered loaders belong in that module. No module classes are excluded.
 * Every request manager built through the returned factory is a GlideRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.lanratix.craftmods.glide.CAAppGlideModule;

import java.util.Collections;
import java.util.Set;

import app.image.GlideRequestManager;

// What Glide's annotation processor makes from the app's @GlideModule: Glide loads this class by name at start, it
// hands Glide the app's module and makes the app's request managers.
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * The one app module that all the pass-through calls share, so options and registrations come
     * from the same object.
     */
    private final CAAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new CAAppGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A new factory object is made on each call; its build wraps the given lifecycle, tree
        // node and context, so callers receive GlideRequestManager instances.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
                return new GlideRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
