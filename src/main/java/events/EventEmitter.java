package events;

import io.socket.emitter.Emitter;

// The chat socket's events, as the app's handlers receive them
public final class EventEmitter {
    // A socket.io listener whose handlers implement onEvent
    public interface Listener extends Emitter.Listener {
        void onEvent(Object[] args);

        @Override
        default void call(Object... args) {
            onEvent(args);
        }
    }
}
