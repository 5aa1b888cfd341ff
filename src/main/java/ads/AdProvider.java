package ads;

// The ad network's callbacks to the app's ad manager (app.task.AdCallback hears them for GoogleAdManager); the
// first commit's listener has no calls left in it.
public final class AdProvider {
    private AdProvider() {
    }

    public interface Listener {
    }
}
