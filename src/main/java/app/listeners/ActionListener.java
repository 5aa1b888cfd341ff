package app.listeners;

public interface ActionListener extends BaseListener {
    void onAction();
}
