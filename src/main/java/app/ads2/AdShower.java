/*
 * Interface whose single method receives the Activity used for showAd.
 */
package app.ads2;

import android.app.Activity;

/**
 * 广告展示接口
 */
public interface AdShower {
    void showAd(Activity activity);
}
