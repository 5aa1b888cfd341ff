package callback;

public final class ActionCallback {
    public final Object owner;
    public final int action;

    public ActionCallback(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }
}
