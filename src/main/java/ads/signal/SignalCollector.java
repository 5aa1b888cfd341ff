/*
 * Contract for collecting signals for a given UnityAdFormat into a ComponentsConfig, with a second
 * variant that also takes a key string.
 */
package ads.signal;

import android.content.Context;

import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import signals.ComponentsConfig;

public interface SignalCollector {
    void collectSignals(Context context, UnityAdFormat unityAdFormat, com.unity3d.scar.adapter.common.a_2 group, ComponentsConfig componentsConfig);

    void collectSignalsForKey(Context context, String str, UnityAdFormat unityAdFormat, com.unity3d.scar.adapter.common.a_2 group, ComponentsConfig componentsConfig);
}
