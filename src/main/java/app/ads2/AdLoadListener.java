/*
 * Callback interface with one method, onAdLoaded, which takes no arguments.
 */
package app.ads2;

public interface AdLoadListener {
    void onAdLoaded();
}
