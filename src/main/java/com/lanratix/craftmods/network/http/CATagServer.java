/*
 * Parses tag suggestion responses: the "result" string of the JSON body is parsed again as a
 * string array, and the listener is called only when at least one tag came back.
 */
package com.lanratix.craftmods.network.http;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;


import org.json.JSONObject;

import org.json.JSONException;

import com.google.gson.annotations.SerializedName;

import util.JsonHelper;

public final class CATagServer {
    public static final String TAG = CATagServer.class.getSimpleName();

    public static final CATagServer instance = new CATagServer();
    public static final CATagServer shared = instance;

    public enum CATagType {
        /**
         * Gson reads and writes these constants as "0", "1" and "2" instead of by their names.
         */
        @SerializedName("0")
        CATagTypeAll,
        @SerializedName("1")
        CATagTypeCategory,
        @SerializedName("2")
        CATagTypeSkin
    }

    public static void showSuggestions(int size, TagListener callback, String response) {
        try {
            var json = new JSONObject(response);
            var array = (String[]) JsonHelper.fromJson(String[].class, json.getString("result"));
            // The incoming size is a running total, e.g. 10 plus 3 new tags reports 13.
            size += array.length;
            var listener = callback;
            if (array.length > 0) {
                listener.onSuccess(array, size);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            d_2.e();
        }
    }

    public static void handleTagResponse(int size, TagListener callback, String response) {
        showSuggestions(size, callback, response);
    }

    public interface TagListener {
        void onSuccess(String[] tags, int size);
    }
}
