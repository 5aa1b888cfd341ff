// Stand-in for a media player SDK's playback controller (ExoPlayer's, as bundled by AppLovin): the handler its
// player events are posted on. No player runs behind it.
package media;

import android.os.Handler;
import android.os.Looper;

public class PlaybackController {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
