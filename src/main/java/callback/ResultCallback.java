package callback;

public final class ResultCallback {
    public final Object owner;
    public final int action;

    public ResultCallback(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }
}
