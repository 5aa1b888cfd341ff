package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanratix.craftmods.application.CAApplication;

/**
 * Where the app finds its servers. Each address is read, in this order, from the system property
 * "craftmods.&lt;name&gt;", from the app's "server_settings" preferences under &lt;name&gt;, else the default on this machine.
 */
public final class AppConfig {
    public static final String PREFERENCES = "server_settings";
    public static final AppConfig current = new AppConfig();

    public final Servers servers = new Servers();

    public static final class Servers {
        // the community server's HTTP API (works, users, comments, chat rooms...)
        public String communityServerUrl() {
            return setting("community_server_url", "http://localhost:8080");
        }

        // the chat server, reached through socket.io
        public String chatServerUrl() {
            return setting("chat_server_url", "http://localhost:8081");
        }

        public String searchServerUrl() {
            return setting("search_server_url", communityServerUrl());
        }

        public String tagServerUrl() {
            return setting("tag_server_url", communityServerUrl());
        }
    }

    private static String setting(String name, String defaultValue) {
        String value = System.getProperty("craftmods." + name);
        if (value != null && value.length() > 0) {
            return value;
        }
        Context context = CAApplication.instance != null ? CAApplication.instance.get() : null;
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            value = preferences.getString(name, null);
            if (value != null && value.length() > 0) {
                return value;
            }
        }
        return defaultValue;
    }
}
