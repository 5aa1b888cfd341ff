/*
 * Volley success listener for achievement requests that treats the reply as a JSON string, parses
 * it into a CAAchievementItem through CACommunityServer.fromJson and hands the item to the
 * AchievementCallback.
 */
package app.community.listener;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAAchievementItem;

public final class AchievementFetchListener
        implements com.android.volley.Response.Listener {
    public final int mode;
    public final CACommunityServer server;
    public final CACommunityServer.AchievementCallback handler;

    public AchievementFetchListener(CACommunityServer server, CACommunityServer.AchievementCallback handler, int mode) {
        this.mode = mode;
        this.server = server;
        this.handler = handler;
    }

    @Override
    public final void onResponse(Object obj) {
        // Mode 0 falls through to the code after the switch and any other mode runs its own copy,
        // so every mode parses and delivers alike; whatever fromJson returns, null included,
        // reaches onAchievement without a check.
        switch (this.mode) {
            default:
                String responseString = (String)obj;
                CAAchievementItem item = (CAAchievementItem)CACommunityServer.fromJson(CAAchievementItem.class, responseString);
                this.handler.onAchievement(item);
                return;
            case 0:
        }
        String responseString = (String)obj;
        CAAchievementItem item = (CAAchievementItem)CACommunityServer.fromJson(CAAchievementItem.class, responseString);
        this.handler.onAchievement(item);
    }

}
