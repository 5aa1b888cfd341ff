package transport;

// Sends events of one kind to a backend (made by transport.event.TransportFactory); nothing here sends yet.
public interface Transport<T> {
}
