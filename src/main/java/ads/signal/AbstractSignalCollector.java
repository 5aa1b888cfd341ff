/*
 * Base for signal collectors that supplies a Runnable reporting a finished ComponentsConfig to a
 * SignalsListener.
 */
package ads.signal;

import java.util.Map;

import org.json.JSONObject;
import signals.ComponentsConfig;

public abstract class AbstractSignalCollector implements SignalCollector {

    public final class SignalResultCallback implements Runnable {
        public final SignalsListener listener;
        public final ComponentsConfig result;

        public SignalResultCallback(SignalsListener listener, ComponentsConfig result) {
            this.listener = listener;
            this.result = result;
        }

        @Override
        public final void run() {
            // Non-empty signals are sent as a JSON object string even if an error is set. An empty
            // map with no error reports an empty string as success; otherwise the error string is
            // reported as a failure.
            Map<String, String> signals = (Map<String, String>) result.signals;
            SignalsListener listener = this.listener;
            if (signals.size() > 0) {
                listener.onSignalsCollected(new JSONObject(signals).toString());
            } else if (result.error == null) {
                listener.onSignalsCollected("");
            } else {
                listener.onSignalsCollectionFailed((String) result.error);
            }
        }
    }
}
