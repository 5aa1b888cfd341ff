// Stand-in for Amplify's Amplify: plugins are added, then configured once; Amplify.Storage keeps its objects in a
// folder on this machine (see AWSS3StoragePlugin).
package com.amplifyframework.core;

import android.content.Context;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.core.plugin.Plugin;
import com.amplifyframework.storage.StorageCategory;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Amplify {
    public static final StorageCategory Storage = new StorageCategory();

    private static final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private static boolean configured;

    private Amplify() {
    }

    public static synchronized void addPlugin(Plugin plugin) throws AmplifyException {
        if (configured) {
            throw new AmplifyException("The client issued an add plugin request after calling configure.",
                    "Add all plugins before calling Amplify.configure.");
        }
        plugins.put(plugin.getPluginKey(), plugin);
        Storage.addPlugin(plugin);
    }

    /**
     * Unlike Amplify, which reads the app's amplifyconfiguration resource here, this stub only
     * hands the context to each added plugin.
     */
    public static synchronized void configure(Context context) throws AmplifyException {
        if (configured) {
            throw new AmplifyException("Amplify.configure was called a second time.",
                    "Call Amplify.configure once, when the application starts.");
        }
        for (Plugin plugin : plugins.values()) {
            plugin.configure(context);
        }
        configured = true;
    }
}
