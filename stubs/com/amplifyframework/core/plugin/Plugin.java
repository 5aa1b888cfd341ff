// Stand-in for Amplify's Plugin: a category implementation added with Amplify.addPlugin.
package com.amplifyframework.core.plugin;

import android.content.Context;

import com.amplifyframework.AmplifyException;

public interface Plugin {
    String getPluginKey();

    void configure(Context context) throws AmplifyException;
}
