/*
 * Holds a GoogleAdManager as an ads.AdProvider.Listener and declares no methods.
 */
package app.task;

import com.lanratix.craftmods.ad.manager.GoogleAdManager;

public final class AdCallback implements ads.AdProvider.Listener {

    public final GoogleAdManager manager;

    public AdCallback(GoogleAdManager manager) {
        this.manager = manager;
    }

}
