package firebase.auth.user;

// Made once, with ProcessDeathManager, to follow sign-in flows across a death of the app's process.
public final class ProcessDeathTracker {
    public static ProcessDeathTracker instance;
}
