/*
 * Runs keyword searches against the configured search server and turns the JSON reply into two
 * lists for a Listener. search trims the keyword and fails at once when it is empty. It then
 * builds the query with type and source defaulting to "all", adding the user id only when logged
 * in. It either parses a cached response for the exact URL or requests that URL over the network.
 * parseResults reads searchType and categoryModel from the instance when the response arrives, so
 * both must be set before then.
 */
package com.lanratix.craftmods.network.http;

import androidx.activity.b_2;
import androidx.appcompat.widget.s0_2;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.applovin.exoplayer2.a.w_2;
import com.lanratix.craftmods.network.http.cache.CAServerCacheManager;
import com.lanratix.craftmods.serializable.CACategoryModel;

import app.download.TemplateRegistry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.community.listener.SearchResultListener;

import network.NetworkRequester;
import network.ResultParser;

import org.json.JSONException;

public final class CASearchServer {
    public CACategoryModel categoryModel;

    public static final CASearchServer instance = new CASearchServer();
    /**
     * Both names refer to the same single object.
     */
    public static final CASearchServer shared = instance;

    public enum CASearchType {
        CASearchTypeMergeSkin,
        CASearchTypeAlsoLike,
        CASearchTypeCategory,
        CASearchTypeMaterial,
        CASearchTypeUser;
    }

    public interface Listener {
        void onFailure();

        void onSuccess(ArrayList full, ArrayList partial);
    }

    public interface SearchCallback extends Listener {
    }

    public interface AlsoLikeListener {
        void showMaterials(List materials);
    }

    public CASearchType searchType;

    public final String search(String keyword, String type, String source, boolean galleryOpen, Listener callback) {
        keyword = keyword.trim();
        // A whitespace-only keyword also ends here, with the listener told synchronously and null
        // returned instead of the keyword.
        if (keyword.length() == 0) {
            d_2.e();
            callback.onFailure();
            return null;
        }

        var url = b_2.l(
                "mc_search_word_v2?word=" + NetworkRequester.encode(keyword),
                "&type=") + (type == null ? "all" : type);

        url = b_2.l(url, "&source=") + (source == null ? "all" : source);

        if (CACommunityServer.instance.isLoggedIn()) {
            url = s0_2.e(CACommunityServer.instance, b_2.l(url, "&user_id="));
        }

        url = TemplateRegistry.instance.config.searchServerUrl + "/" + url;
        url += "&post_enabled=1&";
        url += "sound_enabled=1&";
        url += "map_enabled=1&";
        url += "chat_video_enabled=1&";
        url += "client_type=1";

        // The cache key is the full URL, so the same word with a different type, source or
        // logged-in user is cached separately.
        var cachedData = CAServerCacheManager.getInstance().getItem(url);
        var cachedResult = cachedData != null ? cachedData.result : null;
        if (null != cachedResult) {
            // On a cache hit the listener runs synchronously, before search returns.
            parseResults(callback, cachedResult, galleryOpen);
        } else {
            NetworkRequester.instance.request(url, new SearchResultListener(this, galleryOpen, callback), new w_2(callback, 26));
        }

        // Returns the trimmed keyword, not the original argument.
        return keyword;
    }

    public final void parseResults(Listener callback, String response, boolean isGalleryOpen) {
        try {
            var json = new JSONObject(response);
            var result = json.getJSONObject("result");
            var full = result.optJSONArray("full");
            var partial = result.optJSONArray("partial");
            var array = new ArrayList<>();
            var likeArray = new ArrayList<>();
            CASearchType searchType = this.searchType;
            ResultParser.parse(full, array, searchType, isGalleryOpen, categoryModel);
            ResultParser.parse(partial, likeArray, searchType, isGalleryOpen, categoryModel);
            callback.onSuccess(array, likeArray);
        } catch (JSONException e) {
            e.printStackTrace();
            d_2.e();
            callback.onFailure();
        }
    }
}
