package guide;

// The launch guide's pager (pager.PagerView) tells its step listeners which page shows and when a swipe
// starts and settles.
public final class GuidePager {
    private GuidePager() {
    }

    public interface StepListener {
        void onStepChanged(int step);

        void onLoadStarted();

        void onLoadFinished();
    }
}
