package flags;

// The user's notification settings: one bit per notification type, at the type's ordinal
public final class NotificationFlags {
    public long mask;

    public NotificationFlags(long mask) {
        this.mask = mask;
    }
}
