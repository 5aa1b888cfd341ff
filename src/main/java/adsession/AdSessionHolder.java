package adsession;

import android.view.View;

import com.iab.omid.library.vungle.publisher.AdSessionStatePublisher;

import java.lang.ref.WeakReference;

// One ad measurement session (OMID): the ad's view and the publisher that tells the session's script about it.
public final class AdSessionHolder {
    public final WeakReference<View> adViewRef;
    public final AdSessionStatePublisher statePublisher;

    public AdSessionHolder(View adView, AdSessionStatePublisher statePublisher) {
        this.adViewRef = new WeakReference<>(adView);
        this.statePublisher = statePublisher;
    }
}
