/*
 * One class serves two unrelated roles, chosen by constructor, with fields typed Object and cast
 * per role. In the skin role it deletes skin.png in storage after colouring and starts the skin
 * render, marked successful only if any pixel was painted. In the network role it answers a Volley
 * error with the cached result for a key unless caching is skipped, and otherwise passes the error
 * on.
 */
package app.ui2;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.network.http.cache.CAServerCacheItem;
import com.lanratix.craftmods.network.http.cache.CAServerCacheManager;

import callback.ActionCallback;
import app.editor.util.ColoringTool;
import network.NetworkRequester;
import addon.paths.AddonPaths;
import addon.paths.StoragePaths;

import java.nio.file.Path;

public final class SkinLoadCallback implements ColoringTool.ColoringListener, Response.ErrorListener {
    /**
     * Holds saveOnly in the skin role and skipCache in the network role.
     */
    public final boolean before;
    /**
     * Holds the activity or the cache key; the other two fields hold the bitmap and callback, or
     * the two Volley listeners.
     */
    public final Object target;
    public final Object successCallback;
    public final Object errorCallback;

    public SkinLoadCallback(CASkinActivity activity, Bitmap optimizedSkin, boolean saveOnly, ActionCallback callback) {
        this.before = saveOnly;
        this.target = activity;
        this.successCallback = optimizedSkin;
        this.errorCallback = callback;
    }

    @Override
    public final void onPaintedCount(int count) {
        // A count of 0 gives false; a count of 3 gives true.
        applySkinImage(count > 0);
    }

    public final void applySkinImage(boolean success) {
        CASkinActivity activity = (CASkinActivity) this.target;
        Bitmap optimizedSkin = (Bitmap)this.successCallback;
        // This cast succeeds only if the ActionCallback given to the constructor also implements
        // CreateCallback.
        CASkinActivity.CreateCallback listener = (CASkinActivity.CreateCallback)this.errorCallback;
        Path skinPath = StoragePaths.resolveFile("skin.png");
        // Any existing skin.png is removed before rendering starts.
        AddonPaths.deleteFile(skinPath);
        skinPath.toString();
        // The saveOnly flag and the listener pass through unchanged.
        activity.startSkinRender(optimizedSkin, success, before, listener);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        String string = (String) this.target;
        Response.Listener response = (Response.Listener) this.successCallback;
        Response.ErrorListener errorListener = (Response.ErrorListener) this.errorCallback;
        NetworkRequester sMain = NetworkRequester.INSTANCE;
        // fall back to the cached result unless caching is skipped
        if (!this.before) {
            // Example: with skipCache false and a cache entry for the key holding a result, the
            // success listener gets that string and the error listener is not called. A missing
            // entry or a null result falls through to the error.
            CAServerCacheItem cacheItem = CAServerCacheManager.getInstance().getItem(string);
            if (cacheItem != null) {
                String result = cacheItem.result;
                if (result != null) {
                    response.onResponse(result);
                    return;
                }
            }
        }
        errorListener.onErrorResponse(error);
    }

    /**
     * Constructor for the network role; the 4-argument constructor above is for the skin role.
     */
    public SkinLoadCallback(boolean skipCache, String cacheKey, Response.Listener listener, Response.ErrorListener errorListener) {
        this.before = skipCache;
        this.target = cacheKey;
        this.successCallback = listener;
        this.errorCallback = errorListener;
    }
}
