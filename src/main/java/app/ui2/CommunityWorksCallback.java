/*
 * Handles a community-works response: it parses the JSON string into works, updates the shared
 * work metadata, optionally caches the works, clears top flags unless asked to keep them, and
 * reports to the works listener. The fields are typed Object and cast on use.
 */
package app.ui2;

import com.android.volley.Response;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import app.editor.CustomSkinEditorView;

public final class CommunityWorksCallback implements CustomSkinEditorView.ResultCallback, Response.Listener {
        public final Object server;
        public final boolean keepTop;
        public final Object callback;

        public CommunityWorksCallback(Object server, boolean keepTop, Object callback) {
            this.server = server;
            this.keepTop = keepTop;
            this.callback = callback;
        }

        @Override
        public final void onResponse(Object o) {
            // server must be a CACommunityServer, callback a WorksListener and the response a
            // String, or these casts throw ClassCastException.
            CACommunityServer server = (CACommunityServer) this.server;
            CACommunityServer.WorksListener callback = (CACommunityServer.WorksListener) this.callback;
            String response = (String) o;
            CACommunityServer sInstance = CACommunityServer.INSTANCE;
            CACommunityWork[] works = (CACommunityWork[]) CACommunityServer.fromJson(CACommunityWork[].class, response);
            // Only a null parse result reports onError(null); an empty array still goes to
            // onSuccess.
            if (works != null) {
                CAUserWorksHolder holder = CAUserWorksHolder.getInstance();
                holder.updateWorkMetas(works);
                if (server.isCacheEnabled()) {
                    server.cacheWorks(works);
                }

                // Flags are cleared only after the holder and the cache have been handed the
                // array. Example: with keepTop false, three works with one marked top all reach
                // onSuccess unmarked.
                if (!this.keepTop) {
                    for (CACommunityWork work : works) {
                        work.isTop = false;
                    }
                }

                callback.onSuccess(works);
            } else {
                callback.onError(null);
            }
        }
    }
