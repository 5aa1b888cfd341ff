/*
 * Receives collected signals as one string, or a failure message.
 */
package ads.signal;

public interface SignalsListener {
    void onSignalsCollected(String str);

    void onSignalsCollectionFailed(String str);
}
