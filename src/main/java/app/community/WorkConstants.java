package app.community;

// Flags read when a project in the projects list is tapped
public final class WorkConstants {
    /**
     * Zero sets no bits when combined with other flags.
     */
    public static final int FLAG = 0;
}
