package app.media;

import android.content.Context;
import android.content.ContextWrapper;

public final class AudioContextWrapper extends ContextWrapper {

    protected AudioContextWrapper(Context base) {
        super(base);
    }

    @Override
    public final Object getSystemService(String name) {
        // The audio service is always taken from the application context.
        if (AUDIO_SERVICE.equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
